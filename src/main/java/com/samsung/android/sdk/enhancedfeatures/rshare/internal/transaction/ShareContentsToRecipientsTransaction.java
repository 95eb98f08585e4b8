/*
 * Sends an already-uploaded content, identified by its contents token, to a list of recipients
 * through the SSF share service. start() checks that the user is authenticated, then builds a
 * SharedContentsByPostRequest from the ShareContentsToRecipientsRequest and sends it
 * asynchronously. mSsfListener.onResponse handles the result. A 200 answer becomes a ShareResponse
 * with one push status per recipient. Any other answer is mapped to an error code and reported
 * through stop(). Listener callbacks are posted through CommonApplication.post, and cancel and
 * pause only log.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ShareListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.ShareContentsToRecipientsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareMessagePushStatus;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.ContactUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.share.ShareManager;
import com.samsung.android.sdk.ssf.share.io.ShareContentsResponse;
import com.samsung.android.sdk.ssf.share.io.SharedContentsByPostRequest;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class ShareContentsToRecipientsTransaction extends Transaction {
    private static final String TAG = ShareContentsToRecipientsTransaction.class.getSimpleName();
    /**
     * Shared RUtil instance, used here only to check that the user is authenticated before
     * anything is sent.
     */
    private RUtil mShareUtil;

    /**
     * listener between Rbox API and tr
     */
    private ShareListener mListener;

    /**
     * Shared recipients information
     */
    private ShareContentsToRecipientsRequest mRequest;

    /**
     * A time-out for each attempt, a number of retry and back off multiplier
     */
    private ConnectTimeout mConnectionTimeout = new ConnectTimeout(30 * 1000, 2, 2f);

    /**
     * ShareContentsToRecipientsTransaction
     */
    public ShareContentsToRecipientsTransaction(Context ctx, ShareContentsToRecipientsRequest request, ShareListener listener) {
        // Uses the context-only base constructor, so mMediaId stays 0 and mMediaUri stays
        // Uri.EMPTY.
        super(ctx);
        mListener = listener;
        mRequest = request;
        mShareUtil = RUtil.getInstance(ctx);
    }

    /**
     * Callback attached to the SSF request. onProgress is ignored, and each onResponse leads to
     * one onSuccess or one onError post.
     */
    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }

        @Override
        public void onResponse(final int reqWhat, Object receivedData, SsfResult result, Object orgData) {

            if (result.httpStatusCode != 200) {
                RLog.i("Http status code = " + result.httpStatusCode,
                        TAG);
                // Default code, kept when neither resultCode nor serverErrorCode matches a case
                // below.
                int err = -1;

                if (result.resultCode == 0) {
                    stopByError(-1, "Error but VolleyError is null");
                } else if (result.resultCode == 11001) {
                    stopByError(-2, "Network timeout occurs.");
                } else if (result.resultCode == 11002) {
                    RLog.e(new Throwable(result.serverErrorMsg), TAG);
                    // Loss of network is reported with SSF status 300, while every other error
                    // path here uses 401.
                    stop(300, -10, "No network connection");
                } else {
                    if (result.resultCode == 12000) {
                        err = -11;
                    } else if (result.resultCode == 11000) {
                        err = -12;
                    }

                    // The server error code overrides resultCode. For example, resultCode 12000
                    // first gives -11, but a serverErrorCode of -20 then replaces it with -20, and
                    // 12001 becomes -3.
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
                // The received data is cast to ShareContentsResponse; a null body is reported as
                // -11.
                final ShareContentsResponse res = (ShareContentsResponse) receivedData;


                if (res != null) {
                    CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            ShareResponse response = new ShareResponse();
                            response.setUrl(res.getUrl());
                            response.setContentToken(res.getContentToken());
                            response.setExpiryTime(res.getExpiredTime());
                            // reqWhat comes back as the response's request token, widened to long,
                            // so the caller can match the answer to its request.
                            response.setRequestToken((long) reqWhat);

                            ArrayList<ShareMessagePushStatus> shareList = new ArrayList<ShareMessagePushStatus>();


                            // Each push status from the server becomes one ShareMessagePushStatus,
                            // carrying the recipient number and its need_to_sms and pushable
                            // flags.
                            for (ShareContentsResponse.PushStatus pushStatusData : res.getPushStatus()) {
                                ShareMessagePushStatus data = new ShareMessagePushStatus();
                                data.setNeedToSms(pushStatusData.need_to_sms);
                                data.setPushable(pushStatusData.pushable);
                                data.setReceiverMsisdn(pushStatusData.to_msisdn);
                                shareList.add(data);
                            }
                            // The request's user data is passed back to the caller on the
                            // response.
                            response.setUserData(mRequest.getUserData());
                            response.setPushStatusList(shareList);

                            mListener.onSuccess(response);
                        }
                    });
                } else {
                    stopByError(-11, "Server Internal error. can not parse to received data.");
                }
            }
        }
    };

    /**
     * Reports err under SSF status 401; used for the authentication failure and for several
     * server-side failures.
     */
    private void stopByError(Integer err, String errStr) {
        stop(401, err.intValue(), errStr);
    }

    @Override
    public void start() {
        // With no authenticated user nothing is sent, and the listener receives -13.
        if (!(mShareUtil.isUserAuthenticated())) {
            stopByError(-13,
                    "unable to authenticate user");
        } else {
            // Recipients are copied into an array and converted to the server's format by
            // ContactUtil before the body is built.
            String[] recipients = mRequest.getToList().toArray(new String[mRequest.getToList().size()]);
            final SharedContentsByPostRequest.Body body = new SharedContentsByPostRequest.Body(ContactUtil.convertSharingListForServer(recipients));
            SharedContentsByPostRequest ssfRequest = new SharedContentsByPostRequest();
            ssfRequest.setSsfClient(CommonApplication.getSsfClient(null));
            ssfRequest.setContentsToken(mRequest.getContentsToken());
            ssfRequest.setReqId(mRequest.getReqId());
            ssfRequest.setCallback(mSsfListener);
            ssfRequest.setBody(body);
            // The device's default time zone id is sent with the request.
            ssfRequest.setTimeZone(TimeZone.getDefault().getID());
            ssfRequest.setSendPush(mRequest.isSendPush());
            // getGcmType() must not return null, because toString() is called on it.
            ssfRequest.setGcmType(mRequest.getGcmType().toString());
            // 30 000 ms per attempt, 2 retries, backoff multiplier 2.
            ssfRequest.setTimeout(mConnectionTimeout);
            ssfRequest.setSilencePush(mRequest.isSilencePush());

            // The request is sent asynchronously; its outcome arrives in mSsfListener.onResponse.
            ShareManager.sharedContentsByPost(ssfRequest);
        }
    }

    @Override
    public void cancel(int mediaId) {
        // Only logs; a request already sent is not aborted. pause below behaves the same way.
        RLog.i("ShareContentsToRecipientsTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int mediaId) {
        RLog.i("ShareContentsToRecipientsTransaction paused ", TAG);
    }

    private void stop(int ssfErr, int enhancedShareErr, String errMsg) {
        // Locale.US keeps the digits ASCII in the detail text; for example, stop(300, -10, msg)
        // gives "... st=300 r=-10 ".
        String err = String.format(Locale.US, "Fail to ShareContentsToRecipientsTransaction, st=%d r=%d ", ssfErr, enhancedShareErr);
        final EnhancedShareErrorResponse error = Utils.getError(enhancedShareErr, errMsg, err);
        if (mListener != null) {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(error);
                }
            });
        }
        RLog.i(err, TAG);
    }
}
