/*
 * Event codes for haptic feedback, plus the single call that plays one; SEPVibration2801 maps each
 * code to a framework vibration index.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

public interface VibrationInterface {
    public static final int VIBRATE_CARD_SWIPE = 0;
    public static final int VIBRATE_ERROR = 1;
    public static final int VIBRATE_FAIL = 2;
    public static final int VIBRATE_MEASURE = 3;
    public static final int VIBRATE_SUCCESS = 4;
    /**
     * The values skip 5, and playVibrate treats any code it has no case for as a no-op.
     */
    public static final int VIBRATE_NFILTER = 6;
    public static final int VIBRATE_MEASURE_W = 7;
    public static final int VIBRATE_LONG_PRESS = 8;
    public static final int VIBRATE_NFC_PAYMENT_SUCCESS = 9;
    public static final int VIBRATE_CARD_EXPAND_COLLAPSE = 10;

    void playVibrate(int num);
}
