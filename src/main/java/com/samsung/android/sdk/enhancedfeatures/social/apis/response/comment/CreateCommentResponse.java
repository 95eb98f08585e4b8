/*
 * Carries the id and creation time of a new comment behind get and set pairs.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

public class CreateCommentResponse extends BaseResponse {
    protected String comment_id;
    /**
     * A wrapper, so an unset time stays null and getCreatedAt can return null.
     */
    protected Long created_at;

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public Long getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(Long created_at) {
        this.created_at = created_at;
    }
}
