package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

/**
 * Tells that every file of an upload was sent; the uploaded contents came one by one before it.
 */
public class UploadCompletedResponse {
}
