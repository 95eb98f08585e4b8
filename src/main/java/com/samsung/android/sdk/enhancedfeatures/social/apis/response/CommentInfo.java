/*
 * Mutable holder for one comment id, kept in a protected field that subclasses can read or set
 * directly.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

public class CommentInfo {
    protected String comment_id;

    public String getCommentId() {
        return this.comment_id;
    }

    public void setCommentId(String commentId) {
        this.comment_id = commentId;
    }
}
