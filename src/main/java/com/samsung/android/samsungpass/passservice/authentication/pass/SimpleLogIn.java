/*
 * Handles simple login. WebAuthOperation runs the FIDO authenticate step, and this class then
 * posts the simple-login result to the Pass server. It supplies only its tag and that server call.
 * The shared PassServerRequestListener turns the server reply into the next event.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple Login operation class (Fido operation + Pass server authentication)
 */
public class SimpleLogIn extends WebAuthOperation {
    private static final String TAG = SimpleLogIn.class.getSimpleName();

    public SimpleLogIn(int requestId, @NonNull PartnerInfo partnerInfo, int packageUid, @NonNull String passToken,
                       @Nullable byte[] wrappedData, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, partnerInfo, packageUid, passToken, wrappedData, authenticateListener);
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    /**
     * fidoResponse isn't sent; the request carries the app id, version, cert hash, partner info,
     * event id and verification type.
     */
    @Override
    public void doPassOperation(String fidoResponse) {
        // request Pass-authentication
        SamsungPassNetworkOperations.postSimpleLogInResult(
                getAppId(), getAppVersion(), getAppCertHash(),
                getPartnerInfo(), getSamsungEventId(),
                getVerificationType(), new PassServerRequestListener(this));
    }
}
