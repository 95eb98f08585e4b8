/*
 * Holds one article as the social server returns it, read through getters only; nothing in the
 * class assigns the private fields, so an unfilled field keeps its default.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * An article as the social server keeps it.
 */
public class ArticleInfoResponse extends SsfResult {
    private String article_id;
    private String app_id;
    private int sid;
    private String name;
    private int permission_set_id;
    private String description;
    /**
     * Primitive int fields read 0 when the answer leaves them out.
     */
    private int comment_count;
    private String owner_id;
    private String group_id;
    private Boolean push_notification;
    /**
     * The boxed times and push flag return null when absent, so unboxing them without a check
     * throws NullPointerException.
     */
    private Long created_time;
    private Long updated_time;

    public String getArticleId() {
        return article_id;
    }

    public String getAppId() {
        return app_id;
    }

    public int getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public int getPermissionSetId() {
        return permission_set_id;
    }

    public String getDescription() {
        return description;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public String getOwnerId() {
        return owner_id;
    }

    public String getGroupId() {
        return group_id;
    }

    public Boolean getPushNotification() {
        return push_notification;
    }

    public Long getCreatedTime() {
        return created_time;
    }

    public Long getUpdatedTime() {
        return updated_time;
    }
}
