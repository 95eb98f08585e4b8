package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

/**
 * It contains server side parameters to upload the contents to provided
 * groupId.
 */

public final class UploadContentsRequest  extends BasicUploadRequest {

    /**
     * UploadContentsRequest.Builder class helps to create
     * UploadContentsRequest build method of this class will create
     * the actual UploadContentsRequest object
     */

    public static class Builder extends BasicUploadRequest.Builder {
        private final String TAG = "UploadContentsRequest.Builder";

        @Override
            public UploadContentsRequest build() throws IllegalArgumentException {
            mRequest = new UploadContentsRequest();
            // Share type 2.
            mRequest.setShareType(2);
            // A group id is mandatory for this request. Recipients alone are not accepted.
            if (TextUtils.isEmpty(mGroupID)) {
                RLog.e("no group to share", TAG);
                throw new IllegalArgumentException("cannot build share request for folder sync, select some contact or group to share");
            }

            return (UploadContentsRequest) super.build();
        }
    }
}
