package com.samsung.android.sdk.ssf.share.io;

/**
 * A content listed under a contents token.
 */
public class ContentsTokenDetail {
    public String original;
    public String content_type;
    public String name;
    public Long size;
    public String thumbnail;
    public String big_thumbnaill;
    public Long update_type;
}
