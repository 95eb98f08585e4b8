package com.samsung.android.samsungpass.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;

/**
 * Keeps the device's anonymous id (OAID), which the application stores while the user allows
 * device ids. The id is the one that the device gives this app (Settings.Secure.ANDROID_ID).
 */
public class DeviceIdManager {
    private static DeviceIdManager sInstance;

    private final Context mContext;

    private DeviceIdManager(Context context) {
        mContext = context;
    }

    public static synchronized DeviceIdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceIdManager(context.getApplicationContext());
        }
        return sInstance;
    }

    @SuppressLint("HardwareIds")
    public void setOAID() {
        DeviceInfoUtils.setOAID(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
