package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

/**
 * It contains server side parameters to upload the contents to provided
 * groupId or contacts for a pin code share.
 * <p>
 * UploadPinCodeShareContentsRequest.Builder.build() method will create the
 * actual UploadPinCodeShareContentsRequest object
 */
public final class UploadPinCodeShareContentsRequest extends BasicUploadRequest {

    /**
     * UploadPinCodeShareContentsRequest.Builder class helps to create
     * UploadPinCodeShareContentsRequest. build method of this class will create
     * the actual UploadPinCodeShareContentsRequest object
     */

    public static class Builder extends BasicUploadRequest.Builder {
        private String TAG = "UploadPinCodeShareContentsRequest.Builder";

        private String DEFAULT_VALUE_DURATION_TIME = "0";

        /**
         * build method validate the built request and throw exceptions if
         * something wrong or mandatory value is not set
         * 
         * @return UploadPinCodeShareContentsRequest object
         * @throws IllegalArgumentException
         *             Error: cannot build share request, select either contact
         *             or group to share. Reason: exactly one of contacts or
         *             group must be set
         */
        @Override
        public UploadPinCodeShareContentsRequest build() throws IllegalArgumentException {
            mRequest = new UploadPinCodeShareContentsRequest();
            // Share type 3, the same value as UploadPinCodeContentsRequest.
            mRequest.setShareType(3);

            // Recipients and a group id are mutually exclusive. Setting both throws.
            if (mRecipientList != null && !TextUtils.isEmpty(mGroupID)) {
                RLog.e("can be shared at once only with group or contacts", TAG);
                throw new IllegalArgumentException(
                        "cannot build share request, select either contact or group to share");
            }
            // Setting neither throws. A recipient list that is non-null but empty counts as set
            // and passes this check.
            if (mRecipientList == null && TextUtils.isEmpty(mGroupID)) {
                RLog.e("can be shared at once only with group or contacts", TAG);
                throw new IllegalArgumentException(
                        "cannot build share request, select either contact or group to share");
            }

            // Null or empty becomes "0" before super.build(), and the builder field keeps that
            // value.
            if (TextUtils.isEmpty(mDurationTime)) {
                mDurationTime = DEFAULT_VALUE_DURATION_TIME;
            }

            return (UploadPinCodeShareContentsRequest) super.build();
        }
    }
}
