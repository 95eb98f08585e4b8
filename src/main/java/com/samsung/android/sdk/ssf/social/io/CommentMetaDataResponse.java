/*
 * Holds one key and its text value attached to a comment, read through getters only.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * A comment's meta data entry.
 */
public class CommentMetaDataResponse extends SsfResult {
    private String comment_id;
    private String meta_key;
    private String value;
    /**
     * Null when the answer leaves it out, and getCreatedTime then returns null.
     */
    private Long created_time;

    public String getCommentId() {
        return comment_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public String getValue() {
        return value;
    }

    public Long getCreatedTime() {
        return created_time;
    }
}
