/*
 * Signs an account in through PassOperation using a user id, a device id and the mSaDSK bytes,
 * then persists the returned key material. doOperation rejects a null mSaDSK or a zero id with
 * code 255, and a missing response or key handle with code 163. On success it replaces stored key
 * data with the Base64Url key handle, the algorithm name and Base64 copies of the hash, its
 * signature, the sign data, the signature and each certificate. It then reports success with no
 * payload.
 */
package com.samsung.android.samsungpass.passservice.Account;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.AccountSignInResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;

import androidx.annotation.NonNull;

import java.util.stream.Collectors;

class SamsungPassSignIn extends SamsungPassAccountOperation {

    private static final String TAG = SamsungPassSignIn.class.getSimpleName();

    private final byte[] mSaDSK;
    private final long mUsrId;
    private final long mDvcId;

    public SamsungPassSignIn(int serviceId, @NonNull byte[] saDsk, long usrId, long dvcId,
                             @NonNull SamsungPassAccountOperations.SamsungPassAccountOperationListener listener) {
        super(serviceId, listener);

        mSaDSK = saDsk;
        mUsrId = usrId;
        mDvcId = dvcId;
    }

    @Override
    public void doOperation(byte[] challenge) {
        PSLog.i(TAG, "sii");

        if (mSaDSK == null) {
            PSLog.e(TAG, "SaDSK is null");
            sendFailure("SignIn SaDSK null", 255);
            return;
        }

        // A long cannot be null, so 0 is taken to mean the id is missing; a real id of 0 is
        // rejected the same way.
        if (mUsrId == 0) {
            PSLog.e(TAG, "mUsrId is null");
            sendFailure("SignIn mUsrId null", 255);
            return;
        }

        if (mDvcId == 0) {
            PSLog.e(TAG, "mDvcId is null");
            sendFailure("SignIn mDvcId null", 255);
            return;
        }

        // The challenge given to doOperation is forwarded unchanged and is not checked here.
        AccountSignInResponse response = PassOperation.getInstance().accountSignIn(mUsrId, mDvcId, mSaDSK, challenge);
        if (response == null) {
            // A null response, like a missing key handle below, is reported with 163 rather than
            // the 255 used for missing inputs.
            sendFailure("Framework SignIn fail", 163);
            return;
        }

        // Without a key handle nothing is stored and a failure is sent.
        if (response.getKeyHandle() != null) {

            String encodedDeviceKeyHandle = Encoding.Base64Url.encode(response.getKeyHandle());

            // Clearing runs before every write below, so entries left by an earlier sign-in or
            // sign-up are dropped and only this response's values remain.
            KeyStorage.removeKeyStorage();
            KeyStorage.setDeviceKeyHandle(encodedDeviceKeyHandle);

            PSLog.i(TAG, "Algorithm : " + response.getSignatureAlgorithm());
            KeyStorage.setSignAlgorithm(response.getSignatureAlgorithm());
            KeyStorage.setKeyHash(Encoding.Base64.encode(response.getHash()));
            KeyStorage.setKeyHashSignature(Encoding.Base64.encode(response.getHashSignature()));
            KeyStorage.setSignData(Encoding.Base64.encode(response.getSignData()));
            KeyStorage.setSignature(Encoding.Base64.encode(response.getSignature()));
            // Each certificate's bytes are Base64-encoded in list order into a list of strings.
            KeyStorage.setCertList(response.getCertificates().stream().map(Encoding.Base64::encode).collect(Collectors.<String>toList()));

            PSLog.i(TAG, "signData : " + Encoding.Base64.encode(response.getSignData()));
            PSLog.i(TAG, "signature : " + Encoding.Base64.encode(response.getSignature()));

            // Success carries a null payload; the outcome of sign-in is the key data stored above.
            sendSuccess(null);
        } else {
            sendFailure("Framework SignIn fail", 163);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
