/*
 * Carries one comment as plain fields with get and set pairs: its article and own ids, text,
 * owner, permission set id, parent id, push flag and creation time, plus a list of child entries
 * and the counters attached to the comment. The counter list holds full
 * GetCommentMetaCounterResponse objects, so each entry brings its own key, value, once-only flag
 * and member list.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.CommentInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.GetCommentMetaCounterResponse;

import java.util.List;

public class GetCommentResponse extends BaseResponse {
    protected String article_id;
    protected String comment_id;
    protected String comment;
    protected List<CommentInfo> children_list;
    protected String owner_id;
    /**
     * Primitive, so it reads as 0 when the value was never set.
     */
    protected int permission_set_id;
    protected String parent_id;
    /**
     * A wrapper that getPushNotification returns unchanged, so callers must handle null; unlike
     * the once-only flag on counters, null is not mapped to false here.
     */
    protected Boolean push_notification;
    protected long created_at;
    protected List<GetCommentMetaCounterResponse> comment_meta_counter_list;

    public String getArticleId() {
        return article_id;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public List<CommentInfo> getChildrenList() {
        return children_list;
    }

    public void setChildrenList(List<CommentInfo> children_list) {
        this.children_list = children_list;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOwnerId() {
        return owner_id;
    }

    public void setOwnerId(String owner_id) {
        this.owner_id = owner_id;
    }

    public int getPermissionSetId() {
        return permission_set_id;
    }

    public void setPermissionSetId(int permission_set_id) {
        this.permission_set_id = permission_set_id;
    }

    public String getParentId() {
        return parent_id;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
    }

    public Boolean getPushNotification() {
        return push_notification;
    }

    public void setPushNotification(Boolean push_notification) {
        this.push_notification = push_notification;
    }

    /**
     * Boxes the primitive field, so this never returns null and an unset time reads as 0.
     */
    public Long getCreatedAt() {
        return created_at;
    }

    /**
     * Unboxes into the primitive field, so a null argument throws NullPointerException.
     */
    public void setCreatedAt(Long createdAt) {
        this.created_at = createdAt;
    }

    public List<GetCommentMetaCounterResponse> getCommentMetaCounterList() {
        return comment_meta_counter_list;
    }

    public void setCommentMetaCounterList(List<GetCommentMetaCounterResponse> comment_meta_counter_list) {
        this.comment_meta_counter_list = comment_meta_counter_list;
    }
}
