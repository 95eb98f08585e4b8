/*
 * Carries the parameters for updating a string metadata entry on an article: article id, meta key
 * and new value. Values go into the nested Builder through chained setters, and build copies them
 * into a new request that offers getters only. Unset fields stay null, and nothing here checks
 * them.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class UpdateArticleMetaDataRequest extends BaseRequest {
    private String article_id;
    private String meta_key;
    private String value;

    /**
     * Private, so requests come only from Builder.build; BaseRequest is handed the builder before
     * the fields here are copied.
     */
    private UpdateArticleMetaDataRequest( Builder builder ) {
        super( builder );
        article_id = builder.article_id;
        meta_key = builder.meta_key;
        value = builder.value;
    }

    public String getArticleId() {
        return article_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public String getValue() {
        return value;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String article_id;
        private String meta_key;
        private String value;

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

        public Builder setValue( String value ) {
            this.value = value;
            return this;
        }

        @Override
        public UpdateArticleMetaDataRequest build() {
            // Each call copies the current builder values, so changing the builder afterwards does
            // not affect requests already built.
            return new UpdateArticleMetaDataRequest( this );
        }
    }
}
