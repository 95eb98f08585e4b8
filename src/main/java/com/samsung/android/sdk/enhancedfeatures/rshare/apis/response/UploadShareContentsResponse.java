/*
 * Plain accessors over a request token, an extra Bundle and a list of ShareItem, set and read with
 * no checks.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import java.util.List;

/**
 * The shares an upload made.
 */
public class UploadShareContentsResponse {
    private int requestToken;
    /**
     * setData and setItems keep the references given, not copies, so later changes show through
     * the getters; both are null until set.
     */
    private android.os.Bundle data;
    private java.util.List<com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareItem> items;

    public int getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(int requestToken) {
        this.requestToken = requestToken;
    }

    public android.os.Bundle getData() {
        return data;
    }

    public void setData(android.os.Bundle data) {
        this.data = data;
    }

    public java.util.List<com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareItem> getItems() {
        return items;
    }

    public void setItems(java.util.List<com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareItem> items) {
        this.items = items;
    }
}
