package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import android.graphics.drawable.Drawable;

/**
 * A service of the enhanced features: its id, its name and its icon (null when it has none).
 */
public class EnhancedAccountServiceInfo {
    private int mServiceId;
    private String mName;
    private Drawable mIcon;

    public EnhancedAccountServiceInfo(int serviceId, String name, Drawable icon) {
        mServiceId = serviceId;
        mName = name;
        mIcon = icon;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getName() {
        return mName;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
