package com.samsung.android.samsungpass.helper.update;

/**
 * The update that an UpdateListener is told about: the package to update, and for the store's
 * download of this app its size, address and signature.
 */
public class UpdateInfo {
    private final String packageName;
    private String contentSize;
    private String downloadUrl;
    private String signature;

    public UpdateInfo(String packageName) {
        this.packageName = packageName;
    }

    UpdateInfo(String packageName, String contentSize, String downloadUrl, String signature) {
        this(packageName);
        this.contentSize = contentSize;
        this.downloadUrl = downloadUrl;
        this.signature = signature;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getPackageName() {
        return packageName;
    }
}
