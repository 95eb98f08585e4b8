package com.samsung.android.sdk.ssf.file.io;

/**
 * The outcome of removing a directory: how many objects went with it.
 */
public class RemoveDirectoryResponse {
    public int deleted_count;
}
