/*
 * Plain holder for one group's fields, each with a getter and setter that store and return values
 * unchanged. It extends BaseResponse, so a single group can also carry a request id and user data,
 * which GroupUserResponse, with nearly the same fields plus status, does not.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * A group: id, name, owner, service, type, app, option, meta data, member count and creation time.
 */
public class GroupResponse extends BaseResponse {
    private String id;
    private String groupName;
    private String ownerId;
    /**
     * The int fields sid, option and membersCount read 0 until set, so 0 cannot be told apart from
     * a value never received.
     */
    private int sid;
    private String type;
    private String appId;
    private int option;
    private String metaData;
    /**
     * Stored as given; nothing here counts it from a member list.
     */
    private int membersCount;
    /**
     * Boxed Long, so an unknown creation time stays null instead of 0.
     */
    private Long createdAt;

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

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
