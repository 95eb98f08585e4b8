package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request;

/**
 * A two-factor confirmation that reached this device: how it was asked, by which device and
 * device type, and the result (1 confirmed).
 */
public class EnhancedAccount2FAConfirmInfo {
    private final String mAuthType;
    private final String mAuthDevice;
    private final int mAuthResult;
    private final String mDeviceType;

    public EnhancedAccount2FAConfirmInfo(String authType, String authDevice, int authResult, String deviceType) {
        mAuthType = authType;
        mAuthDevice = authDevice;
        mAuthResult = authResult;
        mDeviceType = deviceType;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public String getAuthDevice() {
        return mAuthDevice;
    }

    public int getAuthResult() {
        return mAuthResult;
    }

    public String getDeviceType() {
        return mDeviceType;
    }
}
