/*
 * Requests the ORS upload policy from the server and hands its allowed extensions to a
 * CloudListener. start() picks one of two paths. While mFolderToken is null it calls
 * FileManager.getOrsPolicy directly. Otherwise it queries the local group table, and
 * onQueryComplete issues getOrsPolicy with the folder token, group id and region URL it read. Both
 * paths end in the shared mSsfListener. It turns HTTP failures into error codes sent through
 * stop(), and turns a policy response into a CloudResponse. Listener callbacks are handed to
 * CommonApplication.post instead of being called directly.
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
import com.samsung.android.sdk.ssf.file.io.GetOrsPolicyResponse;

import java.util.Locale;

public class GetORSPolicyTransaction extends Transaction {
    private static final String TAG = GetORSPolicyTransaction.class.getSimpleName();

    /**
     * Request tokens let mSsfListener and QueryHandler tell which operation a callback belongs to;
     * 101 marks the server policy call and 102 the local folder-token query.
     */
    private static final int TOKEN_GET_POLICY = 101;
    private static final int TOKEN_GET_FOLDER_TOKEN = 102;

    /**
     * onQueryComplete looks up both columns with getColumnIndexOrThrow, so removing either name
     * here makes that lookup throw.
     */
    private static final String[] GROUP_PROJECTION = {
            "folder_token",
            "ors_region_url",
    };

    private CloudListener mGetPolicyListener = null;

    private Pref mPref = Pref.getInstance();

    /**
     * Nothing in this class sets this flag; it is read only in the no-connection branch to decide
     * whether to report the error.
     */
    private boolean mStopped = false;

    /**
     * The same timeout settings object is passed to every getOrsPolicy request made by this
     * transaction.
     */
    private ConnectTimeout mConnectionTimeout = new ConnectTimeout(30000, 2, 2.0F);

    private QueryHandler mQueryHandler;
    /**
     * mGroupId forms the last segment of the query URI; mFolderToken and mOrsRegionUrl are filled
     * from the first row of that query.
     */
    private String mGroupId;
    private String mFolderToken;
    private String mOrsRegionUrl;

    /**
     * Maps a token to a label for logs only; any token other than the two constants yields an
     * empty string.
     */
    public String token2str(int token) {
        String tokenName = "";
        switch (token) {
            case TOKEN_GET_POLICY:
                tokenName = "TOKEN_GET_FOLDER_INFO";
                break;
            case TOKEN_GET_FOLDER_TOKEN:
                tokenName = "TOKEN_GET_FOLDER_TOKEN";
                break;
        }
        return tokenName;
    }

    public GetORSPolicyTransaction(final Context context, final String shareCid, final String shareAppid, CloudListener ssfListener) {
        super(context);

        this.mShareCid = shareCid;
        this.mShareAppid = shareAppid;
        mGetPolicyListener = ssfListener;

        // The handler is bound to the application's main looper, so onQueryComplete runs on the
        // main thread rather than on the caller's thread.
        mQueryHandler = new QueryHandler(context.getContentResolver(), CommonApplication.getContext()
                .getMainLooper());
    }

    /**
     * Routes errors under reason 401; the no-connection case calls stop directly with reason 300
     * instead.
     */
    private void stopByError(final Integer errCode, final String errMsg) {
        stop(401, errCode, errMsg);
    }

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int token, Object obj, SsfResult result, Object tag) {
            // Any status other than 200 counts as failure, and resultCode then picks the error
            // code reported to the listener.
            if (result.httpStatusCode != 200) {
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
                        stop(300, -10,
                                "No network connection");
                    }
                } else {
                    // serverErrorCode 12001 becomes -3, other negative server codes pass through
                    // unchanged, and anything else stays -1; for example serverErrorCode -20 is
                    // reported as -20.
                    if (result.serverErrorCode == 12001L) {
                        errorCode = -3;
                    } else if (result.serverErrorCode < 0) {
                        errorCode = (int) result.serverErrorCode;
                    }
                    stop(401, errorCode, result.serverErrorMsg);
                }
            } else {
				// On success only the policy token is handled; a null response object ends the
				// call with no callback to the listener.
				if(token == TOKEN_GET_POLICY) {
					GetOrsPolicyResponse res = (GetOrsPolicyResponse)obj;
					if(res!=null) {
				        Runnable runnable = new Runnable() {
				        	@Override
				        	public void run() {
				        		CloudResponse response = new CloudResponse();
				        		response.setAllowedExtensions(res.allowedExtensions);
				        		// Unlike stop(), this path does not check mGetPolicyListener for
				        		// null before calling it.
				        		mGetPolicyListener.onSuccess(response);
				        	}
				        };
				
				        CommonApplication.post(runnable);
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
        // The direct call sends no folder token or region URL; the query branch defers the request
        // until onQueryComplete has read both from the database.
        if (mFolderToken == null) {
            FileManager.getOrsPolicy(CommonApplication.getSsfClient(null), TOKEN_GET_POLICY, mSsfListener, mConnectionTimeout);
        } else {
	        // Builds CONTENT_URI/group_id/<mGroupId>; mGroupId is also passed as the query cookie.
	        Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(RShare.GroupInfo.CONTENT_URI,
					"group_id"), mGroupId);
			mQueryHandler.startQuery(TOKEN_GET_FOLDER_TOKEN, mGroupId,
					uri, GROUP_PROJECTION,
					null, null, null);
        }
    }

    @Override
    public void cancel(final int reason) {
        // cancel and pause only log; they neither stop the pending request nor notify the
        // listener.
        RLog.i("GetPolicyTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int reason) {
        RLog.i("GetPolicyTransaction paused ", TAG);
    }

    /**
     * The message embeds reason and code; for example reason 401 and code -2 give "Fail to show
     * ORS policy, st=401 r=-2 ". Utils.getError combines the code, the server message and this
     * text into the error response.
     */
    private void stop(int reason, int code, String errMsg) {
        final String msg = String.format(Locale.US, "Fail to show ORS policy, st=%d r=%d ", reason, code);
        final EnhancedShareErrorResponse errorResonse = Utils.getError(code, errMsg, msg);

        // With no listener the failure is only logged.
        if (mGetPolicyListener != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mGetPolicyListener.onError(errorResonse);
                }
            };

            CommonApplication.post(runnable);
        }

        // The same message is logged twice, once with the value from mPref.getOrcaDuid() in the
        // tag argument and once under TAG.
        RLog.i(msg, mPref.getOrcaDuid());
        RLog.i(msg, TAG);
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
            // The base class dispatches the message first, so the log line comes after any query
            // callback it triggers.
            super.handleMessage(msg);
            RLog.i("QueryHandler " + token2str(msg.what), TAG);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            RLog.i("###onQueryComplete " + token2str(token), TAG);
            switch (token) {
                case TOKEN_GET_FOLDER_TOKEN: {
                    // Only the first row is read; a null or empty cursor means no group row exists
                    // and is reported as -48.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        final int tokenColumn = cursor.getColumnIndexOrThrow("folder_token");
                        mFolderToken = cursor.getString(tokenColumn);

                        final int ORSRegionUrlColumn = cursor.getColumnIndexOrThrow("ors_region_url");
                        mOrsRegionUrl = cursor.getString(ORSRegionUrlColumn);
                        // Both values are required for the regional policy call; if either is null
                        // the error -47 is reported and no request is sent.
                        if(mFolderToken != null && mOrsRegionUrl != null){
                        	FileManager.getOrsPolicy(CommonApplication.getSsfClient(null), TOKEN_GET_POLICY, mSsfListener, mFolderToken, mGroupId, mOrsRegionUrl, mConnectionTimeout);
                        }else{
                        	RLog.e("Folder Token is null for the group ID " + mGroupId, TAG);
							stopByError(-47, "folder token is null in DB");
                        }
                    } else {
                        RLog.e("Cursor is null for groupID " + mGroupId, TAG);
                        stopByError(-48, "GroupId is null in DB");
                    }
                    break;
                }
            }

            // The cursor is closed after every branch, including both error paths, because the
            // handler owns it once onQueryComplete is called.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
