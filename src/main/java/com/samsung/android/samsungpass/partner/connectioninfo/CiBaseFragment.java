package com.samsung.android.samsungpass.partner.connectioninfo;

import com.samsung.android.samsungpass.common.BaseFragment;
import com.samsung.android.samsungpass.common.tnc.data.AgreementItem;

/**
 * Base of the pages of CiActivity; the host hears each page's outcome through
 * ConnectionResultListener.
 */
public abstract class CiBaseFragment extends BaseFragment {

    public interface ConnectionResultListener {
        /** The identity was accepted and an SMS code was sent; the session's access token. */
        void onIdentityVerificationCompleted(String identityNumber);

        void onSmsCodeVerificationCompleted(boolean isSuccess, boolean isCiNotMatch);

        void onDetailAgreementClick(AgreementItem organizationItem, String appName);

        void on3rdOfferAgreementVerified();
    }
}
