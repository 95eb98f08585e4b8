package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.text.TextUtils;

/**
 * It contains server side parameters to upload the contents for a pin code share.
 * <p>
 * UploadPinCodeContentsRequest.Builder.build() method will create the actual
 * UploadPinCodeContentsRequest object
 */
public final class UploadPinCodeContentsRequest extends BasicUploadRequest {

    /**
     * UploadPinCodeContentsRequest.Builder class helps to create
     * UploadPinCodeContentsRequest. build method of this class will create the
     * actual UploadPinCodeContentsRequest object
     */
    public static class Builder extends BasicUploadRequest.Builder {
        /**
         * Duration used when none is set.
         */
        private String DEFAULT_VALUE_DURATION_TIME = "0";

        /**
         * build method validate the built request and throw exceptions if
         * something wrong or mandatory value is not set. If no duration time
         * is set, the default duration "0" is used.
         * 
         * @return UploadPinCodeContentsRequest object
         */
        @Override
        public UploadPinCodeContentsRequest build() throws IllegalArgumentException {
            mRequest = new UploadPinCodeContentsRequest();
            // Share type 3, the same value as UploadPinCodeShareContentsRequest.
            mRequest.setShareType(3);

            // Null or empty becomes "0". This runs before super.build() so that call sees the
            // default. The builder field itself is overwritten, so the default persists for later
            // build() calls.
            if (TextUtils.isEmpty(mDurationTime)) {
                mDurationTime = DEFAULT_VALUE_DURATION_TIME;
            }

            return (UploadPinCodeContentsRequest) super.build();
        }
    }
}
