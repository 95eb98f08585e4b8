package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of a change of a comment's meta data.
 */
public class CommentMetaDataRequest {
    private String comment_id;
    private String meta_key;
    private String value;

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
