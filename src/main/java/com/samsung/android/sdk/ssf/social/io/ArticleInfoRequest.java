/*
 * Collects one article's fields for the social server through setters only; there are no getters,
 * so the values can be read back only by reflection.
 */
package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of an article creation or update.
 */
public class ArticleInfoRequest {
    private String app_id;
    /**
     * sid and permission_set_id are primitive ints, so an unset one holds 0 rather than being
     * absent.
     */
    private int sid;
    private String name;
    private int permission_set_id;
    private String description;
    /**
     * Boxed, so it stays null until set, unlike the comment request's primitive flag.
     */
    private Boolean push_notification;
    private String group_id;
    private MetaData meta_data;
    private MetaCounter meta_counter;

    public void setAppId(String app_id) {
        this.app_id = app_id;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionSetId(int permission_set_id) {
        this.permission_set_id = permission_set_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPushNotification(Boolean push_notification) {
        this.push_notification = push_notification;
    }

    public void setGroupId(String group_id) {
        this.group_id = group_id;
    }

    public void setMetaData(MetaData meta_data) {
        this.meta_data = meta_data;
    }

    public void setMetaCounter(MetaCounter meta_counter) {
        this.meta_counter = meta_counter;
    }
}
