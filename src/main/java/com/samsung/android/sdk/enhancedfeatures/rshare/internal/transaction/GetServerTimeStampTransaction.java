/*
 * Fetches the server timestamp for one share group and reports it to a ShareListener. start()
 * first queries the local group table for the group's folder token and ORS region URL.
 * onQueryComplete then issues FileManager.getTimeStamp with those values and the transaction's
 * mTag. mSsfListener either posts a ShareResponse carrying the timestamp or maps the failure to a
 * code for stopByError. That method reports at most one error per transaction and cancels queued
 * requests that carry mTag.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ShareListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.db.RQueryHandler;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.file.FileManager;
import com.samsung.android.sdk.ssf.file.io.TimeStampResponse;

import java.net.HttpURLConnection;

public class GetServerTimeStampTransaction extends Transaction {

    private static final String TAG = GetServerTimeStampTransaction.class.getSimpleName();

    /**
     * Token 101 identifies the timestamp request in mSsfListener, and 102 identifies the
     * folder-token query in QueryHandler.
     */
    private static final int TOKEN_GET_TIME_STAMP = 101;
    private static final int TOKEN_GET_FOLDER_TOKEN = 102;

    /**
     * Both columns are read with getColumnIndexOrThrow in onQueryComplete, so each must stay in
     * this projection.
     */
    private static final String[] GROUP_PROJECTION = {
            "folder_token",
            "ors_region_url",
    };

    private ShareListener mServerTimeStampListener = null;

    /**
     * Set by the first stopByError call so that later errors are dropped; the no-connection branch
     * also checks it before reporting.
     */
    private boolean mStopped = false;

    private ConnectTimeout mConnectionTimeout = new ConnectTimeout(30000, 2, 2.0F);

    private QueryHandler mQueryHandler;
    private String mGroupId;
    private String mFolderToken;
    private String mOrsRegionUrl;
    /**
     * A Long of the creation time in milliseconds, passed as the request tag to getTimeStamp and
     * to cancelAll so that only this transaction's requests are cancelled.
     */
    private Object mTag;

    public String token2str(int token) {
        String tokenName = "";
        switch (token) {
            case TOKEN_GET_TIME_STAMP:
                tokenName = "TOKEN_GET_TIME_STAMP";
                break;
            case TOKEN_GET_FOLDER_TOKEN:
                tokenName = "TOKEN_GET_FOLDER_TOKEN";
                break;
        }
        return tokenName;
    }

    public GetServerTimeStampTransaction(final Context context,
                                         final String groupId,
                                         ShareListener ssfListener) {
        super(context);

        mGroupId = groupId;
        mServerTimeStampListener = ssfListener;
        mTag = System.currentTimeMillis();
        // Binding the handler to the application's main looper makes onQueryComplete, and so the
        // getTimeStamp call, run on the main thread.
        mQueryHandler = new QueryHandler(context.getContentResolver(), CommonApplication.getContext()
                .getMainLooper());
    }

    /**
     * Order matters: mStopped is set before the callback is posted, so a second failure returns
     * early and the listener sees a single onError.
     */
    private void stopByError(int errCode, String errMsg) {

        if (mStopped) {
            RLog.i("Already stopped mTag=" + mTag, TAG);
            return;
        }
        mStopped = true;
        //Cancel only this transaction by tag.
        RequestManager.getRequestQueue().cancelAll(mTag);

        // The error text travels in a Bundle under "extra_error_message"; the numeric code is set
        // on the response inside the runnable just before onError.
        final Bundle data = new Bundle();
        data.putString("extra_error_message", errMsg);
		final EnhancedShareErrorResponse error = new EnhancedShareErrorResponse();
        error.setData(data);

        if (mServerTimeStampListener != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    error.setErrorCode(errCode);
                    mServerTimeStampListener.onError(error);
                }
            };

            CommonApplication.post(runnable);
        }
    }

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int token, Object obj, SsfResult result, Object tag) {

            RLog.i("FileInformation received successfully", TAG);

            // Any non-200 status is a failure and is classified by resultCode; cancellation
            // (10006) is only logged and produces no callback.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                RLog.i("Http status code = " + result.httpStatusCode, TAG);
                int errorCode = -1;

                if (result.resultCode == 0) {
                    stopByError(-1, "Error but VolleyError is null");
                } else if (result.resultCode == 10006) {
                    RLog.e("consume cancel error, this is just for release thread", TAG);
                } else if (result.resultCode == 11001) {
                    stopByError(-2, "Network timeout occurs.");
                } else if (result.resultCode == 11002) {
                    if (mStopped) {
                        RLog.i("NoConnectionError but it has already been paused", TAG);
                    } else {
                        final Throwable error = new Throwable(result.serverErrorMsg);
                        RLog.e(error, TAG);
                        // No network is reported as -10 through stopByError, so it is also subject
                        // to the once-only guard.
                        stopByError(-10, "No network connection");
                    }
                } else {
                    // The transport result sets a base code: 12000 gives -11 and 11000 gives -12.
                    // serverErrorCode is checked afterwards and overrides it. For example,
                    // resultCode 12000 with serverErrorCode 12001 ends as -3, and with
                    // serverErrorCode 0 stays -11.
                    if (result.resultCode == 12000) {
                        errorCode = -11;
                    } else if (result.resultCode == 11000) {
                        errorCode = -12;
                    }

                    if (result.serverErrorCode == 12001L) {
                        errorCode = -3;
                    } else if (result.serverErrorCode < 0) {
                        errorCode = (int) result.serverErrorCode;
                    }

                    RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg + "]", TAG);
                    stopByError(errorCode, result.serverErrorMsg);
                }
            } else {
                // Only the timestamp token produces a success callback; any other token is
                // ignored.
                switch (token) {
                    case TOKEN_GET_TIME_STAMP: {
                        final TimeStampResponse timeStampResponse = (TimeStampResponse) obj;
                        if (mServerTimeStampListener != null) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    ShareResponse response = new ShareResponse();
                                    // The server's timestamp is copied into the response at run
                                    // time inside the posted runnable, not when the response
                                    // arrives.
                                    response.initServerTimeStampResponse(timeStampResponse.serverTimestamp);
                                    mServerTimeStampListener.onSuccess(response);
                                }
                            };
                            CommonApplication.post(runnable);
                        }

                        break;
                    }
                }
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }

    };

    @Override
    public void start() {
        // start always goes through the database: the timestamp request needs the folder token and
        // region URL stored for mGroupId.
        Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(RShare.GroupInfo.CONTENT_URI,
                        "group_id"), mGroupId);
        mQueryHandler.startQuery(TOKEN_GET_FOLDER_TOKEN, mGroupId,
                uri, GROUP_PROJECTION,
                null, null, null);
    }

    @Override
    public void cancel(int reason) {
        // cancel and pause only log; they neither set mStopped nor cancel requests tagged with
        // mTag.
        RLog.i("GetServerTimeStampTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int reason) {
        RLog.i("GetServerTimeStampTransaction paused ", TAG);
    }

    private class QueryHandler extends RQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        public QueryHandler(ContentResolver cr, Looper looper) {
            super(cr, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RLog.i("QueryHandler " + token2str(msg.what), TAG);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            RLog.i("###onQueryComplete " + token2str(token), TAG);
            switch (token) {
                case TOKEN_GET_FOLDER_TOKEN: {
                    // Only the first matching row is used; a null or empty cursor is reported as
                    // -48 without any network call.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        final int tokenColumn = cursor.getColumnIndexOrThrow("folder_token");
                        mFolderToken = cursor.getString(tokenColumn);

                        final int ORSRegionUrlColumn = cursor.getColumnIndexOrThrow("ors_region_url");
                        mOrsRegionUrl = cursor.getString(ORSRegionUrlColumn);
                        // Both values are required; if either is null the error -47 is reported
                        // and no timestamp request is sent.
                        if (mFolderToken != null && mOrsRegionUrl != null) {
                            // Passing mTag here is what lets stopByError cancel this request
                            // through RequestManager.
                            FileManager.getTimeStamp(CommonApplication.getSsfClient(null), mFolderToken, mGroupId, TOKEN_GET_TIME_STAMP, mTag, mSsfListener, mOrsRegionUrl, mConnectionTimeout);
                        } else {
                            RLog.e("Folder Token is null for the group ID " + mGroupId, TAG);
                            stopByError(-47, "folder token is null in DB");
                        }
                    } else {
                        RLog.e("Cursor is null for groupID " + mGroupId, TAG);
                        stopByError(-48, "Group Id is null in DB");
                    }
                    break;
                }
            }

            // The cursor is closed on every path, including both error branches.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
