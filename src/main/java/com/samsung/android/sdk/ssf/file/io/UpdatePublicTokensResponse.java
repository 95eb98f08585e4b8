package com.samsung.android.sdk.ssf.file.io;

/**
 * The public tokens of files after an update.
 */
public class UpdatePublicTokensResponse {
    public String[] public_tokens;
}
