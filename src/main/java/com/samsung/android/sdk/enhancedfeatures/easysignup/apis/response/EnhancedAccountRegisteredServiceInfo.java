package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import java.util.ArrayList;

/**
 * The signed-up account as the server knows it: the verified number, the services it joined and
 * how the number was verified (MO, MT or 2FA).
 */
public class EnhancedAccountRegisteredServiceInfo {
    private String mMsisdn;
    private ArrayList<Integer> mServiceIds;
    private String mAuthType;

    public EnhancedAccountRegisteredServiceInfo(String msisdn, ArrayList<Integer> serviceIds, String authType) {
        mMsisdn = msisdn;
        mServiceIds = serviceIds;
        mAuthType = authType;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public ArrayList<Integer> getServiceIds() {
        return mServiceIds;
    }

    public String getAuthType() {
        return mAuthType;
    }
}
