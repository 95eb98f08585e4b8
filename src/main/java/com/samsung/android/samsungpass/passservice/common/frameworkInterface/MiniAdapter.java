/*
 * Adapter that APIFactory picks for GED devices. It reads system properties by reflection and
 * answers each NFC and vibration call with a fixed result that performs nothing.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

import android.content.Context;
import android.os.Vibrator;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.lang.reflect.Method;

public class MiniAdapter implements IAPIInterface{
    private static final String TAG = "MiniAdapter";

    /**
     * obtain SystemProperties value
     * @param key : SystemProperties key
     * @return if error return Empty String
     */
    public String SystemProperties_get(String key) {
        String sRet = "";
        try {
            // Reflection lets this compile against the public SDK, where
            // android.os.SystemProperties is hidden. The Class object is passed as the receiver,
            // which a static method ignores.
            Class<?> param = Class.forName("android.os.SystemProperties");
            Method method = param.getMethod("get", new Class[] {String.class});
            sRet = (String)method.invoke(param, new Object[] {key});
        } catch (Exception e) {
            PSLog.w(TAG, e.toString());
            sRet = "";
        }
        return sRet;
    }

    @Override
    public void playHaptic(int index) {

    }

    @Override
    public boolean Vibrator_isEnableIntensity(Vibrator vibrator) {
        // Always false here, so SEPVibration2801.playVibrate, which checks this through
        // APIFactory, would play nothing with this adapter.
        return false;
    }

    @Override
    public int GetAdapterState(Context context) {
        // Always -1 here, and the NFC methods below always return false, so callers see no state
        // and no completed NFC change.
        return -1;
    }

    @Override
    public boolean EnableReaderMode(Context context) {
        return false;
    }

    @Override
    public boolean DisableReaderMode(Context context) {
        return false;
    }

    @Override
    public boolean SetNfcEnable(Context context) {
        return false;
    }

    @Override
    public boolean SetNfcDisable(Context context) {
        return false;
    }
}
