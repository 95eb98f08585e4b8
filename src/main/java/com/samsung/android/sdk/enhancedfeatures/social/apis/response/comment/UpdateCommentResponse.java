/*
 * Carries the id and update time of an edited comment behind get and set pairs.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

public class UpdateCommentResponse extends BaseResponse {
    protected String comment_id;
    /**
     * A wrapper, so an unset time stays null and getUpdatedAt can return null.
     */
    protected Long updated_at;

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public Long getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(Long updated_at) {
        this.updated_at = updated_at;
    }
}
