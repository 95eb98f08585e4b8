/*
 * Holds the parameters for creating a counter on an article: article id, meta key, starting int
 * value and an only-once flag. Callers set fields on the nested Builder through chained setters,
 * then call build, which copies the builder's current values into a new request that offers
 * getters only. Neither class checks its input, so any field left unset arrives as null, 0 or
 * false.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class CreateArticleMetaCounterRequest extends BaseRequest {
    private String article_id;
    private String meta_key;
    private int value;
    private boolean only_once;

    /**
     * Private, so Builder.build is the only way to create a request; super(builder) passes the
     * same builder to BaseRequest before the fields here are copied.
     */
    private CreateArticleMetaCounterRequest(Builder builder ) {
        super( builder );
        article_id = builder.article_id;
        meta_key = builder.meta_key;
        value = builder.value;
        only_once = builder.only_once;
    }

    public String getArticleId() {
        return article_id;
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
        private String article_id;
        private String meta_key;
        private int value;
        private boolean only_once;

        public Builder() {
        }

        /**
         * Each setter overwrites the previous value and returns this, so calls can be chained and
         * the last call for a field wins.
         */
        public Builder setArticleId( String article_id ) {
            this.article_id = article_id;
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
        public CreateArticleMetaCounterRequest build() {
            // Each call copies the values set so far into a fresh request, so one builder can
            // produce several requests, and setters called afterwards leave earlier requests
            // unchanged.
            return new CreateArticleMetaCounterRequest( this );
        }
    }
}
