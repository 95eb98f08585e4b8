package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import com.samsung.android.sdk.ssf.share.io.PushORSData;

public class SharePushResponse {
    private String contentsToken;
    private String groupId;
    private char type;
    private String sender;
    private String message;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SharePushResponse(String contentsToken, char type) {
        this.contentsToken = contentsToken;
        this.type = type;
    }

    public SharePushResponse(String sender, String message) {
        this.sender = sender;
        this.message = message;
    }

    public SharePushResponse(PushORSData pushOrsData) {
        // The sender field holds the push data's DUID, not a separate sender value.
        this.sender = pushOrsData.getDuid();
        this.groupId = pushOrsData.getGroupId();
    }

    public String getContentsToken() {
        return contentsToken;
    }

    public void setContentsToken(String contentsToken) {
        this.contentsToken = contentsToken;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }
}
