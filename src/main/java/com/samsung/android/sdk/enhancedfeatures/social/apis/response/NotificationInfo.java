/*
 * Holds one notification's fields, with one getter and one setter per field;
 * GetNotificationResponse carries a list of these. Nothing here validates a value or ties the
 * fields to one another.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

/**
 * A social notification of the user.
 */
public class NotificationInfo {
    private String id;
    private String pubId;
    private String from;
    private String entity;
    private String msg;
    private String value;
    /**
     * This is a primitive, so an instance whose seen flag was never set reads as not seen (false),
     * never as null.
     */
    private boolean seen;
    private String groupId;
    /**
     * Both times are boxed Longs, so a missing time stays null. A caller that unboxes one must
     * check it for null first, or it gets a NullPointerException.
     */
    private Long createdTime;
    private Long updatedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The is-prefix follows the bean convention for a primitive boolean property.
     */
    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
