/*
 * Carries a timestamp, a group id and a request token for a content-list query. build() copies the
 * Builder's values without any validation, so unset fields stay 0 or null.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

public final class ContentListRequest {
    private long mTimestamp;
    private String to_multi;
    private long requestToken;

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getGroupId() {
        return to_multi;
    }

    public long getRequestToken() {
        return requestToken;
    }

    public static class Builder {
        private String TAG = "ContentListRequest." + Builder.class.getSimpleName();
        private long mTimestamp;
        private String to_multi;
        private long requestToken;

        /**
         * The request token is -1 when setRequestToken is never called.
         */
        public Builder() {
            requestToken = -1;
        }

        public Builder setTimestamp(long timestamp) {
            this.mTimestamp = timestamp;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.to_multi = groupId;
            return this;
        }

        /**
         * Returns void, so it cannot be chained and must be called as a separate statement before
         * build().
         */
        public void setRequestToken(long requestToken) {
            this.requestToken = requestToken;
        }

        public ContentListRequest build() {
            ContentListRequest cir = new ContentListRequest();
            cir.mTimestamp = mTimestamp;
            cir.to_multi = to_multi;
            cir.requestToken = requestToken;
            return cir;
        }

    }

}
