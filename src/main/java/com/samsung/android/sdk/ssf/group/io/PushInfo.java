package com.samsung.android.sdk.ssf.group.io;

/**
 * A pending group request: group, requester, message, type and time.
 */
public class PushInfo {
    public String id;
    public String group_name;
    public String requester_id;
    public String optional_id;
    public String message;
    public String push_type;
    public Long requested_at;
    public String device_2fa;
}
