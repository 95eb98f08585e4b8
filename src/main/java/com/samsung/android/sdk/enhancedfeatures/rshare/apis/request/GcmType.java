package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

/**
 * The priority of the push that tells recipients of a share, as the share server takes it.
 */
public enum GcmType {
    NORMAL("normal"),
    HIGH("high");

    private final String mValue;

    GcmType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
