/*
 * Holds the parameters for changing a comment counter: comment id, meta key, an int increment and
 * a cancel flag. The nested Builder gathers them through chained setters, and build copies them
 * into a new request that exposes them through getters only. The sign and range of inc are not
 * checked, so zero and negative values pass through as given, and unset fields stay null, 0 or
 * false.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class UpdateCommentMetaCounterRequest extends BaseRequest {
    private String comment_id;
    private String meta_key;
    private int inc;
    private boolean cancel_action;

    /**
     * Private, so Builder.build is the only way to create one; BaseRequest receives the builder
     * first.
     */
    private UpdateCommentMetaCounterRequest( Builder builder ) {
        super( builder );
        comment_id = builder.comment_id;
        meta_key = builder.meta_key;
        inc = builder.inc;
        cancel_action = builder.cancel_action;
    }

    public String getCommentId() {
        return comment_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public int getInc() {
        return inc;
    }

    public boolean getCancelAction() {
        return cancel_action;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String comment_id;
        private String meta_key;
        private int inc;
        private boolean cancel_action;

        public Builder() {
        }

        public Builder setCommentId( String comment_id ) {
            this.comment_id = comment_id;
            return this;
        }

        public Builder setMetaKey( String meta_key ) {
            this.meta_key = meta_key;
            return this;
        }

        /**
         * Stores the value as is; calling it again replaces the value instead of adding to it.
         */
        public Builder setInc( int inc ) {
            this.inc = inc;
            return this;
        }

        public Builder setCancelAction( boolean cancel_action ) {
            this.cancel_action = cancel_action;
            return this;
        }

        @Override
        public UpdateCommentMetaCounterRequest build() {
            // Copies the builder's current state, so a reused builder yields independent requests
            // and later changes leave earlier ones untouched.
            return new UpdateCommentMetaCounterRequest( this );
        }
    }
}
