package com.samsung.android.sdk.ssf.file.io;

/**
 * The upload policy of a folder: the file extensions it accepts.
 */
public class GetOrsPolicyResponse {
    public String[] allowedExtensions;
}
