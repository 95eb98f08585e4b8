package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data;

/**
 * A web address of a share.
 */
public class ShareUrlItem {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
