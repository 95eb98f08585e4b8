/*
 * Registers an account through PassOperation with a user id, a device id and the given challenge,
 * and stores the returned key material. A null response, or one lacking a key handle or an
 * assertion, is reported as a failure with code 255. Otherwise stored key data is replaced by the
 * Base64Url key handle, the algorithm name, and Base64 copies of the hash, hash signature, sign
 * data and signature. The assertion is then passed to sendSuccess.
 */
package com.samsung.android.samsungpass.passservice.Account;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.AccountSignUpResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;

import androidx.annotation.NonNull;

class SamsungPassSignUp extends SamsungPassAccountOperation {

    private static final String TAG = SamsungPassSignUp.class.getSimpleName();
    private final long mUsrId;
    private final long mDvcId;

    public SamsungPassSignUp(int serviceId, long mUsrId, long mDvcId,
                             @NonNull SamsungPassAccountOperations.SamsungPassAccountOperationListener listener) {
        super(serviceId, listener);
        this.mUsrId = mUsrId;
        this.mDvcId = mDvcId;
    }

    @Override
    public void doOperation(byte[] challenge) {
        PSLog.i(TAG, "siu");

        // Unlike sign-in, the ids are passed on without a zero check, and no exception is caught
        // in this method.
        AccountSignUpResponse response = PassOperation.getInstance().accountSignUp(mUsrId, mDvcId, challenge);
        if (response == null) {
            sendFailure("SignUp fail", 255);
            return;
        }

        // Both the handle and the assertion must be present; otherwise nothing is stored and a
        // failure is sent.
        if (response.getKeyHandle() != null && response.getAssertion() != null) {
            String encodedDeviceKeyHandle = Encoding.Base64Url.encode(response.getKeyHandle());

            KeyStorage.removeKeyStorage();
            KeyStorage.setDeviceKeyHandle(encodedDeviceKeyHandle);

            PSLog.i(TAG, "Algorithm : " + response.getSignatureAlgorithm());
            KeyStorage.setSignAlgorithm(response.getSignatureAlgorithm());
            KeyStorage.setKeyHash(Encoding.Base64.encode(response.getHash()));
            KeyStorage.setKeyHashSignature(Encoding.Base64.encode(response.getHashSignature()));
            KeyStorage.setSignData(Encoding.Base64.encode(response.getSignData()));
            KeyStorage.setSignature(Encoding.Base64.encode(response.getSignature()));

            // Sign-up hands the assertion to sendSuccess, whereas sign-in sends null; no
            // certificate list is stored here.
            sendSuccess(response.getAssertion());
        } else {
            sendFailure("SignUp fail", 255);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
