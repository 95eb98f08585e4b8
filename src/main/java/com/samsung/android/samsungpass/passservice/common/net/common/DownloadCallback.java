/*
 * Receives download output from HttpsDownload: a cached file path, or null on failure, then a
 * completion signal, plus Progress codes paired with a percentage.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

public interface DownloadCallback {
    interface Progress {
        int ERROR = -1;
        int CONNECT_SUCCESS = 0;
        int GET_INPUT_STREAM_SUCCESS = 1;
        int PROCESS_INPUT_STREAM_IN_PROGRESS = 2;
        int PROCESS_INPUT_STREAM_SUCCESS = 3;
        int PROCESS_INPUT_STREAM_BROKEN = 4;
    }

    void updateFromDownload(String targetFile);

    public void finishDownloading();

    public void onProgressUpdate(int progressCode, int percentComplete);
}
