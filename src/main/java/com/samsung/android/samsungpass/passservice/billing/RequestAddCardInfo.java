/*
 * Registers one card in the vault through the billing service and reports the result, with a vault
 * card id, to an AddCardInfoListener. request starts the session flow inherited from the base
 * class. getRequestMessage builds the encrypted, signed JSON payload, and doHandleMessage turns
 * the reply into success or error. Every outcome goes through sendResponse, which notifies the
 * listener and then unbinds the service.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.samsungpass.passservice.billing.message.CardData;
import com.samsung.android.samsungpass.passservice.billing.message.RequestBuilder;
import com.samsung.android.samsungpass.passservice.billing.message.RequestMessageAddCardInfo;
import com.samsung.android.samsungpass.passservice.billing.message.ResponseMessageAddCardInfo;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

class RequestAddCardInfo extends BillingServiceOperation {
    private static final String TAG = RequestAddCardInfo.class.getSimpleName();
    private final CardData mCardData;
    private final RequestBuilder.AddCardInfoListener mListener;

    public RequestAddCardInfo(@NonNull Context context, @NonNull CardData cardData, @NonNull RequestBuilder.AddCardInfoListener listener) {
        super(context);
        this.mCardData = cardData;
        this.mListener = listener;
    }

    private void sendResponse(boolean result, @NonNull String vaultId) {
        PSLog.i(TAG, "[" + getReqId() + "][4]");
        this.mListener.onComplete(result, vaultId);
        unbindService();
    }

    @Override // com.samsung.android.samsungpass.passservice.billing.BillingServiceOperation
    public void request() {
        PSLog.i(TAG, "[" + getReqId() + "][0]");
        requestSessionIdentifier();
    }

    @Override // com.samsung.android.samsungpass.passservice.billing.BillingServiceOperation
    public String getTag() {
        return TAG;
    }

    @Override // com.samsung.android.samsungpass.passservice.billing.BillingServiceOperation
    public int getRequestCode() {
        // Equals REQUEST_CODE.VAULT_CARD_REGISTER; ResponseHandler rejects replies whose what
        // field differs.
        return 1001;
    }

    @Override // com.samsung.android.samsungpass.passservice.billing.BillingServiceOperation
    public String getRequestMessage() {
        try {
            // The card is encrypted with this operation's random key and the vault's data
            // algorithm; the cipher suite is derived from that same key, the algorithm, the vault
            // public key and the supported algorithm.
            String encryptedCreditCard = VaultUtils.getEncryptedCreditCard(getEncryptionKey(), getDataEncryptionAlgorithm(), this.mCardData.getCardInfo().toJson());
            String cipherSuite = VaultUtils.getCipherSuite(getEncryptionKey(), getDataEncryptionAlgorithm(), getPublicKey(), getSupportedAlgorithm());
            String extraCardData = Base64.encodeToString(this.mCardData.getExtraCardData().toJson().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            // The HMAC covers the operation name "SAVE_CARD", the identity fields and both encoded
            // payloads, with empty strings in the two remaining positions, keyed by the shared
            // secret.
            String hmac = VaultUtils.getHmac("SAVE_CARD", getAppId(), getUserId(), getCountryCode(), extraCardData, encryptedCreditCard, cipherSuite, "", "", getSharedSecret(), getSignAlgorithm());
            RequestMessageAddCardInfo requestMessage = RequestMessageAddCardInfo.newBuilder(getAppId(), getUserId(), getCountryCode(), getLanguageCode(), encryptedCreditCard, extraCardData, cipherSuite, hmac, BillingServiceManager.getServerUrl()).build();
            PSLog.v(TAG, "RequestMessageAddCardInfo = " + requestMessage.toJson());
            return requestMessage.toJson();
        } catch (Exception e) {
            PSLog.w(TAG, "Request Message create fail : " + e.getMessage());
            return null;
        }
    }

    @Override // com.samsung.android.samsungpass.passservice.billing.BillingServiceOperation
    public void doHandleMessage(String responseData) {
        PSLog.i(TAG, "[" + getReqId() + "][3]");
        try {
            PSLog.d(TAG, "Result Message is " + responseData);
            ResponseMessageAddCardInfo responseMessage = ResponseMessageAddCardInfo.fromJson(responseData);
            // Success needs both result code "0000" and a non-empty vault card id; an empty id is
            // handled as an error.
            if ("0000".equals(responseMessage.getResultCode())) {
                if (TextUtils.isEmpty(responseMessage.getVaultCardId())) {
                    PSLog.w(TAG, "Response vault card id is empty");
                    sendError();
                    return;
                }
                sendResponse(true, responseMessage.getVaultCardId());
            } else {
                // The result message is Base64 text and is decoded here only for logging.
                PSLog.w(TAG, "Result Message : " + (responseMessage.getResultMessage() != null ? new String(Base64.decode(responseMessage.getResultMessage().getBytes(Charset.defaultCharset()), Base64.NO_WRAP), Charset.defaultCharset()) : "result message is null"));
                // This result code is reported as success with the literal id "dummy" instead of
                // as an error.
                if ("8520".equals(responseMessage.getResultCode())) {
                    sendResponse(true, "dummy");
                    return;
                }
                sendError();
            }
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "Billing request failed : " + e.getMessage());
            sendError();
        }
    }

    @Override // com.samsung.android.samsungpass.passservice.billing.BillingServiceOperation
    public void sendError() {
        // Failure is reported with an empty id, and sendResponse still unbinds the service.
        sendResponse(false, "");
    }
}
