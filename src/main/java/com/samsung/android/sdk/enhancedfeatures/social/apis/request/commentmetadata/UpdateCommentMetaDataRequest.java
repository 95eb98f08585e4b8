/*
 * Request with the same shape as the create variant: a comment id, metadata key and value
 * collected by the Builder. build() hands these to the private constructor, which copies them
 * after BaseRequest reads the same builder.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class UpdateCommentMetaDataRequest extends BaseRequest {
    private String comment_id;
    private String meta_key;
    private String value;

    /**
     * Only reachable through build(). Unset builder fields are copied as null without validation.
     */
    private UpdateCommentMetaDataRequest(Builder builder) {
        super(builder);
        this.comment_id = builder.comment_id;
        this.meta_key = builder.meta_key;
        this.value = builder.value;
    }

    public String getCommentId() {
        return this.comment_id;
    }

    public String getMetaKey() {
        return this.meta_key;
    }

    public String getValue() {
        return this.value;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String comment_id;
        private String meta_key;
        private String value;

        public Builder setCommentId(String commentId) {
            this.comment_id = commentId;
            return this;
        }

        public Builder setMetaKey(String metaKey) {
            this.meta_key = metaKey;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so later setter calls
         * leave requests already built unchanged.
         */
        public UpdateCommentMetaDataRequest build() {
            return new UpdateCommentMetaDataRequest(this);
        }
    }
}
