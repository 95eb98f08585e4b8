/*
 * Immutable request carrying a comment id, a metadata key and a value. Callers chain the Builder's
 * setters, then build() passes the builder to the private constructor. That constructor lets
 * BaseRequest initialise from the same builder before copying the three strings.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class CreateCommentMetaDataRequest extends BaseRequest {
    private String comment_id;
    private String meta_key;
    private String value;

    /**
     * Private, so build() is the only way to create one. A field whose setter was never called
     * arrives as null, and nothing here checks it.
     */
    private CreateCommentMetaDataRequest(Builder builder) {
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

    /**
     * Parameterised with its own type, in the self-typed builder style, so shared setter chains
     * keep returning this Builder.
     */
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

        public CreateCommentMetaDataRequest build() {
            return new CreateCommentMetaDataRequest(this);
        }
    }
}
