/*
 * Holds one social notification as the server returns it, read through getters only; nothing in
 * the class assigns the private fields.
 */
package com.samsung.android.sdk.ssf.social.io;

/**
 * A social notification: who, about what, the message and whether it was seen.
 */
public class NotificationDetails {
    private String id;
    private String pub_id;
    /**
     * Each text field is null when the answer leaves it out.
     */
    private String from;
    private String entity;
    private String msg;
    private String value;
    /**
     * Primitive, so a notification whose answer omits this field reads as not seen.
     */
    private boolean seen;
    private String group_id;
    /**
     * The boxed times return null when absent, and unboxing them without a check throws
     * NullPointerException.
     */
    private Long created_time;
    private Long updated_time;

    public String getId() {
        return id;
    }

    public String getPubId() {
        return pub_id;
    }

    public String getFrom() {
        return from;
    }

    public String getEntity() {
        return entity;
    }

    public String getMsg() {
        return msg;
    }

    public String getValue() {
        return value;
    }

    public boolean isSeen() {
        return seen;
    }

    public String getGroupId() {
        return group_id;
    }

    public Long getCreatedTime() {
        return created_time;
    }

    public Long getUpdatedTime() {
        return updated_time;
    }
}
