/*
 * Runs one billing-service operation that holds a card record and an optional completion listener.
 * Any incoming message is reported as success and any error as failure. Both outcomes go through
 * sendResponse, which notifies the listener if one is present and then unbinds the service.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.billing.message.CardData;
import com.samsung.android.samsungpass.passservice.billing.message.RequestBuilder;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class RequestDeletedCardInfo extends BillingServiceOperation {

    private static final String TAG = "RequestDeletedCardInfo";

    private final RequestBuilder.AddCardInfoListener mListener;
    private final CardData mCardData;

    public RequestDeletedCardInfo(@NonNull Context context, @NonNull CardData cardData, @Nullable RequestBuilder.AddCardInfoListener listener) {
        super(context);
        mCardData = cardData;
        mListener = listener;
    }

    @Override
    public void doHandleMessage(String msg) {
        // The message text is not inspected, so any reply counts as success with an empty error
        // string.
        sendResponse(true, "");
    }

    @Override
    public void sendError() {
        sendResponse(false, "");
    }

    private void sendResponse(boolean result, @NonNull String errorMessage) {
        PSLog.i(TAG, "sendResponse");
        // The listener is nullable, so completion is only announced when one was supplied, while
        // unbinding happens either way.
        if (mListener != null) {
            mListener.onComplete(result, errorMessage);
        }
        unbindService();
    }

    @Override
    public int getRequestCode() {
        // Request code for this operation; the card list request uses 1002.
        return 1003;
    }

    @Override
    public void request() {
        PSLog.i(TAG, "DEL");
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getRequestMessage() {
        // This operation builds no request body and returns null.
        return null;
    }

}
