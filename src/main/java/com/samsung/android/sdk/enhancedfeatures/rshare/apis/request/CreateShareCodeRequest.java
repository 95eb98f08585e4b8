/*
 * Holds an app name, a description and a content count for requesting a share code. The Builder
 * copies them as set, with the count starting at 0 and no field checked, so build() succeeds even
 * when nothing was set.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

public class CreateShareCodeRequest {
    private String mAppName;
    private String mDescription;
    private int mContentsCount;

    public String getAppName() {
        return mAppName;
    }

    public int getContentsCount() {
        return mContentsCount;
    }

    public String getDescription() {
        return mDescription;
    }

    public static class Builder {
        private String mAppName;
        private int mContentsCount;
        private String mDescription;

        public Builder() {
            mContentsCount = 0;
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setContentsCount(int count) {
            mContentsCount = count;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        /**
         * Each call returns a new request, so one Builder can produce several requests with its
         * values changed in between.
         */
        public CreateShareCodeRequest build() {
            CreateShareCodeRequest rmsRequestPojo = new CreateShareCodeRequest();
            rmsRequestPojo.mAppName = mAppName;
            rmsRequestPojo.mContentsCount = mContentsCount;
            rmsRequestPojo.mDescription = mDescription;
            return rmsRequestPojo;
        }
    }

}
