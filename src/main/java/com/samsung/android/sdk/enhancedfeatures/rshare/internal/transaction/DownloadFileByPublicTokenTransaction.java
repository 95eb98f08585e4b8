/*
 * Downloads a shared file, found by a public token and an auth code, in two server requests, and
 * reports the outcome to a DownloadContentsListener. start() asks only for the file's information.
 * mSsfListenerGetFileInfo takes the file name from the returned path, reports the start and issues
 * the download request. mSsfListener then writes the returned bytes into the configured download
 * folder and reports the saved path. Both requests carry the same tag, so stop(int, String) can
 * cancel whatever is still queued before reporting an error, and every listener callback is handed
 * to CommonApplication.post.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.DownloadContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.DownloadContentsResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RSetting;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.file.FileManager;
import com.samsung.android.sdk.ssf.file.io.FileInfomationResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadFileByPublicTokenTransaction extends Transaction {
    private static final String TAG = DownloadFileByPublicTokenTransaction.class.getSimpleName();

    /**
     * Each listener uses these tokens to tell which request answered; only TOKEN_GET_FILE_INFO and
     * TOKEN_DOWNLOAD_CONTENT are acted on in onResponse.
     */
    private static final int TOKEN_DOWNLOAD_CONTENT = 100;
    private static final int TOKEN_DOWNLOAD_PROGRESS = 101;
    private static final int TOKEN_GET_FILE_INFO = 102;
    private static final int TOKEN_GET_FILE_INFO_PROGRESS = 103;

    private String mPublicToken;
    private DownloadContentsListener mDownloadContentsListener;

    private Object mTag;
    /**
     * Read only for a no-connection result, where true turns the reported code from -10 into -1.
     */
    private boolean mStopped = false;

    private ConnectTimeout mConnectionTimeout;

    /**
     * Server-side path from the file-info answer; mFileName, its last segment, is needed when the
     * download answer is saved, so the info request has to answer first.
     */
    private String mPath;

    private String mFileName;

    private String mAuthCode;

    /**
     * pause and cancel only log and leave the queued requests alone; cancelling by tag happens
     * only in stop(int, String).
     */
    @Override
    public void pause(final int cancelTokens) {
        RLog.i("Download paused ", TAG);
    }

    @Override
    public void cancel(final int cancelTokens) {
        RLog.i("Download cancelled ", TAG);

    }

    public DownloadFileByPublicTokenTransaction(Context context, String publicToken,
            String authCode, DownloadContentsListener downloadListener) {
        super(context);
        // One timeout object is shared by the info request and the download request.
        mConnectionTimeout = new ConnectTimeout(30000, 2, 2.0f);
        this.mDownloadContentsListener = downloadListener;
        this.mPublicToken = publicToken;
        this.mAuthCode = authCode;
        // A numeric tag is built by putting a fixed digit prefix before the token, e.g. token
        // "123" gives 700452123L; a token with non-digits, or one long enough to overflow a long,
        // makes Long.valueOf throw, and the raw token string becomes the tag instead.
        try {
            mTag = Long.valueOf("700452" + mPublicToken);
        } catch (NumberFormatException e) {
            RLog.e("number format exception, set tag without prefix" + e, TAG);
            mTag = mPublicToken;
        }

    }

    @Override
    public void start() {

        FileManager.getFileInfoUsingPublicToken(CommonApplication.getSsfClient(null),
                TOKEN_GET_FILE_INFO, TOKEN_GET_FILE_INFO_PROGRESS, mTag,
                mSsfListenerGetFileInfo, mPublicToken, mAuthCode,
                mConnectionTimeout);

    }

    /**
     * Cancels every request in the shared queue tagged mTag, then posts an error with the given
     * code and detail and share id -1; the cancellation happens even when no listener was
     * supplied.
     */
    private void stop(final int result, final String detail) {
        RequestManager.getRequestQueue().cancelAll(mTag);
        if (mDownloadContentsListener != null) {
            CommonApplication.post(new Runnable() {

                @Override
                public void run() {
                    EnhancedShareErrorResponse errorResponse =
                            new EnhancedShareErrorResponse(result, detail, null);
                    errorResponse.setShareId(-1L);
                    mDownloadContentsListener.onError(errorResponse);
                }
            });
        }

    }

    @Override
    protected void stop() {
        RLog.i("Download stopped ", TAG);

    }

    private SsfListener mSsfListenerGetFileInfo = new SsfListener() {

        @Override
        public void onProgress(int token, int current, Object userData) {
            // No need to Handle this
        }

        @Override
        public void onResponse(int token, Object response, SsfResult result,
                Object userData) {
            // The result object is not checked, so a failed info call is recognised only by a null
            // response.
            switch (token) {
                case TOKEN_GET_FILE_INFO:
                    final FileInfomationResponse fileInfoResponse =
                            (FileInfomationResponse) response;

                    if (fileInfoResponse != null) {
                        mPath = fileInfoResponse.getPath();
                        // Keeps the text after the last '/', e.g. "dir/sub/photo.jpg" gives
                        // "photo.jpg"; with no slash lastIndexOf is -1, so the whole path is kept.
                        mFileName = mPath.substring(mPath.lastIndexOf("/") + 1);

                        // The started notification is posted with -1 for both ids, before the
                        // download request is queued.
                        CommonApplication.post(new Runnable() {

                            @Override
                            public void run() {
                                ShareResponse shareResponse = new ShareResponse();
                                shareResponse.initDownloadStartedResponse(-1L, -1L);
                                mDownloadContentsListener.onDownloadStarted(shareResponse);
                            }
                        });
                        // The download reuses mTag, so stop(int, String) also cancels it, and its
                        // answer goes to mSsfListener.
                        FileManager.downloadFileUsingPublicToken(
                                CommonApplication.getSsfClient(null), TOKEN_DOWNLOAD_CONTENT,
                                TOKEN_DOWNLOAD_PROGRESS, mTag, 0, 0, mSsfListener, mPublicToken,
                                mAuthCode, null, null, null, mConnectionTimeout);

                    } else {
                        // A null info answer is reported as code -13 authentication failure, and
                        // no download is started.
                        CommonApplication.post(new Runnable() {

                            @Override
                            public void run() {
                                EnhancedShareErrorResponse errorResponse =
                                        new EnhancedShareErrorResponse(
                                                -13,
                                                "authentication failed",
                                                "unable to authenticate user");
                                errorResponse.setShareId(-1L);
                                mDownloadContentsListener.onError(errorResponse);

                            }
                        });

                    }

                default:
                    break;
            }
        }
    };

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onProgress(int token, int current, Object userData) {

            RLog.i("Download progress ", TAG);
        }

        @Override
        public void onResponse(int token, Object response, SsfResult result, Object userData) {
            int errorCode = -1;

            // Any non-200 status ends the transfer; transport result codes are checked first: 0,
            // 10006 and 11001 give -1, 11002 gives -10, 12000 gives -11 and 11000 gives -12.
            if ((result.httpStatusCode) != 200) {
                RLog.i("Http status code = " + (result.httpStatusCode), TAG);

                if (result.resultCode == 0) {
                    RLog.e("Error but VolleyError is null", TAG);
                    stop(-1, "Error but VolleyError is null");
                    return;
                } else if (result.resultCode == 10006) {
                    RLog.e("consume cancel error, this is just for release thread", TAG);

                    stop(-1, "consume cancel error, this is just for release thread");
                    return;
                } else if (result.resultCode == 11001) {
                    RLog.e("Network timeout occurs.", TAG);

                    stop(-1, "Network timeout occurs.");
                    return;
                } else if (result.resultCode == 11002) {

                    // Once stopped, a lost connection is reported as a plain -1 instead of -10.
                    if (mStopped) {
                        RLog.i("NoConnectionError but it has already been paused", TAG);

                        stop(-1, "NoConnectionError but it has already been paused");

                        return;
                    }
                    RLog.e(new Throwable(result.serverErrorMsg), TAG);

                    stop(-10, "No network connection");
                    return;
                } else if (result.resultCode == 12000) {

                    stop(-11, "Server error");
                    return;
                } else if (result.resultCode == 11000) {

                    stop(-12, "Network error");
                    return;
                }

                // For other result codes, server code 12001 maps to -3 and a negative server code
                // is passed through, e.g. -25 stays -25; a positive one such as 500 leaves -1.
                if (result.serverErrorCode == 12001L) {
                    errorCode = -3;

                } else if (result.serverErrorCode < 0L) {
                    errorCode = (int) result.serverErrorCode;
                }
                RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg
                        + "]", TAG);

                int rCode = errorCode;
                stop(rCode, result.serverErrorMsg);
                return;
            } else {
                File file;
                switch (token) {
                    case TOKEN_DOWNLOAD_CONTENT:
                        // The download answer is cast to a Volley NetworkResponse, and its body
                        // bytes are written unchanged.
                        byte[] data=((NetworkResponse)response).data;
                        String downloadPath =
                                RSetting.Global.getString(null,
                                        "setting_download_folder");
                        File downloadFolder = new File(downloadPath);

                        RLog.i(" the file name is " + mFileName, TAG);
                        // The millisecond clock is put before the name, so repeated downloads of
                        // one file get different names, e.g. clock 1234 and "photo.jpg" give
                        // "1234photo.jpg".
                        file = new File(downloadFolder, System.currentTimeMillis() + mFileName);
                         // try-with-resources closes the stream on every path, including the error
                         // returns below.
                         try (FileOutputStream fos = new FileOutputStream(file)) {
                             fos.write(data);
                         }catch (SecurityException e) {

                            RLog.e("security permission exception ", TAG);
                            RLog.e(" Permission exception", TAG);

                            if (mDownloadContentsListener != null) {
                                CommonApplication.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        EnhancedShareErrorResponse errorResponse =
                                                new EnhancedShareErrorResponse(
                                                        -46,
                                                        "Permission error",
                                                        "Permission error");
                                        errorResponse.setShareId(-1L);
                                        mDownloadContentsListener.onError(errorResponse);
                                    }
                                });
                            }
                            return;
                        } catch (FileNotFoundException e) {
                            RLog.e("not able to create file ", TAG);
                            e.printStackTrace();
                            stop(-1, "not able to create file");
                            return;
                        } catch (IOException e) {
                            RLog.e("not able to write to file ", TAG);
                            e.printStackTrace();
                            stop(-1, "not able to write to file");
                            return;
                        }

                        RLog.i("File saved successfully " + file.getAbsolutePath(), TAG);

                        // On success two callbacks are posted in order: onFileDownloaded with the
                        // public token and absolute path, then onDownloadCompleted with a new,
                        // unfilled DownloadContentsResponse.
                        if (mDownloadContentsListener != null) {
                            CommonApplication.post(new Runnable() {

                                @Override
                                public void run() {
                                    DownloadContentsResponse response = new DownloadContentsResponse();
                                    ShareResponse shareResponse = new ShareResponse();
                                    shareResponse.initFileDownloadedResponse(mPublicToken,
                                            file.getAbsolutePath());
                                    mDownloadContentsListener.onFileDownloaded(shareResponse);
                                    mDownloadContentsListener.onDownloadCompleted(response);
                                }
                            });
                        }
                default:
                        break;
                }
            }
        }
    };

}
