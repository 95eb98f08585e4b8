/*
 * Plays a short haptic pattern for each app event code from VibrationInterface. The constructor
 * gets the system Vibrator. playVibrate then checks the adapter's intensity support, maps the
 * event to a framework haptic index and plays it as a one-shot waveform.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;

import com.samsung.android.samsungpass.base.common.platform.FloatingFeature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class SEPVibration2801 implements VibrationInterface {

    private static final String TAG = "SEPVibration2801";
    private Vibrator mVibrator = null;
    private Context mContext = null;

    public SEPVibration2801(Context context) {
        mContext = context;
        mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Converts a framework haptic index into a waveform through
     * HapticFeedbackConstants.semGetVibrationIndex and tags it with the touch magnitude type. A
     * repeat value of -1 plays it once.
     */
    private VibrationEffect createSemViberate(int index) {
        return VibrationEffect.semCreateWaveform(HapticFeedbackConstants.semGetVibrationIndex(index), -1,
                VibrationEffect.SemMagnitudeType.TYPE_TOUCH);
    }


    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void playVibrate(int num) {
        // The logged flag is read from FloatingFeature, while the check below asks the adapter, so
        // this log may not show the condition that is actually used.
        PSLog.d(TAG, "MultimediaController - playVibrate num : " + num + " isEnableIntensity: " +
                FloatingFeature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_VIBETONZ"));

        // Vibration needs both a Vibrator and adapter intensity support. getAdapter returns the
        // shared adapter, so on SEM devices this is SEPAdapter's supported-type check.
        if (mVibrator != null && APIFactory.getAdapter().Vibrator_isEnableIntensity(mVibrator)) {
            switch (num) {
                case VIBRATE_CARD_SWIPE:
                    // Card swipe also obeys the system haptic feedback setting. If the setting is
                    // absent it reads as 0, and the vibration is skipped.
                    if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0) {
                        PSLog.i(TAG, "MultimediaController - play vibrate VIBE_CARD_SWIPE");
                        this.mVibrator.vibrate(createSemViberate(1));
                        return;
                    }
                    return;
                // Measure, success and N-filter use index 1 like card swipe, and error and fail
                // both use index 5, so each of those groups plays the same effect.
                case VIBRATE_MEASURE:
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBE_MEASURE");
                    this.mVibrator.vibrate(createSemViberate(1));
                    return;
                case VIBRATE_SUCCESS:
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBE_SUCCESS");
                    this.mVibrator.vibrate(createSemViberate(1));
                    return;
                case VIBRATE_ERROR:
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBE_ERROR");
                    this.mVibrator.vibrate(createSemViberate(5));
                    return;
                case VIBRATE_FAIL:
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBE_FAIL");
                    this.mVibrator.vibrate(createSemViberate(5));
                    return;
                case VIBRATE_NFILTER:
                    this.mVibrator.vibrate(createSemViberate(1));
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBE_NFILTER");
                    return;
                case VIBRATE_MEASURE_W:
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBE_MEASURE_W");
                    this.mVibrator.vibrate(createSemViberate(2));
                    return;
                case VIBRATE_LONG_PRESS:
                    // Long press plays only on Android 12 (API 31) and later; older versions
                    // return without vibrating.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        this.mVibrator.vibrate(createSemViberate(108));
                        PSLog.i(TAG, "MultimediaController - play vibrate VIBE_LONG_PRESS");
                        return;
                    }
                    return;
                case VIBRATE_NFC_PAYMENT_SUCCESS:
                    this.mVibrator.vibrate(createSemViberate(34));
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBRATE_NFC_PAYMENT_SUCCESS");
                    return;
                case VIBRATE_CARD_EXPAND_COLLAPSE:
                    this.mVibrator.vibrate(createSemViberate(23));
                    PSLog.i(TAG, "MultimediaController - play vibrate VIBRATE_CARD_EXPAND_COLLAPSE");
                    return;
                // Codes with no case above fall through to here and do nothing.
                default:
                    return;
            }
        } else {
            PSLog.d(TAG, "MultimediaController - play vibrate NULL");
        }
    }
}
