/*
 * Collects an app ID, a service ID, a group ID and a list of single-article requests into one
 * request that creates several articles together. Values go on the nested Builder, and build()
 * hands it to the private constructor, so the finished request has getters only. The Builder
 * extends BaseRequest.Builder with itself as the type argument, so setReqId and setUserData also
 * return this Builder and every setter can chain before build().
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

import java.util.List;

/**
 * CreateArticles Request Element.
 *
 */

public class CreateMultipleRequest extends BaseRequest {

    private String app_id;

    private int sid;

    private String group_id;

    private List<CreateArticleRequest> articles;

    /**
     * super(builder) takes the request ID and user data from the same builder. Fields never set
     * stay null, and sid stays 0.
     */
    private CreateMultipleRequest(Builder builder) {
        super(builder);
        this.app_id = builder.app_id;
        this.sid = builder.sid;
        this.group_id = builder.group_id;
        // The list reference is stored as passed, not copied, so later changes to the caller's
        // list show through getArticles().
        this.articles = builder.articles;
    }

    /**
     * Get App ID
     *
     * @return App ID
     */
    public String getAppId() {
        return this.app_id;
    }

    /**
     * Get Service ID
     *
     * @return Service ID
     */
    public int getServiceId() {
        return this.sid;
    }

    /**
     * Get Group ID
     *
     * @return Group ID
     */
    public String getGroupId() {
        return this.group_id;
    }

    /**
     * Get List of CreateArticleRequest
     *
     * @return List of CreateArticleRequest
     */
    public List<CreateArticleRequest> getArticles() {
        return articles;
    }

    /**
     * Builder to create the instance of CreateMultipleRequest.
     *
     */
    public static class Builder extends BaseRequest.Builder<Builder> {

        private String app_id;

        private int sid;

        private String group_id;

        private List<CreateArticleRequest> articles;

        public Builder setAppId(String appId) {
            this.app_id = appId;
            return this;
        }

        public Builder setServiceId(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setGroupId(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder setArticles(List<CreateArticleRequest> articles) {
            this.articles = articles;
            return this;
        }

        /**
         * Overridden so that a builder chain ends in a CreateMultipleRequest rather than a plain
         * BaseRequest.
         */
        @Override
        public CreateMultipleRequest build() {
            return new CreateMultipleRequest(this);
        }
    }
}
