/*
 * Read-only holder for one member: all four values come in through the constructor and there are
 * no setters, unlike most response types here.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * A group member: id, optional id, permission and status.
 */
public class MemberResponse {
    private String id;
    private String optionalId;
    private int permission;
    private int status;

    /**
     * There is no no-argument constructor, so every value must be given at once.
     */
    public MemberResponse(String id, String optionalId, int permission, int status) {
        this.id = id;
        this.optionalId = optionalId;
        this.permission = permission;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getOptionalId() {
        return optionalId;
    }

    public int getPermission() {
        return permission;
    }

    public int getStatus() {
        return status;
    }
}
