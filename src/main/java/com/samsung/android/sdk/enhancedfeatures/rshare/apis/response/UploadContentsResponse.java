/*
 * One uploaded content as a plain bean: setters store values and getters return them, with no
 * checks or derived fields. The int defaults to 0, and the strings and the boxed size and
 * timestamp default to null until set.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

/**
 * An uploaded content: its object, path, address, revision, size, time and type.
 */
public class UploadContentsResponse {
    /**
     * An int, so a token beyond the int range cannot be held here, unlike the long token in
     * ProgressResponse.
     */
    private int requestToken;
    private String tag;
    private String authCode;
    private String oid;
    private String path;
    /**
     * Stored as a plain String; nothing here parses it or checks it as a URL.
     */
    private String publicUrl;
    private String revision;
    /**
     * Boxed Longs: unboxing getSize() or getTimestamp() into a primitive throws
     * NullPointerException while they are still null.
     */
    private Long size;
    private Long timestamp;
    private String type;

    public int getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(int requestToken) {
        this.requestToken = requestToken;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
