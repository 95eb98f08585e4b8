/*
 * Bundles the parameters for creating a comment: article id, comment text, permission set id,
 * parent id, push-notification flag, and an optional MetaDataRequest and MetaCounterRequest.
 * Callers fill the nested Builder through chained setters and call build, which copies the values
 * into a request that exposes them through getters only. Nothing is validated, so unset strings
 * and nested objects are null, permission_set_id is 0 and push_notification is false.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.comment;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.MetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.MetaDataRequest;

public class CreateCommentRequest extends BaseRequest {
    private String article_id;
    private String comment;
    private int permission_set_id;
    private String parent_id;
    private boolean push_notification;
    /**
     * The two nested requests are held by reference, so the request, its builder and the caller
     * all point to the same objects.
     */
    private MetaDataRequest meta_data;
    private MetaCounterRequest meta_counter;

    /**
     * Private, so Builder.build is the only way to create one; super(builder) hands the builder to
     * BaseRequest first.
     */
    private CreateCommentRequest(Builder builder ) {
        super( builder );
        article_id = builder.article_id;
        comment = builder.comment;
        permission_set_id = builder.permission_set_id;
        parent_id = builder.parent_id;
        push_notification = builder.push_notification;
        meta_data = builder.meta_data;
        meta_counter = builder.meta_counter;
    }

    public String getArticleId() {
        return article_id;
    }

    public String getComment() {
        return comment;
    }

    public int getPermissionSetId() {
        return permission_set_id;
    }

    public String getParentId() {
        return parent_id;
    }

    public boolean getPushNotification() {
        return push_notification;
    }

    public MetaDataRequest getMetaData() {
        return meta_data;
    }

    public MetaCounterRequest getMetaCounter() {
        return meta_counter;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String article_id;
        private String comment;
        private int permission_set_id;
        private String parent_id;
        private boolean push_notification;
        private MetaDataRequest meta_data;
        private MetaCounterRequest meta_counter;

        public Builder() {
        }

        public Builder setArticleId( String article_id ) {
            this.article_id = article_id;
            return this;
        }

        public Builder setComment( String comment ) {
            this.comment = comment;
            return this;
        }

        /**
         * Left uncalled, the id stays 0, and no range is checked.
         */
        public Builder setPermissionSetId( int permission_set_id ) {
            this.permission_set_id = permission_set_id;
            return this;
        }

        public Builder setParentId( String parent_id ) {
            this.parent_id = parent_id;
            return this;
        }

        public Builder setPushNotification( boolean push_notification ) {
            this.push_notification = push_notification;
            return this;
        }

        /**
         * Stores the reference as given; passing null clears an earlier value.
         */
        public Builder setMetaData( MetaDataRequest meta_data ) {
            this.meta_data = meta_data;
            return this;
        }

        public Builder setMetaCounter( MetaCounterRequest meta_counter ) {
            this.meta_counter = meta_counter;
            return this;
        }

        @Override
        public CreateCommentRequest build() {
            // Each call makes a new request from the values set so far; primitives and string
            // references are copied, while the nested request objects are shared rather than
            // duplicated.
            return new CreateCommentRequest( this );
        }
    }
}
