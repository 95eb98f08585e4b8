package com.samsung.android.sdk.ssf.share.io;

/**
 * One shared content: its original name or address and its content type.
 */
public class ContentForShare {
    public String original;
    public String content_type;

    public ContentForShare(String original, String contentType) {
        this.original = original;
        this.content_type = contentType;
    }
}
