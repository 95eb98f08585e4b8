/*
 * Extends the life of a stored file on the server by sending an SSF touch-object request for it.
 * start() queries the local group table by group id for the folder token and region URL.
 * QueryHandler.onQueryComplete receives that result on the main looper and, when both values are
 * present, calls FileManager.touchObject with mSsfListener as callback. mSsfListener then either
 * posts a CloudResponse carrying the server's code and message, or maps the failure to an error
 * code and reports it through stop(). The group lookup always comes first, because the touch
 * request needs its results.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.CloudListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.TouchObjectRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.CloudResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.db.RQueryHandler;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Pref;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.file.FileManager;
import com.samsung.android.sdk.ssf.file.io.TouchObjectResponse;

import java.util.Locale;

/**
 * Transaction to touch an object
 */

public class TouchObjectTransaction extends Transaction {
    /**
     * Tag
     */
    private final static String TAG = TouchObjectTransaction.class.getSimpleName();

    /**
     * Query Handling tokens
     */
    private static final int TOKEN_TOUCH_OBJECT = 101;
    /**
     * Token for the group lookup query. TOKEN_TOUCH_OBJECT is the id of the SSF request and is
     * checked in onResponse.
     */
    private static final int TOKEN_GET_FOLDER_TOKEN = 102;

    /**
     * Get data projection
     */
    private static final String[] GROUP_PROJECTION = {
            "folder_token",
            "ors_region_url"
    };

    /**
     * Read from the group row in onQueryComplete and passed to FileManager.touchObject; it stays
     * null until the lookup finishes.
     */
    private String mOrsRegionUrl;
    private String mFolderToken;
    private String mFolderPath;
    private String mFileName;
    private String mLockKey;
    private String mGroupId;

    /**
     * listener between CloudManager API and tr
     */
    private CloudListener mTouchObjectListener = null;

    /**
     * touch object request
     */
    private TouchObjectRequest mRequest;

    /**
     * Tag to indicate paused transaction
     */
    private boolean mStopped = false;


    /**
     * tag that sent to SSF
     */
    private Object mTag;

    /**
     * Pref singleton, used only to supply an extra log tag in stop().
     */
    private Pref mPref = Pref.getInstance();

    /**
     * cr handler
     */
    private QueryHandler mQueryHandler;

    /**
     * A time-out for each attempt, a number of retry and back off multiplier
     */
    private ConnectTimeout mConnectionTimeout = new ConnectTimeout(30 * 1000, 2, 2f);

    /**
     * TouchObjectTransaction
     */
    public TouchObjectTransaction(Context ctx, TouchObjectRequest request, CloudListener listener) {
        super(ctx);

        mRequest = request;
        mFolderPath = request.getfolderPath();
        mFileName = request.getfileName();
        mLockKey = request.getlockKey();
        mGroupId = request.getGroupId();
        // An explicit listener takes priority; otherwise the listener carried by the request is
        // used. The result can still be null, and stop() checks for that.
        mTouchObjectListener = listener != null ? listener : request.getListener();
        // The current time in milliseconds, boxed as a Long, is sent to SSF as the request tag.
        mTag = System.currentTimeMillis();

        // Query results are delivered on the application's main looper.
        mQueryHandler = new QueryHandler(ctx.getContentResolver(), CommonApplication.getContext().getMainLooper());
    }

    /**
     * for logging
     */
    public String token2str(int token) {
        // Tokens not covered by a case return an empty string.
        String tokenName = "";
        switch (token) {
            case TOKEN_TOUCH_OBJECT:
                tokenName = "TOKEN_GET_FOLDER_INFO";
                break;
            case TOKEN_GET_FOLDER_TOKEN:
                tokenName = "TOKEN_GET_FOLDER_TOKEN";
                break;
        }
        return tokenName;
    }

    /**
     * start touch object
     */
    @Override
    public void start() {
        //Get Group details from DB
        Uri uri = RShare.GroupInfo.CONTENT_URI;
        // Builds CONTENT_URI/group_id/<mGroupId>; for group "g1" the path ends in "/group_id/g1".
        // The group id is also passed as the query cookie.
        uri = Uri.withAppendedPath(uri, "group_id");
        uri = Uri.withAppendedPath(uri, mGroupId);
        mQueryHandler.startQuery(TOKEN_GET_FOLDER_TOKEN, mGroupId, uri, GROUP_PROJECTION, null, null, null);
        return;
    }

