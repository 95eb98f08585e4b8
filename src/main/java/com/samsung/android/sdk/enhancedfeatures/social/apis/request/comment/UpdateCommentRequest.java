/*
 * Carries the parameters for editing a comment, chosen by comment id: new text and a permission
 * set id. The nested Builder gathers them through chained setters, and build copies them into a
 * request that can only be read. Unset fields arrive as null or 0, since neither class checks
 * them.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.comment;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class UpdateCommentRequest extends BaseRequest {
    private String comment_id;
    private String comment;
    private int permission_set_id;

    /**
     * Private, so requests come only from Builder.build; BaseRequest receives the builder before
     * these fields are copied.
     */
    private UpdateCommentRequest( Builder builder ) {
        super( builder );
        comment_id = builder.comment_id;
        comment = builder.comment;
        permission_set_id = builder.permission_set_id;
    }

    public String getCommentId() {
        return comment_id;
    }

    public String getComment() {
        return comment;
    }

    public int getPermissionSetId() {
        return permission_set_id;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String comment_id;
        private String comment;
        private int permission_set_id;

        public Builder() {
        }

        public Builder setCommentId( String comment_id ) {
            this.comment_id = comment_id;
            return this;
        }

        public Builder setComment( String comment ) {
            this.comment = comment;
            return this;
        }

        public Builder setPermissionSetId( int permission_set_id ) {
            this.permission_set_id = permission_set_id;
            return this;
        }

        @Override
        public UpdateCommentRequest build() {
            // Copies the builder's current values, so one builder can be reused without changing
            // requests already built.
            return new UpdateCommentRequest( this );
        }
    }
}
