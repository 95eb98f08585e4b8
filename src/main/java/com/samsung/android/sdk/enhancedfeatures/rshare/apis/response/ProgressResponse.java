/*
 * A mutable progress snapshot with no logic: each setter stores its value and its getter returns
 * it. Unset numbers read as 0 and the name and Bundle as null, and no setter checks one field
 * against another.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

/**
 * The progress of an upload or download: the file in progress and the overall bytes.
 */
public class ProgressResponse {
    /**
     * Holds the Bundle reference given to setData, not a copy, so later changes to that Bundle
     * show through getData.
     */
    private android.os.Bundle data;
    /**
     * Both ids are longs, whereas UploadContentsResponse and UploadShareContentsResponse keep an
     * int request token.
     */
    private long requestToken;
    private long shareId;
    /**
     * The two counts are set separately; nothing keeps currentFileCount within totalFileCount or
     * either of them non-negative.
     */
    private int currentFileCount;
    private int totalFileCount;
    private String currentProgressFileName;
    /**
     * Bytes for the file named above, while the overall pair covers the whole transfer; a caller
     * dividing by either total must allow for its default of 0.
     */
    private long currentProgressBytes;
    private long currentProgressTotalBytes;
    private long overallProgressBytes;
    private long overallTotalBytes;

    public android.os.Bundle getData() {
        return data;
    }

    public void setData(android.os.Bundle data) {
        this.data = data;
    }

    public long getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(long requestToken) {
        this.requestToken = requestToken;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public int getCurrentFileCount() {
        return currentFileCount;
    }

    public void setCurrentFileCount(int currentFileCount) {
        this.currentFileCount = currentFileCount;
    }

    public int getTotalFileCount() {
        return totalFileCount;
    }

    public void setTotalFileCount(int totalFileCount) {
        this.totalFileCount = totalFileCount;
    }

    public String getCurrentProgressFileName() {
        return currentProgressFileName;
    }

    public void setCurrentProgressFileName(String currentProgressFileName) {
        this.currentProgressFileName = currentProgressFileName;
    }

    public long getCurrentProgressBytes() {
        return currentProgressBytes;
    }

    public void setCurrentProgressBytes(long currentProgressBytes) {
        this.currentProgressBytes = currentProgressBytes;
    }

    public long getCurrentProgressTotalBytes() {
        return currentProgressTotalBytes;
    }

    public void setCurrentProgressTotalBytes(long currentProgressTotalBytes) {
        this.currentProgressTotalBytes = currentProgressTotalBytes;
    }

    public long getOverallProgressBytes() {
        return overallProgressBytes;
    }

    public void setOverallProgressBytes(long overallProgressBytes) {
        this.overallProgressBytes = overallProgressBytes;
    }

    public long getOverallTotalBytes() {
        return overallTotalBytes;
    }

    public void setOverallTotalBytes(long overallTotalBytes) {
        this.overallTotalBytes = overallTotalBytes;
    }
}
