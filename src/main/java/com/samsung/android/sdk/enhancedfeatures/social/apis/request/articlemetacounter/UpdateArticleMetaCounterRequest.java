/*
 * Holds the parameters for changing an article counter: article id, meta key, an int increment and
 * a cancel flag. The nested Builder collects them through chained setters, and build copies them
 * into a new request that exposes them through getters only. Nothing checks the sign or range of
 * inc, so zero and negative values pass through as given, and unset fields stay null, 0 or false.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class UpdateArticleMetaCounterRequest extends BaseRequest {
    private String article_id;
    private String meta_key;
    private int inc;
    private boolean cancel_action;

    /**
     * Private, so Builder.build is the only way to create a request; BaseRequest receives the
     * builder first.
     */
    private UpdateArticleMetaCounterRequest( Builder builder ) {
        super( builder );
        article_id = builder.article_id;
        meta_key = builder.meta_key;
        inc = builder.inc;
        cancel_action = builder.cancel_action;
    }

    public String getArticleId() {
        return article_id;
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
        private String article_id;
        private String meta_key;
        private int inc;
        private boolean cancel_action;

        public Builder() {
        }

        public Builder setArticleId( String article_id ) {
            this.article_id = article_id;
            return this;
        }

        public Builder setMetaKey( String meta_key ) {
            this.meta_key = meta_key;
            return this;
        }

        /**
         * Stores the value as is; a second call replaces the first rather than adding to it.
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
        public UpdateArticleMetaCounterRequest build() {
            // Copies the builder's current state, so a reused builder yields independent requests
            // and later setter calls leave earlier ones untouched.
            return new UpdateArticleMetaCounterRequest( this );
        }
    }
}
