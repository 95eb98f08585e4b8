/*
 * Copies a public EnhancedAccountMessageRequest into the wire-level PushMessageRequest and sends
 * it through EasySignUpServiceManager, with this object as the callback. The PushMessageResponse
 * that comes back is copied into a public EnhancedAccountMessageResponse for the listener.
 * sendMessage stores the listener first, so an authentication failure and the later server answer
 * both reach the same listener. Authentication is checked against the current SIM's IMSI before
 * anything is built, so no request goes out when it fails.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountMessageListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccountMessageRequest;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountMessageResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpServiceManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.PushMessageRequest;
import com.samsung.android.sdk.ssf.account.io.PushMessageResponse;

/**
 * Sends a push message to other users of a service and reports each receiver's outcome.
 */
public class SendMessageTransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "SendMessageTransaction";

    private EnhancedAccountMessageListener mListener;

    public SendMessageTransaction(Context context) {
        super(context);
    }

    public void sendMessage(EnhancedAccountMessageRequest request, EnhancedAccountMessageListener listener) {
        mListener = listener;
        // Any non-zero code from checkAuthentication goes to the listener unchanged and ends the
        // call.
        int code = checkAuthentication(SimUtil.getIMSI());
        if (code != 0) {
            notifyError(mListener, code);
            return;
        }
        PushMessageRequest body = new PushMessageRequest();
        body.target_sid = request.getTargetSid();
        EnhancedAccountMessageRequest.PushMessage message = request.getPushMessage();
        // A null push message leaves push_message unset in the body, rather than sending an empty
        // object.
        if (message != null) {
            body.push_message = new PushMessageRequest.PushMessage();
            body.push_message.title = message.getTitle();
            body.push_message.description = message.getDescription();
            body.push_message.pkg = message.getPackage();
            body.push_message.url = message.getUrl();
            body.push_message.open_type = message.getOpenType();
            body.push_message.image_url = message.getImageUrl();
            body.push_message.ext = message.getExternalFields();
        }
        // Receivers are copied one to one and in order. A null array leaves receiver_info unset,
        // while an empty array sends an empty one.
        EnhancedAccountMessageRequest.ReceiverInfo[] receivers = request.getReciverInformation();
        if (receivers != null) {
            body.receiver_info = new PushMessageRequest.Receiver[receivers.length];
            for (int i = 0; i < receivers.length; i++) {
                body.receiver_info[i] = new PushMessageRequest.Receiver();
                body.receiver_info[i].ccc = receivers[i].getCcc();
                body.receiver_info[i].phone_number = receivers[i].getPhoneNumber();
            }
        }
        // "push" and token 160 go with the body; the answer arrives later in onResponse.
        new EasySignUpServiceManager().SendMessage("push", body, 160, this);
    }

    @Override
    public void onResponse(int token, Object response, SsfResult result, Object extra) {
        // Only HTTP 200 with a PushMessageResponse body counts as success.
        if (result.httpStatusCode == 200 && response instanceof PushMessageResponse) {
            PushMessageResponse sent = (PushMessageResponse) response;
            EnhancedAccountMessageResponse answer = new EnhancedAccountMessageResponse();
            // left_blocking_hour is copied even when the answer has no receiver entries.
            answer.setLeftBlockingHour(sent.left_blocking_hour);
            if (sent.receiver_info != null) {
                EnhancedAccountMessageResponse.ReceiverInfo[] infos =
                        new EnhancedAccountMessageResponse.ReceiverInfo[sent.receiver_info.length];
                for (int i = 0; i < infos.length; i++) {
                    PushMessageResponse.Receiver r = sent.receiver_info[i];
                    // Each entry keeps the ccc and number together with the status st and message
                    // rmsg as the server sent them, in the server's order.
                    infos[i] = new EnhancedAccountMessageResponse.ReceiverInfo(r.ccc, r.phone_number, r.st, r.rmsg);
                }
                answer.setReciverInformation(infos);
            }
            mListener.onSuccess(answer);
        } else {
            ELog.logErrorResponse(result, TAG);
            // A 200 with another body type reports 11000; any other status reports
            // result.resultCode.
            notifyError(mListener, result.httpStatusCode == 200 ? 11000 : result.resultCode);
        }
    }
}
