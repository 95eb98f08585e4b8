package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

/**
 * It contains server side parameters to upload the contents to provided
 * groupId/Cotact(/list).
 * <p>
 * UploadShareContentsRequest.Builder.build() method will create the actual
 * UploadShareContentsRequest object
 */

public final class UploadShareContentsRequest extends BasicUploadRequest {

    /**
     * UploadShareContentsRequest.Builder class helps to create
     * UploadShareContentsRequest. build method of this class will create the
     * actual UploadShareContentsRequest object
     */
    public static class Builder extends BasicUploadRequest.Builder {
        private String TAG = "UploadShareContentsRequest.Builder";

        /**
         * build method validate the built request and throw exceptions if
         * something wrong or mandatory value is not set
         * 
         * @return UploadShareContentsRequest object
         * @throws IllegalArgumentException
         *             Error: cannot build share request, select either contact
         *             or group to share. Reason: both contacts and group are set
         * @throws IllegalArgumentException
         *             Error: cannot build share request, select some contact
         *             or group to share. Reason: neither contacts nor group is set
         */
        @Override
        public UploadShareContentsRequest build() throws IllegalArgumentException {
            mRequest = new UploadShareContentsRequest();
            // Share type 0, the same value as UploadContentsPrivateRequest.
            mRequest.setShareType(0);

            // Recipients and a group id are mutually exclusive. Setting both throws.
            if (mRecipientList != null && !TextUtils.isEmpty(mGroupID)) {
                RLog.e("can be shared at once only with group or contacts", TAG);
                throw new IllegalArgumentException(
                        "cannot build share request, select either contact or group to share");
            }
            // Setting neither throws. A recipient list that is non-null but empty counts as set
            // and passes this check.
            if (mRecipientList == null && TextUtils.isEmpty(mGroupID)) {
                RLog.e("nobody to share", TAG);
                throw new IllegalArgumentException(
                        "cannot build share request, select some contact or group to share");
            }

            return (UploadShareContentsRequest) super.build();
        }
    }
}
