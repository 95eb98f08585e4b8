/*
 * Turns replies to the requests that ServiceServerProtocol builds into calls on the wrapped
 * SsfListener. onResponse switches on reqWhat, the TOKEN_REQ_* value from 1 to 5, and casts the
 * decoded body to the matching type. It filters or reshapes that body and passes it on with an
 * SsfResult that carries the HTTP status. onError maps Volley error types, and a known
 * invalid-token body, to SDK result codes and passes a null payload. Every path ends in
 * mSsfListener.onResponse except an unknown reqWhat in onResponse, which only logs.
 */
package com.samsung.android.sdk.ssf.message.server;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.message.io.GetDuidResponse;
import com.samsung.android.sdk.ssf.message.io.GetMsisdnResponse;
import com.samsung.android.sdk.ssf.message.io.GetPublicKeyResp;
import com.samsung.android.sdk.ssf.message.io.KeySet;
import com.samsung.android.sdk.ssf.message.io.PublicKeySet;
import com.samsung.android.sdk.ssf.message.io.ServiceServerError;
import com.samsung.android.sdk.ssf.message.io.User;
import com.samsung.android.sdk.ssf.message.util.MessageLog;

import java.util.ArrayList;

public class ServiceServerResponseListener extends ResponseListener {

    private static final String TAG = ServiceServerResponseListener.class.getSimpleName();

    public ServiceServerResponseListener(SsfListener ssfListener) {
        super(ssfListener);
    }

    @Override
    public void onResponse(int reqWhat, Object response, int httpStatusCode, Object userData) {

        MessageLog.i("onResponse. reqWhat: " + reqWhat + ", httpStatusCode: " + httpStatusCode, TAG);
        // A new result for each reply. Only httpStatusCode is filled in; resultCode keeps its
        // default on success.
        SsfResult ssfResult = new SsfResult();
        ssfResult.httpStatusCode = httpStatusCode;

        switch (reqWhat) {
        case 1:
            // Token 1 (chat-id lookup by phone number).
            GetDuidResponse getDuidResp = (GetDuidResponse) response;
            if (getDuidResp != null) {
                ArrayList<User> list = new ArrayList<User>();
                for (GetDuidResponse.ChatUser chatUser : getDuidResp.getChatidList()) {
                    String msisdn = chatUser.getMsisdn();
                    long chatid = chatUser.getChatid();

                    // Entries with an empty number or chat id 0 are logged and skipped, so the
                    // list can be shorter than the request or empty. For example, three numbers
                    // with one unknown give two Users.
                    if (TextUtils.isEmpty(msisdn)) {
                        MessageLog.e("onResponse. Invalid msisdn. Skip it.", TAG);
                        continue;
                    } else if (chatid == 0) {
                        MessageLog.e("onResponse. No such user.", TAG);
                        MessageLog.d("onResponse. msisdn: " + msisdn, TAG);
                        continue;
                    }

                    list.add(new User(chatid, msisdn));
                }

                mSsfListener.onResponse(reqWhat, list, ssfResult, userData);

                // This break is inside the null check, so a null body falls through to the
                // null-payload call below.
                break;
            }

            mSsfListener.onResponse(reqWhat, null, ssfResult, userData);
            break;
        case 2:
            GetMsisdnResponse getMsisdnResp = (GetMsisdnResponse) response;
            // A missing body or list is sent on as null, unlike a reply whose entries were all
            // filtered out, which arrives as an empty list.
            if (getMsisdnResp == null || getMsisdnResp.getMsisdnList() == null) {
                mSsfListener.onResponse(reqWhat, null, ssfResult, userData);
                break;
            }

            ArrayList<User> list = new ArrayList<User>();
            for (GetDuidResponse.ChatUser chatUser : getMsisdnResp.msisdnList) {
                String msisdn = chatUser.getMsisdn();
                long duid = chatUser.getChatid();
                // Same filter as token 1, tested in the other order: a User needs both a non-zero
                // id and a non-empty number.
                if (duid == 0) {
                    MessageLog.e("onResponse. Invalid duid. Skip it.", TAG);
                    continue;
                } else if (TextUtils.isEmpty(msisdn)) {
                    MessageLog.e("onResponse. No such user.", TAG);
                    MessageLog.d("onResponse. duid: " + duid, TAG);
                    continue;
                }

                list.add(new User(duid, msisdn));
            }

            mSsfListener.onResponse(reqWhat, list, ssfResult, userData);
            break;
        case 3:
            // Token 3 logs only whether each key field is present, never its value, and passes the
            // KeySet on unchanged.
            KeySet keySet = (KeySet) response;
            if (keySet == null) {
                mSsfListener.onResponse(reqWhat, null, ssfResult, userData);
                break;
            }
            MessageLog.i("onResponse. Get ChatId: " + keySet.getChatid(), TAG);
            if (!TextUtils.isEmpty(keySet.getKey())) {
                MessageLog.i("onResponse. Get Key.", TAG);
            }
            if (!TextUtils.isEmpty(keySet.getGpbauthkey())) {
                MessageLog.i("onResponse. Get Gpbauthkey.", TAG);
            }
            if (!TextUtils.isEmpty(keySet.getExpiredkey())) {
                MessageLog.i("onResponse. Get Expiredkey.", TAG);
            }
            mSsfListener.onResponse(reqWhat, keySet, ssfResult, userData);
            break;
        case 4:
            // Token 4 (public-key upload) ignores the reply body. The listener sees a null payload
            // with the HTTP status.
            mSsfListener.onResponse(reqWhat, null, ssfResult, userData);
            break;
        case 5:
            if (response == null) {
                mSsfListener.onResponse(reqWhat, null, ssfResult, userData);
                break;
            }

            // One PublicKeySet per element, in the same order, copied from chatid, publickey and
            // signkey. An empty array gives an empty array, not null.
            GetPublicKeyResp[] getResp = (GetPublicKeyResp[]) response;
            PublicKeySet[] publicKeySet = new PublicKeySet[getResp.length];
            for (int i = 0; i < getResp.length; i++) {
                publicKeySet[i] = new PublicKeySet(getResp[i].chatid, getResp[i].publickey, getResp[i].signkey);

                if (!TextUtils.isEmpty(publicKeySet[i].getPublickey())) {
                    MessageLog.i("onResponse. Get public Key: " + publicKeySet[i].getPublickey(), TAG);
                }
                if (!TextUtils.isEmpty(publicKeySet[i].getSignkey())) {
                    MessageLog.i("onResponse. Get sign key: " + publicKeySet[i].getSignkey(), TAG);
                }
            }

            mSsfListener.onResponse(reqWhat, publicKeySet, ssfResult, userData);
            break;
        // No listener call is made here, so a caller waiting on an unknown token is never
        // answered.
        default:
            MessageLog.e("onResponse. Unknown response.", TAG);
        }
    }

