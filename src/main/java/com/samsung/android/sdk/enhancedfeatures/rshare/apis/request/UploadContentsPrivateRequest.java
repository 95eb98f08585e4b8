package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

/**
 * It contains server side parameters to upload the contents privately.
 *
 */

public final class UploadContentsPrivateRequest  extends BasicUploadRequest {

    /**
     * UploadContentsPrivateRequest.Builder class help us to create
     * UploadContentsPrivateRequest build method of this class will
     * create the actual UploadContentsPrivateRequest object
     */
    public static class Builder extends BasicUploadRequest.Builder {

        @Override
        public UploadContentsPrivateRequest build() throws IllegalArgumentException {
            // A fresh instance is put into mRequest before super.build(). The cast below succeeds
            // only if super.build() returns that instance. Share type is 0.
            mRequest = new UploadContentsPrivateRequest();
            mRequest.setShareType(0);
            return (UploadContentsPrivateRequest) super.build();
        }
    }
}
