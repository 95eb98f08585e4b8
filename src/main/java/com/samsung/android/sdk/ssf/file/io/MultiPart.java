package com.samsung.android.sdk.ssf.file.io;

/**
 * One file of a multipart upload-key request: its name and its number of parts.
 */
public class MultiPart {
    public String file_name;
    public int chunk_count;
}
