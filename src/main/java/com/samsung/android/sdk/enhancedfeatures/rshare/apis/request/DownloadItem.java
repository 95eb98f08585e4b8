/*
 * Immutable record of one file to fetch: the constructor stores its four arguments unchecked, and
 * the getters only read them back.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

/**
 * A file to download: its address, name, size and the path on the server.
 */
public class DownloadItem {
    private String mOriginalUrl;
    private String mFileName;
    /**
     * Boxed, so it may be null, and unboxing getFileSize() then throws NullPointerException.
     */
    private Long mFileSize;
    private String mPath;

    public DownloadItem(String originalUrl, String fileName, Long fileSize, String path) {
        mOriginalUrl = originalUrl;
        mFileName = fileName;
        mFileSize = fileSize;
        mPath = path;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public Long getFileSize() {
        return mFileSize;
    }

    public String getPath() {
        return mPath;
    }
}
