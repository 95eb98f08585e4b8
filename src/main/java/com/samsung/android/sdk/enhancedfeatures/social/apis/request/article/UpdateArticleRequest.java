/*
 * Carries the values for changing an existing article: its ID, permission set ID, description and
 * group ID, plus the request ID and user data held by BaseRequest. A caller fills the nested
 * Builder, whose setters each return it for chaining. build() then passes the Builder to the
 * private constructor, which copies each value once. The request exposes only getters, so it keeps
 * the values it was built with.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

/**
 * Update Request Element.
 *
 */

public class UpdateArticleRequest extends BaseRequest {

    private String article_id;

    private int permission_set_id;

    private String description;

    private String group_id;

    /**
     * Only build() reaches this constructor. Nothing here checks the values, so an unset
     * permission_set_id reads back as 0 and unset strings as null.
     */
    private UpdateArticleRequest(Builder builder) {
        super(builder);
        this.article_id = builder.article_id;
        this.permission_set_id = builder.permission_set_id;
        this.description = builder.description;
        this.group_id = builder.group_id;
    }

    /**
     * Get Article Id
     *
     * @return Article Id
     */
    public String getArticleId() {
        return article_id;
    }

    /**
     * Get Permission Set Id
     *
     * @return Permission Set Id
     */
    public int getPermissionSetId() {
        return permission_set_id;
    }

    /**
     * Get Description
     *
     * @return Description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get Group Id
     *
     * @return Group ID
     */
    public String getGroupId() {
        return group_id;
    }

    /**
     * Builder for Update Request Element.
     *
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        private String article_id;

        private int permission_set_id;

        private String description;

        private String group_id;

        public Builder setArticleId(String article_id) {
            this.article_id = article_id;
            return this;
        }

        public Builder setPermissionSetId(int permission_set_id) {
            this.permission_set_id = permission_set_id;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setGroupId(String group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * Overridden so the result is typed as UpdateArticleRequest. Through the generic
         * parameter, setReqId and setUserData on this builder still return this Builder, so
         * build() can follow them.
         */
        @Override
        public UpdateArticleRequest build() {
            return new UpdateArticleRequest(this);
        }
    }
}
