package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

/**
 * Tells that every file of a download was saved; the files came one by one through onFileDownloaded.
 */
public class DownloadContentsResponse {
}
