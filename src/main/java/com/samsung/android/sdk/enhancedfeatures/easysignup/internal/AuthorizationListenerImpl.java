/*
 * Turns a failed server response into a request that can be retried. refreshAccessToken(Request,
 * NetworkResponse) parses the error body, and if its rcode or rmsg marks a token error, it gets a
 * fresh token, writes it into the same request and returns that request; otherwise it returns
 * null. Requests whose CommonRequest.isFolderORS flag is set take a folder-token path, keyed by
 * the group id in the URL's "uid" parameter, with the token read back from the RShare database.
 * All other requests take an access-token path that reads from AccountDBMgr by the current IMSI.
 * Each path runs under its own static lock, and the no-argument overload renews only the access
 * token.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.LoginTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShareApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.GetFolderTokenUrlTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.ssf.account.AuthorizationListener;
import com.samsung.android.sdk.ssf.account.io.ErrorResponse;
import com.samsung.android.sdk.ssf.common.model.CommonRequest;
import com.samsung.android.sdk.ssf.common.model.FileRequest;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class AuthorizationListenerImpl implements AuthorizationListener {
    private final static String TAG = "AuthorizationListenerImpl";
    /**
     * Lock for the access-token path; being static, it is shared by every instance of this
     * listener.
     */
    private static final Object SYNC_ACCESS_TOKEN = new Object();
    /**
     * Lock for the folder-token path, separate from SYNC_ACCESS_TOKEN, so a folder refresh and an
     * access refresh can run at the same time.
     */
    private static final Object SYNC_FOLDER_TOKEN = new Object();

    @Override
    public Request refreshAccessToken(Request request, NetworkResponse networkResponse) {
        Request returnRequest = null;
        ELog.i("refreshAccessToken", TAG);
        ELog.d("NetworkResponse : " + networkResponse, TAG);
        // A null response or a null body skips all refresh work and returns null.
        if( networkResponse != null ) {
            if( networkResponse.data != null ) {
                // Decodes the body with the platform default charset before Gson reads it as an
                // ErrorResponse.
                final String rspPayload = new String( networkResponse.data );
                ELog.d("Response: " + rspPayload, TAG);
                final Gson gson = new Gson();
                ErrorResponse error =  gson.fromJson(rspPayload, ErrorResponse.class);
                // Gson yields null for an empty body; that case returns null at once.
                if (error == null) {
                    return null;
                }
                ELog.i("RCode: " + error.getRcode() + " RMsg: " + error.getRmsg(), TAG);
                // Any listed rcode, or one of the three exact rmsg strings, counts as a token
                // error; every other error falls through to return null without touching the
                // request.
                if( (error.getRcode() == 4000400112l) ||
                        (error.getRcode() == 4000401112l) ||
                        (error.getRcode() == 19008l) ||
                        (error.getRcode() == 4000401111l) ||
                        (error.getRcode() == 4000402111l) ||
                        (error.getRcode() == 4000402112l) ||
                        (error.getRcode() == 4000401151l) ||
                        (TextUtils.equals("Invalid refresh_token.", error.getRmsg()) ||
                                (TextUtils.equals("Invalid access_token.", error.getRmsg())) ||
                                (TextUtils.equals("Bad access token.", error.getRmsg())))) {
                    // From here on the request must be a CommonRequest, or the cast throws
                    // ClassCastException.
                    ELog.i("token error " + ((CommonRequest) request).isFolderORS, TAG);

                    if (((CommonRequest) request).isFolderORS) {
                        String groupId;
                        synchronized(SYNC_FOLDER_TOKEN) {
                            // Takes the group id from the URL query:
                            // ".../ors/v2/upload?uid=G7&access_token=abc" gives "G7". With no uid
                            // parameter there is nothing to refresh, so null is returned.
                            groupId = getDetailsFromURL(request.getUrl(), "uid");
                            if (groupId == null) {
                                ELog.i("mGroupId is null, hence exiting", TAG);
                                return null;
                            } else {
                                ELog.i("Refreshing folder token.", TAG);
                                try {
                                    String appId = getDetailsFromHeader(request.getHeaders(), "x-sc-appId");
                                } catch (AuthFailureError e) {
                                    e.printStackTrace();
                                }
                                try {
                                    GetFolderTokenUrlTransaction transaction = new GetFolderTokenUrlTransaction();

                                    boolean success = false;
                                    // Asks for a new folder token for this group; false ends with
                                    // null and leaves the request unchanged.
                                    success = transaction.updateFolderToken(groupId);
                                    if (!success) {
                                        ELog.i("Refresh folder_token failed. Returning null", TAG);
                                        return null;
                                    } else {
                                        ELog.i("Got new folder token: ", TAG);
                                    }
                                } catch (ExecutionException e) {
                                    RLog.e(Log.getStackTraceString(e), TAG);
                                    return null;
                                } catch (InterruptedException e) {
                                    RLog.e(Log.getStackTraceString(e), TAG);
                                    return null;
                                }
                                // Builds CONTENT_URI/group_id/<groupId>, for example
                                // .../group_id/G7, to read the group's stored folder_token row.
                                Uri groupInfo = Uri.withAppendedPath(RShare.GroupInfo.CONTENT_URI, "group_id");
                                groupInfo = Uri.withAppendedPath(groupInfo, groupId);
                                Cursor cursor = RShareApplication
                                        .getRShareDbHandler()
                                        .query(groupInfo, null, null, null, null);
                                String folderAccessToken = null;
                                // Reads the folder_token column of the first row only; with no
                                // row, folderAccessToken stays null. The cursor is closed on both
                                // branches.
                                if (cursor != null && cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    folderAccessToken = cursor.getString(cursor
                                            .getColumnIndexOrThrow("folder_token"));
                                    cursor.close();
                                } else if (cursor != null) {
                                    cursor.close();
                                }
                                ELog.d("New folder_token loaded", TAG);
                                // Requests whose URL contains "/ors" carry the token as an
                                // access_token query parameter; all others carry it in the
                                // Access-token header.
                                if (request.getUrl().contains("/ors")) {
                                    if (request instanceof GsonRequest) {
                                        String newUrl;
                                        CommonRequest orsrequest = (GsonRequest) request;
                                        // An upload retry must send its body again, so the fetch
                                        // listener is asked for a new stream built from the
                                        // request's user-data Bundle; a null stream leaves the old
                                        // one in place. The listener must be set for upload URLs,
                                        // or this call throws NullPointerException.
                                        if (orsrequest.getUrl().contains("ors/v2/upload")) {
                                            InputStream is = orsrequest.getFetchISListener()
                                                    .refreshInputStream((Bundle)orsrequest.getUserData());
                                            if (is != null) {
                                                ((GsonRequest) request).setInputStream(is);
                                            }
                                        }
                                        // Replaces the access_token value up to the next '&':
                                        // "?uid=G7&access_token=abc&x=1" becomes
                                        // "?uid=G7&access_token=NEW&x=1". A URL without
                                        // access_token is left as it was.
                                        newUrl = request.getUrl().replaceAll("access_token=[^&]+",
                                                "access_token=" + folderAccessToken);
                                        orsrequest.setUrl(newUrl);
                                    } else if (request instanceof FileRequest) {
                                        String newUrl;
                                        CommonRequest orsrequest = (FileRequest) request;
                                        newUrl = request.getUrl().replaceAll("access_token=[^&]+",
                                                "access_token=" + folderAccessToken);
                                        orsrequest.setUrl(newUrl);
                                    }
                                } else {
                                    try {
                                        // Writes into the map returned by getHeaders(); if
                                        // AuthFailureError is thrown, it is printed and the
                                        // request is still returned with its old header.
                                        request.getHeaders()
                                                .put("Access-token", folderAccessToken);
                                    } catch (AuthFailureError e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Returns the same request object, now changed, not a copy.
                                returnRequest = request;
                            }
                        }
                    } else {
                        // The lock is held across both the refresh and the rewrite, so threads
                        // that fail together run this block one after another.
                        synchronized (SYNC_ACCESS_TOKEN) {
                            // If two requests occurs simultaneously when both of them returned authorization error,
                            // one of the requests will refresh the access token.
                            // So, we will check how much time has passed by last refresh time to skip duplicate refresh procedure.
                            long lastRefreshTime = EPref.getLong("last_access_token_refresh_time", 0);
                            // Refreshes only if more than 600000 ms have passed since the stored
                            // time; otherwise it reuses the stored token. For example, stored
                            // 1,000,000 and now 1,300,000 gives 300,000, so there is no refresh.
                            // The default of 0 makes the first check pass, and this method reads
                            // the time but never writes it.
                            if (System.currentTimeMillis() - lastRefreshTime > 600000L) {
                                // These rcodes and "Invalid refresh_token." renew the refresh
                                // token instead of the access token.
                                if ((error.getRcode() == 4000401111l) ||
                                        (error.getRcode() == 4000402111l) ||
                                        (error.getRcode() == 4000401151l) ||
                                        (TextUtils.equals("Invalid refresh_token.", error.getRmsg()))) {
                                    LoginTransaction loginTransaction = new LoginTransaction(CommonApplication.getContext());
                                    // A return of 0 means success, and the new refresh token is
                                    // put in the Refresh-Token header. On failure the method does
                                    // not stop but goes on with the stored access token.
                                    if (loginTransaction.updateRefreshToken() == 0) {
                                        ELog.i("Got new refresh_token ", TAG);
                                        try {
                                            request.getHeaders().put("Refresh-Token", AccountDBMgr.getRefreshToken(SimUtil.getIMSI()));
                                        } catch (AuthFailureError e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    ELog.i("Refreshing access token.", TAG);
                                    LoginTransaction loginTransaction = new LoginTransaction(CommonApplication.getContext());
                                    // Any non-zero result ends with null and leaves the request
                                    // unchanged.
                                    if (loginTransaction.updateAccessToken() != 0) {
                                        ELog.i("Refresh access_token failed. Returning null", TAG);
                                        return null;
                                    } else {
                                        ELog.i("Got new access_token: ", TAG);
                                    }
                                }
                            } else {
                                ELog.i("Refreshed access token less than 600000 ms", TAG);
                            }

                            // The token is read by the current IMSI whether or not a refresh ran
                            // above, so inside the 600000 ms window a retry takes whatever token
                            // is already stored.
                            String accessToken = AccountDBMgr.getAccessToken(SimUtil.getIMSI());
                            ELog.d("New access_token loaded, IMSI: " + SimUtil.getIMSI(), TAG);
                            if (request.getUrl().contains("/ors")) {
                                String newUrl;
                                // Stays null when the request is neither a GsonRequest nor a
                                // FileRequest; its URL is then left as it is, yet the request is
                                // still returned.
                                CommonRequest orsrequest = null;
                                if (request instanceof GsonRequest) {
                                    orsrequest = (GsonRequest) request;
                                    if (orsrequest.getUrl().contains("ors/v2/upload")) {
                                        InputStream is = orsrequest.getFetchISListener()
                                                .refreshInputStream((Bundle)orsrequest.getUserData());
                                        if (is != null) {
                                            ((GsonRequest) request).setInputStream(is);
                                        }
                                    }
                                } else if (request instanceof FileRequest) {
                                    orsrequest = (FileRequest) request;
                                }

                                // The same rewrite as on the folder path:
                                // "access_token=abc&uid=G7" becomes "access_token=NEW&uid=G7".
                                newUrl = request.getUrl().replaceAll("access_token=[^&]+",
                                        "access_token=" + accessToken);
                                if (orsrequest != null) {
                                    orsrequest.setUrl(newUrl);
                                }
                            } else {
                                try {
                                    request.getHeaders().put("Access-token", accessToken);
                                } catch (AuthFailureError e) {
                                    e.printStackTrace();
                                }
                            }
                            returnRequest = request;
                        }

                    }


                }
            }
        }
        return returnRequest;
    }

    @Override
    public boolean refreshAccessToken() {
        ELog.i("refreshAccessToken() of TCP channel.", TAG);
        LoginTransaction loginTransaction = new LoginTransaction(CommonApplication.getContext());
        boolean success = false;
        if (loginTransaction.updateAccessToken() == 0) {
            success = true;
            ELog.i("Got new access_token: ", TAG);
        } else {
            ELog.i("Refresh access_token failed. Returning null", TAG);
        }
        return success;
    }

    /**
     * A raw Map lookup: a missing key gives null, and a non-String value throws
     * ClassCastException.
     */
    private String getDetailsFromHeader(Map headers, String key) {
        return (String) headers.get(key);
    }

    /**
     * Splits on '?' and '&' and then on '=', and returns the first value whose key matches ignoring case,
     * or null when none does. For example, "a=1&UID=G7&b=2" with key "uid" gives "G7".
     */
    private String getDetailsFromURL(String url, String key) {
        String value = null;

        String[] tokens = url.split("[?&]");

        for(String s: tokens ) {
            // The path before '?' is also checked as a piece. A matching piece with no '=' has no
            // token[1], so it throws ArrayIndexOutOfBoundsException, and a value that contains '='
            // is cut at its first '='.
            String[] token = s.split("=");
            if (token[0].equalsIgnoreCase(key)) {
                value = token[1];
                break;
            }
        }

        return value;
    }
}
