package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ProgressResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.UploadCompletedResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.UploadContentsResponse;

/**
 * Listener for uploading contents.
 */
public interface UploadContentsListener extends BasicListener {

    /**
     * Data bundle constant; always null.
     */
    Bundle mData = null;

    /**
     * Called when the sharing has been successfully started.
     *
     * @param response Share Response{@link ShareResponse}.
     * @return void
     */
    void onShareStarted(ShareResponse response);

    /**
     * Called when the content upload is in progress.
     *
     * @param response {@link ProgressResponse}.
     * @return void
     */
    void onProgress(ProgressResponse response);

    /**
     * Called when a file is uploaded.
     *
     * @param response {@link UploadContentsResponse}.
     */
    void onFileUploaded(UploadContentsResponse response);

    /**
     * Called when all files are successfully uploaded.
     *
     * @param response {@link UploadCompletedResponse}.
     * @return void
     */
    void onSuccess(UploadCompletedResponse response);

    /**
     * Called with the error
     *
     * @param error {@link EnhancedShareErrorResponse}
     * @return void
     */
    @Override
    void onError(final EnhancedShareErrorResponse error);

    /**
     * Called when the reservation phase of share is completed.
     * @param response {@link ShareResponse}
     * @return void
     */
    void onPreparingShare(ShareResponse response);
}
