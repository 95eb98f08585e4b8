/*
 * Plain holder for one pending group request: group id and name, who asked, an optional id, the
 * message, the push kind, the time it was asked and the device2fa string, each with a getter and
 * setter. Unlike the response types it does not extend BaseResponse, so it has no request id or
 * user data.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * A pending group request for this user.
 */
public class GroupPushMessage {
    private String id;
    private String groupName;
    private String requesterId;
    /**
     * The underscore form carries into its accessor names.
     */
    private String optional_id;
    private String message;
    private String pushType;
    /**
     * Boxed Long, so a missing time reads null rather than 0.
     */
    private Long requestedAt;
    private String device2fa;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getOptional_id() {
        return optional_id;
    }

    public void setOptional_id(String optional_id) {
        this.optional_id = optional_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public Long getRequestedAt() {
        return requestedAt;
    }

    public void setRequestedAt(Long requestedAt) {
        this.requestedAt = requestedAt;
    }

    public String getDevice2fa() {
        return device2fa;
    }

    public void setDevice2fa(String device2fa) {
        this.device2fa = device2fa;
    }
}
