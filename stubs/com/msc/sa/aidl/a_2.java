// Stand-in for the callback interface of the device's account (sign-in) service, which no
// registry serves; its name is the one the calling code uses. Each answer carries the request id,
// whether it succeeded and its result data.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    void onReceiveAccessToken(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveChecklistValidation(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveDisclaimerAgreement(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveAuthCode(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveSCloudAccessToken(int requestID, boolean isSuccess, Bundle resultData);

    void onReceivePasswordConfirmation(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveRLControlFMM(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveRubinRequest(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveRequiredConsent(int requestID, boolean isSuccess, Bundle resultData);

    void onReceiveClearConsentData(int requestID, boolean isSuccess, Bundle resultData);

    abstract class a_3 extends Binder implements a_2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
