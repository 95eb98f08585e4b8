package com.samsung.android.sdk.ssf.file.io;

/**
 * A file of the file server: its path.
 */
public class FileInfomationResponse {
    private String path;

    public String getPath() {
        return path;
    }
}
