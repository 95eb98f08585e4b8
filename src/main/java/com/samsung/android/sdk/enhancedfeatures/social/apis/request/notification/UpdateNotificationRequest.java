/*
 * Request holding a notification id and a seen flag. The Builder collects both, and build() passes
 * it to the private constructor, which copies them after BaseRequest reads the same builder.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.notification;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class UpdateNotificationRequest extends BaseRequest {
    private String notification_id;
    /**
     * Primitive, so if setSeen is never called the request carries false rather than an unset
     * value.
     */
    private boolean seen;

    private UpdateNotificationRequest(Builder builder) {
        super(builder);
        this.notification_id = builder.notification_id;
        this.seen = builder.seen;
    }

    public String getNotificationId() {
        return this.notification_id;
    }

    public boolean getSeen() {
        return this.seen;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String notification_id;
        private boolean seen;

        public Builder setNotificationId(String notificationId) {
            this.notification_id = notificationId;
            return this;
        }

        public Builder setSeen(boolean seen) {
            this.seen = seen;
            return this;
        }

        /**
         * Creates a fresh request on each call; a null notification id is passed through as is.
         */
        public UpdateNotificationRequest build() {
            return new UpdateNotificationRequest(this);
        }
    }
}
