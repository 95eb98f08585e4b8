/*
 * Holds the parameters for creating a counter on a comment: comment id, meta key, starting int
 * value and an only-once flag. Values are set on the nested Builder through chained setters, and
 * build copies them into a new request that has only getters. Nothing checks the values, so unset
 * fields arrive as null, 0 or false.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class CreateCommentMetaCounterRequest extends BaseRequest {
    private String comment_id;
    private String meta_key;
    private int value;
    private boolean only_once;

    /**
     * Private, so Builder.build is the only way to create a request; super(builder) passes the
     * builder to BaseRequest first.
     */
    private CreateCommentMetaCounterRequest(Builder builder ) {
        super( builder );
        comment_id = builder.comment_id;
        meta_key = builder.meta_key;
        value = builder.value;
        only_once = builder.only_once;
    }

    public String getCommentId() {
        return comment_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public int getValue() {
        return value;
    }

    public boolean getOnlyOnce() {
        return only_once;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String comment_id;
        private String meta_key;
        private int value;
        private boolean only_once;

        public Builder() {
        }

        /**
         * Each setter overwrites the earlier value and returns this for chaining, so the last call
         * for a field wins.
         */
        public Builder setCommentId( String comment_id ) {
            this.comment_id = comment_id;
            return this;
        }

        public Builder setMetaKey( String meta_key ) {
            this.meta_key = meta_key;
            return this;
        }

        public Builder setValue( int value ) {
            this.value = value;
            return this;
        }

        public Builder setOnlyOnce( boolean only_once ) {
            this.only_once = only_once;
            return this;
        }

        @Override
        public CreateCommentMetaCounterRequest build() {
            // Each call copies the values set so far into a fresh request, so setters called later
            // do not reach requests already built.
            return new CreateCommentMetaCounterRequest( this );
        }
    }
}
