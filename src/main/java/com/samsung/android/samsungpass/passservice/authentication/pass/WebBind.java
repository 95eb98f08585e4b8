/*
 * Handles web bind. WebAuthOperation runs the FIDO authenticate step, and this class then posts
 * the bind result to the Pass server. It supplies only its tag and that server call. The shared
 * PassServerRequestListener turns the reply into the next event.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bind operation (for the web)
 */
public class WebBind extends WebAuthOperation {
    private static final String TAG = WebBind.class.getSimpleName();

    public WebBind(int requestId, @NonNull PartnerInfo partnerInfo, int packageUid, @NonNull String passToken, @Nullable byte[] wrappedData, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, partnerInfo, packageUid, passToken, wrappedData, authenticateListener);
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void doPassOperation(String fidoResponse) {
        // request Pass-bind
        SamsungPassNetworkOperations.postWebBindResult(
                getAppId(), getAppVersion(), getAppCertHash(),
                getPartnerInfo(), getSamsungEventId(),
                getVerificationType(), new PassServerRequestListener(this));
    }
}
