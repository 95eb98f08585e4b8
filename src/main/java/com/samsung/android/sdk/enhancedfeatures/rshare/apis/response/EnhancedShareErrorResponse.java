/*
 * Carries error information for a share operation. It adds share context to the code and message
 * kept by BaseErrorResponse: tokens, share and group ids, directory, bundles, download details and
 * nested per-item errors. The three-argument constructor sets the code and message through
 * inherited setters and the detail through this class's own setter. Reference fields other than
 * errorDetail default to null, and the primitive ids default to 0.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;

import java.util.HashMap;

/**
 * This class includes error information about the share.
 *
 */
public class EnhancedShareErrorResponse extends BaseErrorResponse {
    public EnhancedShareErrorResponse() {
    }

    public EnhancedShareErrorResponse(int errorCode, String errorMessage, String errorDetail) {
        setErrorCode(errorCode);
        setErrorMessage(errorMessage);
        // Java runs field initializers before the constructor body, whatever their position in the
        // source. The empty-string default below is therefore applied first, and this call then
        // replaces it with the argument.
        setErrorDetail(errorDetail);
    }

    private String contentToken;
    /**
     * Starts as an empty string, so a response built with the no-argument constructor reads ""
     * here rather than null.
     */
    private String errorDetail = "";
    private String publicToken;
    /**
     * Lets one response carry a separate error entry for each item of a multi-item share, each of
     * the same type.
     */
    private EnhancedShareErrorResponse[] errorDetails;
    private Bundle data;
    private Bundle userData;
    private HashMap<String, String> downloadedDetails;
    private long shareId;
    private String groupId;
    private String directory;
    private long requestToken;
    private String shareCode;

    public Bundle getUserData() {
        return userData;
    }

    public void setUserData(Bundle userData) {
        this.userData = userData;
    }

    public HashMap<String, String> getDownloadedDetails() {
        return downloadedDetails;
    }

    public void setDownloadedDetails(HashMap<String, String> downloadedDetails) {
        this.downloadedDetails = downloadedDetails;
    }

    public EnhancedShareErrorResponse[] getErrorDetails() {
        return errorDetails;
    }
    public void setErrorDetails(EnhancedShareErrorResponse[] errorDetails) {
        this.errorDetails = errorDetails;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public long getRequestToken() {
        return requestToken;
    }

    /**
     * The Long argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setRequestToken(Long requestToken) {
        this.requestToken = requestToken;
    }

    public String getPublicToken() {
        return publicToken;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    /**
     * @return The share code
     */
    public String getShareCode() {
        return shareCode;
    }

    /**
     * @param shareCode The share code
     */
    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

}
