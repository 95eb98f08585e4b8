package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ProgressResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.UploadContentsResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.UploadShareContentsResponse;

/**
 * Callback listener for uploading share contents.
 */
public interface UploadShareContentsListener extends BasicListener{
    /**
     * Called when the sharing has been successfully started.
     *
     * @param response Non null
     * @return void
     */
    void onShareStarted(ShareResponse response);

    /**
     * Called when the reservation phase of share is completed.
     *
     * @param response Non null
     * @return void
     */
    void onPreparingShare(ShareResponse response);

    /**
     * Called when the content upload is in progress.
     *
     * @param response Non null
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
     * Called when all files are uploaded.
     *
     * @param response Non null
     * @return void
     */
    void onUploadCompleted(ShareResponse response);

    /**
     * Called when the transfer phase of share is complete.
     *
     * @param response contains {@link UploadShareContentsResponse}
     * @return void
     */
    void onSuccess(UploadShareContentsResponse response);

    /**
     * Called when an error occurs.
     *
     * @param result {@link EnhancedShareErrorResponse}
     * @return void
     */
    @Override
    void onError(EnhancedShareErrorResponse result);
}
