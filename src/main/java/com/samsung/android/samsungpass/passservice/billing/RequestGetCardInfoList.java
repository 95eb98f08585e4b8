/*
 * Fetches the user's stored card list from a billing service, one page per round. request() starts
 * by asking the base class for a session identifier. getRequestMessage() then builds a signed
 * request carrying an RSA-wrapped cipher suite and the current continuation token.
 * doHandleMessage() decrypts each returned vault entry into mCardDataList, and if the reply
 * carries a new continuation token it calls bindService() again for another round. The list, the
 * token and the listener persist across rounds until sendResponse ends the run by notifying the
 * listener, unbinding, and clearing the manager's ongoing-request flag.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.samsungpass.passservice.billing.message.CardData;
import com.samsung.android.samsungpass.passservice.billing.message.CardInfo;
import com.samsung.android.samsungpass.passservice.billing.message.RequestMessageGetCardInfoList;
import com.samsung.android.samsungpass.passservice.billing.message.ResponseMessageGetCardInfoList;
import com.samsung.android.samsungpass.passservice.billing.message.VaultData;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.util.ArrayList;

class RequestGetCardInfoList extends BillingServiceOperation {

    private static final String TAG = "RequestGetCardInfoList";

    private final BillingServiceManager.GetCardInfoListener mListener;
    private final ArrayList<CardData> mCardDataList = new ArrayList<>();
    /**
     * Empty until a reply carries a token; it is sent and signed in every request, and each new
     * token is compared with it to detect a repeated page.
     */
    private String mContinuationToken = "";

    public RequestGetCardInfoList(@NonNull Context context, @NonNull BillingServiceManager.GetCardInfoListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void doHandleMessage(String msg) {
        PSLog.i(TAG, "[" + getReqId() + "][3]");
        try {
            PSLog.d(TAG, "Result Message is " + msg);
            ResponseMessageGetCardInfoList responseMessage = ResponseMessageGetCardInfoList.fromJson(msg);
            // Any result code other than "0000" is a failure; the result message arrives
            // Base64-encoded and is decoded only for the log.
            if (!"0000".equals(responseMessage.getResultCode())) {
                byte[] tempDecoded = responseMessage.getResultMessage().getBytes(Charset.defaultCharset());
                String decodedMessage = new String(Base64.decode(tempDecoded, Base64.NO_WRAP), Charset.defaultCharset());
                PSLog.w(TAG, "Result Message : " + decodedMessage);
                sendError();
                return;
            }

            if (responseMessage.getVaultData() == null) {
                PSLog.w(TAG, "Response vault data is null");
                sendError();
                return;
            }

            // A failure while decrypting or parsing one entry stops this loop without reporting an
            // error: entries already added are kept, and processing goes on to the token check.
            try {
                for (VaultData vaultData : responseMessage.getVaultData()) {
                    String decryptedCard = VaultUtils.getDecryptedCreditCard(getEncryptionKey(),
                            getDataEncryptionAlgorithm(), vaultData.getEncryptedCreditCard());
                    PSLog.v(TAG, "DecryptedCreditCard received");
                    CardData newData = CardData.newBuilder(CardInfo.fromJson(decryptedCard),
                            vaultData.getExtraCardData()).build();
                    mCardDataList.add(newData);
                }
            } catch (Exception e) {
                PSLog.w(TAG, "Response Message parsing fail : " + e.getMessage());
            }

            if (!TextUtils.isEmpty(responseMessage.getContinuationToken())) {
                // Getting back the token that was just sent means no progress, so the run ends
                // with an error instead of requesting the same page again.
                if (mContinuationToken.equals(responseMessage.getContinuationToken())) {
                    PSLog.w(TAG, "Response has same continuationToken with already response");
                    sendError();
                    return;
                }

                PSLog.d(TAG, "Has more data - " + responseMessage.getContinuationToken());
                mContinuationToken = responseMessage.getContinuationToken();
                // The accumulated list is kept, and the next getRequestMessage() signs and sends
                // the new token.
                bindService();
                return;
            }

            sendResponse(true, mCardDataList);

        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException, such as the one Base64.decode raises for malformed
            // input, ends the run with an error; other exception types are not caught here.
            PSLog.w(TAG, "Billing request failed : " + ex.getMessage());
            sendError();
        }
    }

    @Override
    public void sendError() {
        // Failure delivers a fresh empty list, never the partially collected mCardDataList.
        sendResponse(false, new ArrayList<>());
    }

    private void sendResponse(boolean result, @NonNull ArrayList<CardData> cardList) {
        PSLog.i(TAG, "[" + getReqId() + "][4]");
        mListener.onComplete(result, cardList);
        unbindService();
        // Only sendResponse clears this flag, so it stays set while further pages are being
        // fetched.
        BillingServiceManager.setRequestOnGoing(false);
    }

    @Override
    public int getRequestCode() {
        return 1002;
    }

    @Override
    public void request() {
        PSLog.i(TAG, "[" + getReqId() + "][0]");
        // Starts the exchange by obtaining a session identifier rather than sending the list
        // request directly.
        requestSessionIdentifier();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getRequestMessage() {
        try {
            String cipherSuite = VaultUtils.getCipherSuite(getEncryptionKey(), getDataEncryptionAlgorithm(),
                    getPublicKey(), getSupportedAlgorithm());

            // For GET_CARD_LIST the HMAC covers app id, user id, country, the "Y" flag, the token
            // when non-empty, and the cipher suite; the two empty arguments fill the json and
            // session slots, which this type ignores.
            String signature = VaultUtils.getHmac(VaultUtils.HMAC_TYPE.GET_CARD_LIST,
                    getAppId(), getUserId(), getCountryCode(), "", "",
                    cipherSuite, "Y", mContinuationToken, getSharedSecret(), getSignAlgorithm());

            RequestMessageGetCardInfoList message = RequestMessageGetCardInfoList.newBuilder(getAppId(), getUserId(),
                    getCountryCode(), getLanguageCode(), cipherSuite, mContinuationToken, signature, BillingServiceManager.getServerUrl()).build();
            PSLog.v(TAG, "RequestGetCardInfoList = " + message.toJson());
            return message.toJson();
        } catch (Exception e) {
            PSLog.w(TAG, "Request Message create fail : " + e.getMessage());
        }
        // Null means the message could not be built, for example when the public key fails to
        // parse or RSA encryption throws.
        return null;
    }

}
