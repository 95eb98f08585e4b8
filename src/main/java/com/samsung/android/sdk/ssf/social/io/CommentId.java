package com.samsung.android.sdk.ssf.social.io;

/**
 * The id of a child comment.
 */
public class CommentId {
    private String comment_id;

    public String getCommentId() {
        return comment_id;
    }
}
