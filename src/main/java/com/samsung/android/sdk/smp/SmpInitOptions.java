package com.samsung.android.sdk.smp;

/**
 * Options of {@link SmpFeature#init}: debug logging and the SPP app id.
 */
public class SmpInitOptions {

    private boolean mEnableDebugLog;
    private String mSppAppId;

    public void setEnableDebugLog(boolean enable) {
        mEnableDebugLog = enable;
    }

    public boolean isEnableDebugLog() {
        return mEnableDebugLog;
    }

    public void setSppAppId(String sppAppId) {
        mSppAppId = sppAppId;
    }

    public String getSppAppId() {
        return mSppAppId;
    }
}
