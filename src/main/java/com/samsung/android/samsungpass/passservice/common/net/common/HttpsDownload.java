/*
 * Downloads one HTTPS URL into the app cache directory on an AsyncTask and reports progress and
 * the result to a DownloadCallback. start cancels any tracked task before launching a new one, so
 * only the newest task is kept. In the background, the task connects, requires HTTP 200 and a
 * known content length, then copies the body in 1024-byte chunks while publishing a percentage.
 * onPostExecute then delivers the file path, or null on an exception, followed by
 * finishDownloading. Each failure path also publishes Progress.ERROR through onProgressUpdate.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import android.os.AsyncTask;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.FileUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsDownload {
    private static final String TAG = "HttpsDownload";
    /**
     * The most recent task, set back to null when cancelled.
     */
    private DownloadTask mDownloadTask;
    private DownloadCallback mCallback;

    public HttpsDownload(DownloadCallback callback) {
        mCallback = callback;
    }

    public void cancel() {
        if (mDownloadTask == null) {
            return;
        }
        // cancel(true) interrupts the worker thread and sets the cancelled flag that the copy loop
        // polls. AsyncTask then calls the empty onCancelled instead of onPostExecute, so a
        // cancelled download produces no result callback.
        mDownloadTask.cancel(true);
        mDownloadTask = null;
    }

    public void start(String url) {
        cancel();
        mDownloadTask = new DownloadTask();
        // AsyncTask requires execute to be called on the main thread. Tasks from this call run one
        // at a time on its default serial executor.
        mDownloadTask.execute(url);
    }

    public class DownloadTask extends AsyncTask<String, Integer, DownloadTask.Result> {
        /**
         * Holds either the downloaded file path or the exception that stopped the download. Each
         * constructor sets only one of the two fields.
         */
        public class Result {
            public Result(String resultValue) {
                mResultValue = resultValue;
            }

            public Result(Exception e) {
                mException = e;
            }

            String mResultValue;
            Exception mException;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Result result) {
            // A null result, from cancellation before start or a missing URL, produces no callback
            // at all, not even finishDownloading.
            if (result != null && mCallback != null) {
                if (result.mException != null) {
                    mCallback.updateFromDownload(null);
                } else if (result.mResultValue != null) {
                    mCallback.updateFromDownload(result.mResultValue);
                }
                mCallback.finishDownloading();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (mCallback != null) {
                // Every publishProgress call in this task passes exactly two values, a Progress
                // code then a percent, so values[1] always exists.
                mCallback.onProgressUpdate(values[0], values[1]);
            }
        }

        @Override
        public void onCancelled(Result result) {
        }

        @Override
        public Result doInBackground(String... urls) {
            // Cancellation is checked only once here. Later cancellation is seen only inside the
            // copy loop or through thread interruption.
            if (isCancelled()) {
                PSLog.v(TAG, "Download is cancelled");
                publishProgress(DownloadCallback.Progress.ERROR, 0);
                return null;
            }

            Result result = null;
            if (urls != null && urls.length > 0) {
                String urlString = urls[0];
                try {
                    URL url = new URL(urlString);
                    String resultString = downloadUrl(url);
                    // downloadUrl returns null when the stream is null, the cache directory is
                    // missing, or the copied byte count differs from the content length, including
                    // a copy cut short by cancellation.
                    if (resultString != null) {
                        result = new Result(resultString);
                    } else {
                        final String msg = "No response received.";
                        PSLog.e(TAG, "failed to downloadUrl(): no response");
                        publishProgress(DownloadCallback.Progress.ERROR, 0);
                        // The catch below handles this exception too, so this path publishes ERROR
                        // twice and ends with a Result that carries the exception.
                        throw new IOException(msg);
                    }
                } catch (Exception e) {
                    // A malformed URL, a non-200 status, a missing length, or an I/O error all end
                    // here, and the callback then receives null.
                    PSLog.e(TAG, "failed to downloadUrl(): " + e.getMessage());
                    publishProgress(DownloadCallback.Progress.ERROR, 0);
                    result = new Result(e);
                }
            } else {
                PSLog.w(TAG, "not starting doInBackground()");
                // result stays null, so only the ERROR progress reaches the callback.
                publishProgress(DownloadCallback.Progress.ERROR, 0);
            }
            return result;
        }

        private String downloadUrl(URL url) throws IOException {
            InputStream stream = null;
            HttpsURLConnection connection = null;
            String result = null;
            try {
                // The cast means only https URLs work. An http URL returns a plain
                // HttpURLConnection and throws ClassCastException here.
                connection = (HttpsURLConnection) url.openConnection();
                // Timeout for reading InputStream set to 3000ms.
                connection.setReadTimeout(3000);
                // Timeout for connection.connect() set to 3000ms.
                connection.setConnectTimeout(3000);
                // Set HTTP method to GET.
                connection.setRequestMethod("GET");
                // Needs to be true since this request is carrying an input (response) body.
                connection.setDoInput(true);
                // Open communications link (network traffic occurs here).
                connection.connect();
                // Published before the status is checked, so it can be followed by ERROR.
                publishProgress(DownloadCallback.Progress.CONNECT_SUCCESS, 0);
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpsURLConnection.HTTP_OK) {
                    final String msg = "HTTP error code: " + responseCode;
                    PSLog.e(TAG, msg);
                    throw new IOException(msg);
                }
                // getContentLength returns -1 when no usable Content-Length is sent, such as for
                // chunked bodies. Such responses are rejected, because the percentage and the
                // final size check both depend on the length.
                int contentSize = connection.getContentLength();
                if (contentSize < 0) {
                    final String msg = "failed to getContextSize()";
                    PSLog.e(TAG, msg);
                    throw new IOException(msg);
                }

                // Retrieve the response body as an InputStream.
                stream = connection.getInputStream();
                publishProgress(DownloadCallback.Progress.GET_INPUT_STREAM_SUCCESS, 0);

                if (stream != null) {
                    // Copies the stream into a file in the cache directory.
                    result = copyStreamToFile(stream, contentSize,
                            FileUtil.basename(url.getFile()));

                    if (result != null) {
                        publishProgress(DownloadCallback.Progress.PROCESS_INPUT_STREAM_SUCCESS, 0);
                    } else {
                        publishProgress(DownloadCallback.Progress.PROCESS_INPUT_STREAM_BROKEN, 0);
                    }
                }
            } finally {
                // Close Stream and disconnect HTTPS connection.
                if (stream != null) {
                    // Runs on success and when the status or length checks throw, so the
                    // connection is released in those cases too.
                    stream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result;
        }

        /*
        * Copies the contents of an InputStream into a file in the cache directory.
        * Returns the file path, or null if the copied size does not match contentSize.
        */
        private String copyStreamToFile(InputStream inputStream, int contentSize, String fileName)
                throws IOException {
            BufferedInputStream bis = new BufferedInputStream(inputStream);

            final File cacheDir =
                    SamsungPassApplicationContext.getApplicationContext().getCacheDir();
            if (cacheDir == null) {
                PSLog.e(TAG, "failed to getCacheDir()");
                return null;
            }

            final String TargetPath = cacheDir.getAbsolutePath() + "/" + fileName;
            File downloadFile = new File(TargetPath);
            int totalCount = 0;
            int size = 0;
            int downloadBufferSize = 1024;
            byte data[] = new byte[downloadBufferSize];
            int progressPercent;
            try (FileOutputStream fileOutputStream = new FileOutputStream(downloadFile)) {
                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

                // The read happens before the cancellation check, so a chunk read after cancel is
                // dropped and the loop exits. The resulting shortfall fails the size check below.
                while (((size = bis.read(data)) > -1) && !isCancelled()) {
                    totalCount += size;
                    // Widened to long so that totalCount * 100 cannot overflow int for bodies
                    // above about 21 MB. For example, 512 of 2048 bytes gives 25.
                    progressPercent = (int) ((long) totalCount * 100 / contentSize);

                    publishProgress(DownloadCallback.Progress.PROCESS_INPUT_STREAM_IN_PROGRESS,
                            progressPercent);

                    bos.write(data, 0, size);
                }
                // Closing bos flushes its buffered bytes into the file before try-with-resources
                // closes fileOutputStream. Closing only the inner stream would lose the last
                // buffered data.
                bos.close();
            }
            bis.close();

            // Equal counts mean the whole body arrived. A short copy deletes the partial file and
            // returns null, which downloadUrl reports as PROCESS_INPUT_STREAM_BROKEN.
            if (totalCount == contentSize) {
                return TargetPath;
            } else {
                PSLog.w(TAG, "copy-size mismatches");
                if (!downloadFile.delete()) {
                    PSLog.w(TAG, "could not remove the downloaded file");
                }
                return null;
            }
        }
    }

    /**
     * Returns the callback given to the constructor, unchanged and possibly null.
     */
    public static DownloadCallback getCallback(HttpsDownload download) {
        return download.mCallback;
    }
}