    @Override
    public void cancel(int mediaId) {
        // Only logs; a touch request already sent is not aborted. pause below behaves the same
        // way.
        RLog.i("TouchObjectTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int mediaId) {
        RLog.i("TouchObjectTransaction paused ", TAG);
    }


    private void stopByError(Integer err, String errStr) {
        // Reports err under SSF status 401.
        stop(401, err.intValue(), errStr);
    }

    /**
     * stop
     */
    private void stop(int ssfErr, int enhancedShareErr, String errMsg) {
        // Locale.US keeps the digits ASCII; for example, stop(300, -10, msg) gives "... st=300
        // r=-10 ".
        String err = String.format(Locale.US, "Fail extending expiry time, st=%d r=%d ", ssfErr, enhancedShareErr);

        final EnhancedShareErrorResponse error = Utils.getError(enhancedShareErr, errMsg, err);
        if (mTouchObjectListener != null) {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    mTouchObjectListener.onError(error);
                }
            });
        }
        // The same text is logged twice, once using the value from mPref.getOrcaDuid() as tag and
        // once using TAG.
        RLog.i(err, mPref.getOrcaDuid());
        RLog.i(err, TAG);
    }

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int token, Object receivedData, SsfResult result, Object orgData) {

            // Maps errors the same way as ShareContentsToRecipientsTransaction, with two
            // additions: code 10006 is only logged, and a lost connection is only logged while
            // mStopped is true.
            if (result.httpStatusCode != 200) {
                RLog.i("Http status code = " + result.httpStatusCode,
                        TAG);
                int err = -1;

                if (result.resultCode == 0) {
                    stopByError(-1, "Error but VolleyError is null");
                } else if (result.resultCode == 10006) {
                    // No listener callback is made for 10006.
                    RLog.e("consume cancel error, this is just for release thread", TAG);
                } else if (result.resultCode == 11001) {
                    stopByError(-2, "Network timeout occurs.");
                } else if (result.resultCode == 11002) {
                    if (mStopped) {
                        RLog.i("NoConnectionError but it has already been paused", TAG);
                    } else {
                        RLog.e(new Throwable(result.serverErrorMsg), TAG);
                        stop(300, -10, "No network connection");
                    }

                } else {
                    if (result.resultCode == 12000) {
                        err = -11;
                    } else if (result.resultCode == 11000) {
                        err = -12;
                    }

                    if (result.serverErrorCode == 12001L) {
                        err = -3;
                    } else if (result.serverErrorCode < 0) {
                        err = (int) result.serverErrorCode;
                    }

                    RLog.e("HTTP ERROR [" + result.httpStatusCode + " : "
                            + result.serverErrorMsg + "]", TAG);
                    stop(401, err, result.serverErrorMsg);
                }
            } else { /* 200 ok */
                // A 200 answer under any other token is ignored.
                if (token == TOKEN_TOUCH_OBJECT) {
                    final TouchObjectResponse res = (TouchObjectResponse) receivedData;
                    // A 200 answer with no body is reported as -1 instead of as success.
                    if (res == null) {
                        stopByError(-1, "Response body is null");
                        return;
                    }

                    CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            CloudResponse response = new CloudResponse();
                            response.setServerCode(res.getRcode());
                            response.setServerMsg(res.getRmsg());
                            // The listener receives the server's rcode and rmsg unchanged, as code
                            // and message.
                            mTouchObjectListener.onSuccess(response);
                        }
                    });
                }
            }
        }

    };

    private class QueryHandler extends RQueryHandler {
        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        public QueryHandler(ContentResolver cr, Looper looper) {
            super(cr, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Calls super first so the base class handles the message before the token is logged.
            super.handleMessage(msg);
            RLog.i("QueryHandler " + token2str(msg.what), TAG);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor c) {
            RLog.i("###onQueryComplete " + token2str(token), TAG);
            switch (token) {
                case TOKEN_GET_FOLDER_TOKEN:
                    // An empty or null cursor means there is no group row for this id, which is
                    // reported below as -48.
                    if ((c != null) && (c.getCount() > 0)) {
                        c.moveToFirst();
                        // getColumnIndexOrThrow fails if a column is missing; both names are in
                        // GROUP_PROJECTION.
                        mFolderToken = c.getString(c.getColumnIndexOrThrow("folder_token"));
                        mOrsRegionUrl = c.getString(c.getColumnIndexOrThrow("ors_region_url"));
                        // Both values are needed for the touch request; if either is null, -47 is
                        // reported. Otherwise the request is sent with the file name minus its
                        // first character, so mFileName must not be empty.
                        if ((mFolderToken == null) || (mOrsRegionUrl == null)) {
                            RLog.e("Folder Token is null for the group ID " + mGroupId, TAG);
                            stopByError(-47, "folder token is null in DB");
                        } else {
                            //Send the touch object request
                            FileManager.touchObject(CommonApplication.getSsfClient(null),
                                    mFolderPath, mFileName.substring(1), mLockKey,
                                    mFolderToken, mGroupId,
                                    TOKEN_TOUCH_OBJECT, mTag, mSsfListener, mOrsRegionUrl, mConnectionTimeout);
                        }
                    } else {
                        RLog.e("Cursor is null for groupID " + mGroupId, TAG);
                        stopByError(-48, "Group id is null in DB");
                    }
            }
            // Runs for every token, so the cursor is closed after every query.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }
}
