/*
 * Extends the base locked screen for fingerprint and iris, sharing one guide line between them. A
 * fingerprint error turns the guide to the error color, and a runnable posted for two seconds
 * restores the default text and color. Switching biometric type or starting verification cancels
 * that restore. When the fingerprint sensor reports position 2, the guide is moved relative to the
 * sensor area each time progress hides or the window gains focus.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

@SecureScreen
@SuppressLint("ViewConstructor")
public class MultiLockedScreen extends BaseLockedScreen {
    private static final String TAG = "MultiLockedScreen";
    private static final long DISPLAY_TIMEOUT_MILLIS = 2000;
    /**
     * Stays false with the two-argument constructor, so the restore then applies the fixed guide
     * color.
     */
    private boolean mIsOnScreenFpDevice = false;
    /**
     * Captured once, before the first error recolor. Until then an on-screen fingerprint device
     * has no saved colors, and the restore leaves the color unchanged.
     */
    private ColorStateList mDefaultGuideTextColors;
    private final Runnable mSetDefaultRunnable = () -> {
        AppLog.d(TAG, "mSetDefaultRunnable");
        mGuide.setText(R.string.biometric_auth_guide);
        setDefaultImageOnFingerPrint();
    };

    public MultiLockedScreen(Context context, VerifierViewListener.OnRetryClickListener onRetryClickListener, int orientation, int rotation) {
        super(context, onRetryClickListener, orientation, rotation);
        // Must be set before setDefaultImageOnFingerPrint, which picks its branch from this value.
        mIsOnScreenFpDevice = SystemFeature.isOnScreenFingerPrintDevice(context);
        setDefaultImageOnFingerPrint();
    }

    public MultiLockedScreen(Context context, VerifierViewListener.OnRetryClickListener onRetryClickListener) {
        super(context, onRetryClickListener);
    }

    private void alignGuideView() {
        View guideParent = findViewById(R.id.guide_text_parent);
        SemFingerprintManager semFingerprintManager = SemFingerprintManager.createInstance(getContext());
        if (semFingerprintManager == null) {
            AppLog.e(TAG, "alignGuideView - semFingerprintManager is null");
            return;
        }
        SemFingerprintManager.Characteristics characteristics = semFingerprintManager.getCharacteristics();
        // Only sensor position 2 is handled; other positions leave the margin alone. Each call
        // shifts the current bottom margin rather than setting an absolute value.
        if (2 == characteristics.getSensorPosition()) {
            Rect rectInDisplay = characteristics.getSensorAreaInDisplay();
            int[] guidePosition = new int[2];
            guideParent.getLocationOnScreen(guidePosition);
            Rect guideRect = new Rect(guidePosition[0], guidePosition[1],
                    guidePosition[0] + guideParent.getWidth(), guidePosition[1] + guideParent.getHeight());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) guideParent.getLayoutParams();
            // Overlap grows the bottom margin by its depth: a guide bottom of 1900 and a sensor
            // top of 1850 add 50 pixels.
            if (rectInDisplay.intersects(guideRect.left, guideRect.top, guideRect.right, guideRect.bottom)) {
                lp.bottomMargin += (guideRect.bottom - rectInDisplay.top);
                guideParent.requestLayout();
            } else {
                // A bottom of 0 is skipped. Otherwise the gap is removed and the fixed dimension
                // added: a sensor top of 1850 and a guide bottom of 1700 give a gap of 150, so the
                // margin drops by 150 and then grows by fingerprint_guide_bottom_margin.
                if (guideRect.bottom != 0) {
                    int margin = rectInDisplay.top - guideRect.bottom;
                    lp.bottomMargin -= margin;
                    lp.bottomMargin += getResources().getDimensionPixelSize(R.dimen.fingerprint_guide_bottom_margin);
                    guideParent.requestLayout();
                }
            }
        }
    }

    private void setDefaultImageOnFingerPrint() {
        if (!mIsOnScreenFpDevice) {
            mGuide.setTextColor(getResources().getColor(R.color.locked_screen_guide_text_color));
        } else if (mDefaultGuideTextColors != null) {
            mGuide.setTextColor(mDefaultGuideTextColors);
        }
    }

    @Override
    public void biometricChanged(int biometricType) {
        // Cancels a pending restore so it cannot overwrite the guide for the new biometric type.
        mGuide.removeCallbacks(mSetDefaultRunnable);
        super.biometricChanged(biometricType);
    }

    @Override
    public int getAuthGuideTextResource() {
        return R.string.biometric_auth_guide;
    }

    @Override
    public void onProgressHidden() {
        super.onProgressHidden();
        alignGuideView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            alignGuideView();
        }
    }

    @Override
    public void updateGuideOnFingerprint(String guideMessage, Drawable image) {
        mGuide.setText(guideMessage);
        if (mDefaultGuideTextColors == null) {
            mDefaultGuideTextColors = mGuide.getTextColors();
        }
        mGuide.setTextColor(getResources().getColor(R.color.auth_no_match_text_color));
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mGuide.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
    }

    @Override
    public void updateGuideOnIris(String guideMessage, int failCount, boolean isSkip) {
        super.updateGuideOnIris(guideMessage, failCount, isSkip);
        // Appends the iris_retry string on a new line after the base class has set the message.
        String retryMsg = guideMessage + "\n" + mContext.getString(R.string.iris_retry);
        mIrisRetryGuide.setText(retryMsg);
    }

    @Override
    public void verifying() {
        // Cancels a pending restore so it cannot reset the guide during verification.
        mGuide.removeCallbacks(mSetDefaultRunnable);
        super.verifying();
    }
}
