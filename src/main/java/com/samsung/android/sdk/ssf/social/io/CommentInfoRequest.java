/*
 * Collects one comment's fields through setters only: its article id, text, permission set and
 * optional meta entries. There are no getters, so the values can be read back only by reflection.
 */
package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of a comment creation or update.
 */
public class CommentInfoRequest {
    private String article_id;
    private String parent_id;
    /**
     * Primitive, so an unset flag is false; the article request uses a boxed Boolean instead,
     * which can stay null.
     */
    private boolean push_notification;
    private String comment;
    /**
     * Reads 0 until set.
     */
    private int permission_set_id;
    private MetaData meta_data;
    private MetaCounter meta_counter;

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPushNotification(boolean push_notification) {
        this.push_notification = push_notification;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPermissionSetId(int permission_set_id) {
        this.permission_set_id = permission_set_id;
    }

    public void setMetaData(MetaData meta_data) {
        this.meta_data = meta_data;
    }

    public void setMetaCounter(MetaCounter meta_counter) {
        this.meta_counter = meta_counter;
    }
}
