/*
 * Builds a request that pairs a content token with a timestamp. The Builder collects values
 * through chained setters, and build() copies only the token and the timestamp into a new request,
 * which exposes them through getters.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ContentsInfoListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

/**
 * This final class ContentChangeInfoRequest provides method for sending information
 */
public final class ContentChangeInfoRequest {
    private String mContentToken;
    private long mTimestamp;

    public String getContentToken() {
        return mContentToken;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public static class Builder {
        private String mContentToken;
        private ContentsInfoListener mContentsInfoListener;
        private long mTimestamp;
        private String TAG = "ContentInfoRequest." + Builder.class.getSimpleName();

        public Builder setContentToken(String contentToken) {
            this.mContentToken = contentToken;
            return this;
        }

        public Builder setTimestamp(long tms) {
            this.mTimestamp = tms;
            return this;
        }

        public Builder setListener(ContentsInfoListener listener) {
            mContentsInfoListener = listener;
            return this;
        }

        /**
         * Writes into the same timestamp field as setTimestamp, widening the int to long, so
         * whichever of the two is called last decides the value.
         */
        public Builder setContentStart(int timestamp) {
            this.mTimestamp = timestamp;
            return this;
        }

        /**
         * Only a null token is rejected, so an empty string passes. The timestamp is copied
         * unchecked and stays 0 when it is never set.
         */
        public ContentChangeInfoRequest build() throws IllegalArgumentException {
            ContentChangeInfoRequest cir = new ContentChangeInfoRequest();
            if (mContentToken != null) {
                cir.mContentToken = mContentToken;
            } else {
                RLog.i("contentToken or mType is not set", TAG);
                throw new IllegalArgumentException("cannon build request, contentToken is mandatory");
            }
            cir.mTimestamp = mTimestamp;

            return cir;
        }


    }

}
