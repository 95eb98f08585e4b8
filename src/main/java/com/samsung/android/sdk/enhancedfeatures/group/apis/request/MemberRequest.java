package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * A member to put in a group: the member id (number or device id), an optional id and the permission.
 */
public class MemberRequest {
    private String id;
    private String optional_id;
    private int permission;

    public MemberRequest(String id, String optionalId, int permission) {
        this.id = id;
        this.optional_id = optionalId;
        this.permission = permission;
    }

    public String getId() {
        return id;
    }

    public String getOptionalId() {
        return optional_id;
    }

    public int getPermission() {
        return permission;
    }
}
