package com.samsung.android.sdk.enhancedfeatures.social.apis.request.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.MetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.MetaDataRequest;

/**
 * Article Request Element
 *
 */

public class CreateArticleRequest extends BaseRequest {

    private String app_id;

    /**
     * sid and permission_set_id are primitive ints, so each reads as 0 when its setter is never
     * called.
     */
    private int sid;

    private String name;

    private int permission_set_id;

    private String description;

    /**
     * A Boolean rather than a boolean, so null means the caller never chose, which is distinct
     * from an explicit false.
     */
    private Boolean push_notification;

    private String group_id;

    private MetaDataRequest meta_data;

    private MetaCounterRequest meta_counter;

    /**
     * Private, so instances come only from Builder.build(). super(builder) must run first and
     * copies the request id and user data from the same builder.
     */
    private CreateArticleRequest(Builder builder) {
        super(builder);
        this.app_id = builder.app_id;
        this.sid = builder.sid;
        this.name = builder.name;
        this.permission_set_id = builder.permission_set_id;
        this.description = builder.description;
        this.push_notification = builder.push_notification;
        this.group_id = builder.group_id;
        // The meta objects are kept by reference, not copied. Changing a MetaDataRequest or
        // MetaCounterRequest through its setters after build() also changes what this request
        // returns.
        this.meta_data = builder.meta_data;
        this.meta_counter = builder.meta_counter;
    }

    /**
     * Get app ID
     *
     * @return App ID
     */
    public String getAppId() {
        return this.app_id;
    }

    /**
     * Get service ID
     *
     * @return service ID
     */
    public int getServiceId() {
        return this.sid;
    }

    /**
     * Get article name
     *
     * @return article name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get permission set ID
     *
     * @return article permission set ID
     */
    public int getPermissionSetId() {
        return this.permission_set_id;
    }

    /**
     * Get description
     *
     * @return article description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Get push notification data
     *
     * @return push notification data
     */
    public Boolean getPushNotification() {
        return this.push_notification;
    }

    /**
     * Get group ID
     *
     * @return group ID
     */
    public String getGroupId() {
        return this.group_id;
    }

    /**
     * Get meta data object
     *
     * @return meta data object
     */
    public MetaDataRequest getMetaData() {
        return meta_data;
    }

    /**
     * Get meta counter object
     *
     * @return meta counter object
     */
    public MetaCounterRequest getMetaCounter() {
        return meta_counter;
    }

    /**
     * Builder to create the CreateArticleRequest.
     *
     */
    public static class Builder extends BaseRequest.Builder<Builder> {

        /**
         * These fields mirror the outer class one for one. Each build() copies their current
         * values into a new request, so one builder can produce several requests.
         */
        private String app_id;

        private int sid;

        private String name;

        private int permission_set_id;

        private String description;

        /**
         * Stays null unless setPushNotification is called.
         */
        private Boolean push_notification;

        private String group_id;

        private MetaDataRequest meta_data;

        /**
         * Stays null when not set, and getMetaCounter then returns null.
         */
        private MetaCounterRequest meta_counter;

        /**
         * Set application id
         * @param app_id Application ID
         * @return Builder
         */
        public Builder setAppId(String app_id) {
            this.app_id = app_id;
            return this;
        }

        /**
         * Set Service ID
         * @param sid Service ID
         * @return Builder
         */
        public Builder setServiceId(int sid) {
            this.sid = sid;
            return this;
        }

        /**
         * Set Article name
         * @param name Article name
         * @return Builder
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Set Permission Set ID of Article
         * @param permission_set_id Permission Set ID
         * @return Builder
         */
        public Builder setPermissionSetId(int permission_set_id) {
            this.permission_set_id = permission_set_id;
            return this;
        }

        /**
         * Set Description of Article
         * @param description Description of Article
         * @return Builder
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Set Notification of Article
         * @param push_notification true if turning on Push Notification
         * @return Builder
         */
        public Builder setPushNotification(Boolean push_notification) {
            this.push_notification = push_notification;
            return this;
        }

        /**
         * Set Group ID
         * @param group_id Set Group ID
         * @return Builder
         */
        public Builder setGroupId(String group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * Set Meta Data Request
         * @param meta_data Set Meta Data Request
         * @return Builder
         */
        public Builder setMetaData(MetaDataRequest meta_data) {
            this.meta_data = meta_data;
            return this;
        }

        /**
         * Set Meta Counter Request
         * @param meta_counter Set Meta Counter Request
         * @return Builder
         */
        public Builder setMetaCounter(MetaCounterRequest meta_counter) {
            this.meta_counter = meta_counter;
            return this;
        }

        /**
         * Create CreateArticleRequest
         *
         * @return CreateArticleRequest
         */
        @Override
        public CreateArticleRequest build() {
            // Overrides the base build() with a covariant return type, so callers get a
            // CreateArticleRequest without a cast.
            return new CreateArticleRequest(this);
        }

    }
}
