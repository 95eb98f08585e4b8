package com.samsung.android.samsungpass.common.appupdate;

/**
 * The store's answer for this app's download: the file's size, its address and its signature.
 */
public class UpdateInfo {
    private final StubData data;

    UpdateInfo(StubData data) {
        this.data = data;
    }

    public String getFileSize() {
        return data.getContentSize();
    }

    public String getDownloadUri() {
        return data.getDownloadURI();
    }

    public String getSignature() {
        return data.getSignature();
    }
}