    @Override
    public void onError(int reqWhat, VolleyError error, Object userData) {
        SsfResult ssfResult;

        MessageLog.i("onError. reqWhat: " + reqWhat, TAG);

        // A null error makes the listener receive a null SsfResult as well as a null payload.
        if (error == null) {
            MessageLog.e("onError. Invalid error.", TAG);
            ssfResult = null;
        } else {
            MessageLog.e("onError. error.cause: " + error.getCause(), TAG);
            ssfResult = new SsfResult();

            // Checks run in this order, so a type matching an earlier branch never reaches a later
            // one. Only errors outside CancelError, TimeoutError, k and SocketError have their network
            // response read, and a CancelError leaves resultCode and httpStatusCode unset.
            if (error instanceof CancelError) {
                // Ignore
            } else if (error instanceof TimeoutError) {
                ssfResult.resultCode = 11001;
            } else if (error instanceof NoConnectionError  || error instanceof SocketError) {
                // In Volley, NoConnectionError extends NetworkError, so it must be tested before
                // the NetworkError branch below to get 11002 and not 11000.
                ssfResult.resultCode = 11002;
            } else {
                // Other VolleyError types, such as parse or auth failures, keep the default
                // resultCode but still have their response read.
                if (error instanceof NetworkError) {
                    ssfResult.resultCode = 11000;
                } else if (error instanceof ServerError) {
                    ssfResult.resultCode = 12000;
                }

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse == null) {
                    MessageLog.e("onError. Invalid networkResponse.", TAG);
                } else {
                    // The status is copied for every code, though only 400 is examined below.
                    ssfResult.httpStatusCode = networkResponse.statusCode;

                    String responseData = null;
                    if (networkResponse.data != null) {
                        // Decoded with the platform default charset.
                        responseData = new String(networkResponse.data);
                    }
                    MessageLog.e("onError. responseData: " + responseData, TAG);

                    Gson gson = new Gson();
                    ServiceServerError serviceServerError = null;

                    if (!TextUtils.isEmpty(responseData)) {
                        try {
                            // A body that Gson cannot parse leaves serviceServerError null, so the
                            // 400 check below does nothing.
                            serviceServerError = gson.fromJson(responseData, ServiceServerError.class);
                        } catch (Exception e) {
                            // An unparsable body leaves no server error
                        }
                    }

                    // Only 400 can change the code. A ServerError with status 400 and rcode
                    // 4000400112, or the matching rmsg, goes from 12000 to 12001 and copies the
                    // server code and message. Any other 400 body keeps 12000.
                    switch (ssfResult.httpStatusCode) {
                    case 400:
                        if (serviceServerError != null) {
                            if (serviceServerError.rcode == 4000400112L /* Invalid access_token */
                                    || TextUtils.equals(serviceServerError.rmsg, "Invalid access_token.")) {
                                ssfResult.resultCode = 12001;
                                ssfResult.serverErrorCode = serviceServerError.rcode;
                                ssfResult.serverErrorMsg = serviceServerError.rmsg;
                            }
                        }
                        break;
                    }
                }
            }
        }

        MessageLog.e("onError. result: " + ssfResult, TAG);
        // Every error path gives the listener a null payload. Callers tell the failure kind apart
        // by resultCode and httpStatusCode.
        mSsfListener.onResponse(reqWhat, null, ssfResult, userData);
    }

}
