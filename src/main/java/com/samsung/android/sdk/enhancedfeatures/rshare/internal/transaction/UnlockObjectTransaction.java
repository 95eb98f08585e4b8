/*
 * Asks the server to release a lock on a file in a group's shared folder and reports the outcome
 * to a CloudListener. The folder token and region URL are not in the request, so start first runs
 * an asynchronous provider query keyed by the group ID. QueryHandler.onQueryComplete then reads
 * the first matching row and issues FileManager.unlockObject with those values. mSsfListener turns
 * the network result into either onSuccess or onError, both posted through CommonApplication.
 * After construction the caller only needs start; cancel and pause just log.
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
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.LockObjectRequest;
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
import com.samsung.android.sdk.ssf.file.io.LockObjectResponse;

import java.util.Locale;

public class UnlockObjectTransaction extends Transaction {

    private static final String TAG = UnlockObjectTransaction.class.getSimpleName();
    /**
     * TOKEN_GET_FOLDER_TOKEN tags the provider query and TOKEN_UNLOCK_OBJECT tags the network
     * call; onQueryComplete and onResponse switch on these values to know which step finished.
     */
    private static final int TOKEN_UNLOCK_OBJECT = 101;
    private static final int TOKEN_GET_FOLDER_TOKEN = 102;

    /**
     * Both column names are looked up by name with getColumnIndexOrThrow in onQueryComplete, so
     * they must stay in this projection.
     */
    private static final String[] GROUP_PROJECTION = new String[]
    {
            "folder_token",
            "ors_region_url"
    };

    private LockObjectRequest mRequest = null;

    private String mFolderPath;
    private String mFileName;
    private String mLockKey;
    private String mGroupId;
    private String mFolderToken;
    private String mOrsRegionUrl;
    /**
     * Set to the creation time in milliseconds and passed as the tag of the unlock request.
     */
    private Object mTag;
    private CloudListener mLockObjectListener = null;
    /**
     * Read only when the network reports no connection, where true suppresses the error callback.
     */
    private boolean mStopped = false;
    private Pref mPref = null;
    private ConnectTimeout mConnectionTimeout;
    private QueryHandler mQueryHandler;

    public UnlockObjectTransaction(Context context, LockObjectRequest request, CloudListener listener) {
        super(context);

        mPref = Pref.getInstance();
        mConnectionTimeout = new ConnectTimeout(30000, 2, 2.0F);
        mRequest = request;

        mFolderPath = mRequest.getfolderPath();
        mFileName = mRequest.getfileName();
        mLockKey = mRequest.getlockKey();
        mGroupId = mRequest.getGroupId();

        mLockObjectListener = listener;
        mTag = System.currentTimeMillis();
        // The handler is bound to the application's main looper, so onQueryComplete, and with it
        // the unlock call, is dispatched on that thread.
        mQueryHandler = new QueryHandler(context.getContentResolver(), CommonApplication.getContext().getMainLooper());
    }

    /**
     * Used only to label log lines; any token other than the two constants gives an empty string.
     */
    public String token2str(int token)
    {
        String function = "";
        switch (token) {
            case TOKEN_UNLOCK_OBJECT: function = "TOKEN_GET_FOLDER_INFO"; break;
            case TOKEN_GET_FOLDER_TOKEN: function = "TOKEN_GET_FOLDER_TOKEN"; break;
            default: break;
        }
        return function;
    }


    private class QueryHandler extends RQueryHandler {

        public QueryHandler(ContentResolver r, Looper loop) {
            super(r, loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RLog.i("QueryHandler " + token2str(msg.what), TAG);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor c) {
            RLog.i("###onQueryComplete " + token2str(token), TAG);

            switch (token) {

                case TOKEN_GET_FOLDER_TOKEN:
                    // A null or empty cursor means no row exists for the group, which is reported
                    // as error -48.
                    if(c != null && c.getCount() > 0)
                    {
                        // Only the first row is read; any further rows for the same group ID are
                        // ignored.
                        c.moveToFirst();
                        mFolderToken = c.getString(c.getColumnIndexOrThrow("folder_token"));
                        mOrsRegionUrl = c.getString(c.getColumnIndexOrThrow("ors_region_url"));
                        if (mFolderToken != null) {
                            // The first character of the file name is dropped before sending, so
                            // mFileName must be non-empty; for example "/a.txt" is sent as
                            // "a.txt".
                            FileManager.unlockObject(CommonApplication.getSsfClient(null), mFolderPath, mFileName.substring(1), mLockKey, mFolderToken, mGroupId, TOKEN_UNLOCK_OBJECT, mTag, mSsfListener, mOrsRegionUrl, mConnectionTimeout);
                        } else {
                            RLog.e("Folder Token is null for the group ID " + mGroupId, TAG);
                            stopByError(-47, "folder token is null in DB");
                        }
                    }
                    else {
                        RLog.e("Cursor is null for groupID " + mGroupId, TAG);
                        stopByError(-48, "GroupId is null in DB");
                    }
                    break;
                default:
                    break;
            }

            // Runs after the switch, so the cursor is closed on the success path and on both error
            // paths.
            if (c != null && !c.isClosed()) {
                c.close();
            }

        }
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqWhat, int progress, Object id) {
        }

        @Override
        public void onResponse(int reqWhat, Object resp, final SsfResult result, Object id) {
            // Any status other than 200 is a failure, and resultCode picks which error is
            // reported.
            if (result.httpStatusCode != 200) {
                RLog.i("Http status code = " + result.httpStatusCode, TAG);
                if (result.resultCode == 0) {
                    stopByError(-1, "Error but VolleyError is null");
                } else if (result.resultCode == 10006) {
                    // Result 10006 is only logged and gives the listener no callback at all.
                    RLog.e("consume cancel error, this is just for release thread", TAG);
                } else if (result.resultCode == 11001) {
                    stopByError(-2, "Network timeout occurs.");

                } else if (result.resultCode == 11002) {
                    // A missing connection is reported with transaction status 300 instead of 401,
                    // unless mStopped is already set.
                    if(mStopped) {
                        RLog.i("NoConnectionError but it has already been paused", TAG);
                    }
                    else {
                        RLog.e(new Throwable(result.serverErrorMsg), TAG);
                        stop(300, -10, "No network connection");
                    }
                } else {
                    // Any other result starts at -1 and is refined: 12000 gives -11 and 11000
                    // gives -12. A server code then overrides it, e.g. resultCode 12000 with
                    // serverErrorCode 12001 ends as -3, and serverErrorCode -5 ends as -5.
                    int errorCode = -1;
                    if(result.resultCode == 12000)
                        errorCode = -11;
                    else if(result.resultCode == 11000)
                        errorCode = -12;

                    if(result.serverErrorCode == 12001L)
                        errorCode = -3;
                    else if(result.serverErrorCode < 0)
                        errorCode = (int)result.serverErrorCode;

                    RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg + "]", TAG);
                    stop(401, errorCode, result.serverErrorMsg);
                }
            } else {
                // On HTTP 200 only the unlock token produces a callback; any other reqWhat is
                // dropped silently.
                switch (reqWhat) {
                    case TOKEN_UNLOCK_OBJECT:
                        final LockObjectResponse res = (LockObjectResponse)resp;
                        // The server's result code and message are copied into a CloudResponse and
                        // delivered through CommonApplication.post rather than inside the network
                        // callback.
                        CommonApplication.post(new Runnable() {
                            @Override
                            public void run() {
                                CloudResponse response = new CloudResponse();
                                response.setServerCode(res.getRcode());
                                response.setServerMsg(res.getRmsg());
                                mLockObjectListener.onSuccess(response);
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        }
    };


    @Override
    public void start() {
        // Builds CONTENT_URI/group_id/<mGroupId>, so the provider selects rows by the path segment
        // and no selection arguments are passed.
        Uri groupUri = Uri.withAppendedPath(Uri.withAppendedPath(RShare.GroupInfo.CONTENT_URI, "group_id"), mGroupId);
        // Returns at once; the unlock request is only sent later, from onQueryComplete, once the
        // folder token has been read.
        mQueryHandler.startQuery(TOKEN_GET_FOLDER_TOKEN, mGroupId, groupUri, GROUP_PROJECTION, null, null, null);
    }


    /**
     * Neither cancel nor pause stops a query or request already in flight.
     */
    @Override
    public void cancel(int reqid) {
        RLog.i("UnlockObjectTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int reqid) {
        RLog.i("UnlockObjectTransaction paused ", TAG);
    }

    private void stopByError(Integer errorCode, String message) {
        stop(401, errorCode, message);
    }

    /**
     * Builds the error with a summary such as "st=401 r=-47" and posts onError only when a
     * listener exists. The summary is logged twice, once under the Pref device id tag and once
     * under TAG.
     */
    private void stop(int transStatus, int errorCode, String errorMsg)
    {
        String message = String.format(Locale.US, "Fail unlocking object, st=%d r=%d ", transStatus, errorCode);
        final EnhancedShareErrorResponse error = Utils.getError(errorCode, errorMsg, message);

        if(mLockObjectListener != null) {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    mLockObjectListener.onError(error);
                }
            });
        }

        RLog.i(message, mPref.getOrcaDuid());
        RLog.i(message, TAG);
    }
}
