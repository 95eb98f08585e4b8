package com.samsung.android.sdk.ssf.file.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * A directory (or file) of the file server with its children, and the outcome of the listing.
 */
public class ListDirectoryResponse extends SsfResult {
    public String oid;
    public String path;
    public String revision;
    public Long timestamp;
    public Long user_expiry_time;
    public Long expired_time;
    public String type;
    public String next;
    public String tag;
    public Boolean deleted;
    public Long size;
    public boolean lock;
    public ListDirectoryResponse[] children;
}
