/*
 * Mutable record of one article: identifiers, descriptive text, numeric ids and counts, a push
 * setting, a creation time and a list of GetArticleMetaCounterResponse entries. These sit on top
 * of the request id and user data from BaseResponse. Getters and setters read and write the
 * protected fields directly, with no validation or copying.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.GetArticleMetaCounterResponse;

import java.util.List;

public class GetArticleResponse extends BaseResponse {
    protected String article_id;
    protected String app_id;
    /**
     * Primitive ints such as this one read 0 until set, so an unset value cannot be told from a
     * real 0.
     */
    protected int sid;
    protected String name;
    protected int permission_set_id;
    protected String description;
    protected int comment_count;
    protected String owner_id;
    protected String group_id;
    /**
     * Boxed Boolean, so it is null until set. Unboxing getPushNotification() into a boolean
     * without a check throws NullPointerException.
     */
    protected Boolean push_notification;
    /**
     * Primitive long even though its accessors use Long, so it reads 0 until set and getCreatedAt
     * never returns null.
     */
    protected long created_at;
    protected List<GetArticleMetaCounterResponse> article_meta_counter_list;

    public String getArticleId() {
        return this.article_id;
    }

    public void setArticleId(String articleId) {
        this.article_id = articleId;
    }

    public String getAppId() {
        return this.app_id;
    }

    public void setAppId(String appId) {
        this.app_id = appId;
    }

    public int getSid() {
        return this.sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPermissionSetId() {
        return this.permission_set_id;
    }

    public void setPermissionSetId(int permissionSetId) {
        this.permission_set_id = permissionSetId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCommentCount() {
        return this.comment_count;
    }

    public void setCommentCount(int commentCount) {
        this.comment_count = commentCount;
    }

    public String getOwnerId() {
        return this.owner_id;
    }

    public void setOwnerId(String ownerId) {
        this.owner_id = ownerId;
    }

    public String getGroupId() {
        return this.group_id;
    }

    public void setGroupId(String groupId) {
        this.group_id = groupId;
    }

    public Boolean getPushNotification() {
        return push_notification;
    }

    public void setPushNotification(Boolean pushNotification) {
        this.push_notification = pushNotification;
    }

    /**
     * Boxes the stored long on each call; an unset time comes back as 0, not null.
     */
    public Long getCreatedAt() {
        return this.created_at;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException here.
     */
    public void setCreatedAt(Long createdAt) {
        this.created_at = createdAt;
    }

    public List<GetArticleMetaCounterResponse> getArticleMetaCounterList() {
        return this.article_meta_counter_list;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getArticleMetaCounterList. A null list is kept as null.
     */
    public void setArticleMetaCounterList(List<GetArticleMetaCounterResponse> articleMetaCounters) {
        this.article_meta_counter_list = articleMetaCounters;
    }
}
