/*
 * Carries the result of changing a comment counter: the comment id, meta key, integer value and
 * update time, each behind a get and set pair.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

public class UpdateCommentMetaCounterResponse extends BaseResponse {
    protected String comment_id;
    protected String meta_key;
    protected int value;
    /**
     * A wrapper, unlike value, so it stays null when no time was set and getUpdatedAt returns that
     * null as is.
     */
    protected Long updated_at;

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Long getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(Long updated_at) {
        this.updated_at = updated_at;
    }
}
