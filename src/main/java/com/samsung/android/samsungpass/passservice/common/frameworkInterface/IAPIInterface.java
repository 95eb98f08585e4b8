/*
 * Framework calls the app needs for NFC control, system properties and haptics, declared once so
 * APIFactory can hand back either adapter behind one type.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

import android.content.Context;
import android.os.Vibrator;

public interface IAPIInterface {
    int GetAdapterState(Context context);
    boolean EnableReaderMode(Context context);
    boolean DisableReaderMode(Context context);
    boolean SetNfcEnable(Context context);
    boolean SetNfcDisable(Context context);
    String SystemProperties_get(String key);
    boolean Vibrator_isEnableIntensity(Vibrator vibrator);
    void playHaptic(int num);
}
