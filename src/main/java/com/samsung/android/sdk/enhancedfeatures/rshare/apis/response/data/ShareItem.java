/*
 * Three Strings stored and returned by plain accessors, each null until set and never checked.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data;

/**
 * One uploaded share: its code, the caller's tag and its web address.
 */
public class ShareItem {
    /**
     * authCode and webUrl are kept as given; nothing here parses the address.
     */
    private String authCode;
    private String tag;
    private String webUrl;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
