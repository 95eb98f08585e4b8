/*
 * Holds the inputs for deleting a share made by share code: a required share code and a GcmType
 * priority. Callers fill a Builder with chained setters and call build(), which rejects a missing
 * code and falls back to GcmType.NORMAL when no priority was given.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

public final class DeletePinCodeShareRequest {
    private String mShareCode = null;
    private GcmType mGcmPriority;

    public String getShareCode() {
        return mShareCode;
    }

    public GcmType getGcmPriority() {
        return mGcmPriority;
    }

    public static class Builder {
        private String TAG = DeletePinCodeShareRequest.class.getSimpleName()  + "." + Builder.class.getSimpleName();

        private String mShareCode = null;
        private GcmType mGcmPriority = null;

        public Builder setShareCode(String shareCode) {
            this.mShareCode = shareCode;
            return this;
        }

        public Builder setGcmPriority(GcmType priority) {
            this.mGcmPriority = priority;
            return this;
        }

        /**
         * A null share code throws IllegalArgumentException before the priority is looked at; an
         * empty string passes, because only null is tested.
         */
        public DeletePinCodeShareRequest build() throws IllegalArgumentException{
            DeletePinCodeShareRequest request = new DeletePinCodeShareRequest();
            if (this.mShareCode != null) {
                request.mShareCode = this.mShareCode;
                RLog.i("sharecode is set", TAG);
            } else {
                throw new IllegalArgumentException("cannon build request, one of (contentstoken and sharecode)  are not null ");
            }

            // Leaving the priority unset, or setting it to null, yields NORMAL, so getGcmPriority
            // on a built request does not return null.
            if (this.mGcmPriority == null) {
                request.mGcmPriority = GcmType.NORMAL;
            } else {
                request.mGcmPriority = this.mGcmPriority;
            }
            return request;
        }
    }
}
