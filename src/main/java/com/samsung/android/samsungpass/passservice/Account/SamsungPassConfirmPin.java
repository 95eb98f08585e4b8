/*
 * Confirms a PIN through PassOperation. doOperation receives a challenge and checks that both
 * mPinCode and mPinDSK were given. It then asks for an AccountConfirmPinResponse, replaces stored
 * key data with the returned key handle encoded as Base64Url, and passes the response's assertion
 * to sendSuccess. Every failure, including any exception thrown on the way, is reported with code
 * 255.
 */
package com.samsung.android.samsungpass.passservice.Account;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.AccountConfirmPinResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;

import androidx.annotation.NonNull;

class SamsungPassConfirmPin extends SamsungPassAccountOperation {

    private static final String TAG = SamsungPassConfirmPin.class.getSimpleName();

    private final byte[] mPinDSK;
    private final byte[] mPinCode;

    public SamsungPassConfirmPin(int serviceId, @NonNull byte[] pinDsk, @NonNull byte[] pin,
                                 @NonNull SamsungPassAccountOperations.SamsungPassAccountOperationListener listener) {
        super(serviceId, listener);

        mPinDSK = pinDsk;
        mPinCode = pin;
    }

    private void doConfirmPinOperation(byte[] challenge) {
        PSLog.i(TAG, "sii-cp");

        if (mPinDSK == null) {
            PSLog.e(TAG, "PinDSK is null");
            sendFailure(255);
            return;
        }

        if (mPinCode == null) {
            PSLog.e(TAG, "Pin is null");
            sendFailure(255);
            return;
        }

        AccountConfirmPinResponse response = PassOperation.getInstance().accountConfirmPin(mPinCode, mPinDSK, challenge);
        if (response == null) {
            sendFailure(255);
            return;
        }

        String encodedDeviceKeyHandle = Encoding.Base64Url.encode(response.getKeyHandle());

        // Stored key data is cleared first and only then is the new handle written; in the
        // opposite order the clear would run after the write.
        KeyStorage.removeKeyStorage();
        KeyStorage.setDeviceKeyHandle(encodedDeviceKeyHandle);

        sendSuccess(response.getAssertion());

        PSLog.i(TAG, "sii-cp completed");
    }

    /**
     * An exception from PassOperation, the encoder or KeyStorage becomes a failure with code 255
     * instead of reaching the caller.
     */
    @Override
    public void doOperation(byte[] challenge) {
        try {
            doConfirmPinOperation(challenge);
        } catch (Exception e) {
            PSLog.e(TAG, "confirmPinOperation failed : " + e.getMessage());
            sendFailure(255);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
