package com.samsung.android.samsungpass.partner.connectioninfo;

import com.samsung.android.samsungpass.helper.AgreementData;

/**
 * What the CI agreement page (CiAgreement) tells the activity that hosts it.
 */
public interface ConnectionInfoContract {

    interface CiAgreementCallback {
        /** One agreement's text is to be shown in the given container. */
        void openAgreementDetail(AgreementData.AgreementItem item, int layoutId, String siteTitle);

        /** The third party's offer was agreed to and the agreement posted. */
        void onAgreementCompleted();

        /** Whether every listed condition is checked now. */
        void onAllConditionsChecked(boolean checked);
    }
}
