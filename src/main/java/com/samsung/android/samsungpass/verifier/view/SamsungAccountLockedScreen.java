/*
 * Builds the locked screen that asks the user for the account password when a biometric cannot be
 * used. Construction inflates one layout and hides its iris section for sideways rotations or
 * landscape. It then fills the guide text from a chain of biometric state checks and sets up the
 * single password button. Each check reads shared singletons and stored preferences when it is
 * called. The guide text is therefore fixed at construction, while the button's analytics branch
 * is evaluated again on every tap, and every tap is forwarded to the supplied listener.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be created in code; the
 * annotation silences the lint warning about that.
 */
@SuppressLint("ViewConstructor")
public class SamsungAccountLockedScreen extends LinearLayout {
    private static final String TAG = "SamsungAccountLockedScreen";
    /**
     * The constructor context, used for string lookups; it is the same object passed to super, so
     * it matches getContext().
     */
    private final Context mContext;
    /**
     * Invoked on every password-button tap with no null check, so callers must supply a non-null
     * listener.
     */
    private final VerifierViewListener.OnSALockedScreenListener mSALockedScreenListener;

    /**
     * rotation selects the variant: ROTATION_90 or ROTATION_270 always hide the iris section, and any
     * other value leaves it to the orientation check.
     */
    public SamsungAccountLockedScreen(Context context, int rotation, VerifierViewListener.OnSALockedScreenListener onSALockedScreenListener) {
        super(context);
        mContext = context;
        mSALockedScreenListener = onSALockedScreenListener;
        initView(rotation);
    }

    /**
     * Same as passing ROTATION_0, so the iris section is hidden only in landscape.
     */
    public SamsungAccountLockedScreen(Context context, VerifierViewListener.OnSALockedScreenListener onSALockedScreenListener) {
        super(context);
        mContext = context;
        mSALockedScreenListener = onSALockedScreenListener;
        initView(0);
    }

    /**
     * Asks only about iris; the click handler uses it to decide whether biometrics still count as
     * usable.
     */
    private boolean hasDisabledBiometric() {
        return BiometricHelper.getInstance().hasDisabledBiometric("Iris");
    }

    /**
     * True when fingerprint or iris is enabled for local auth and its remaining attempt count is
     * zero or below; a modality that is not enabled never counts, whatever its count.
     */
    private boolean hasNoRemainingFailCount() {
        return (BiometricUtils.isEnabledStateForLocalAuth("Fingerprint") && FrameworkUtils.getRemainingCount("Fingerprint") <= 0) || (BiometricUtils.isEnabledStateForLocalAuth("Iris") && FrameworkUtils.getRemainingCount("Iris") <= 0);
    }

    /**
     * Inflates without attaching so the subtree can be edited first, then adds it as this view's
     * only child. setButton runs after setDescription and hides a separate description view,
     * leaving the guide text set here visible.
     */
    private void initView(int rotation) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(R.layout.fragment_locked_screen, this, false);
            View findViewById = inflate.findViewById(R.id.iris_layout);
            // If the inflated layout has no iris_layout, findViewById returns null and nothing is
            // hidden.
            if (findViewById != null && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                findViewById.setVisibility(View.GONE);
            }
            setDescription(inflate);
            setButton(inflate);
            WalletUtil.updateLogoImage(getContext(), (ImageView) inflate.findViewById(R.id.locked_screen_samsung_pass_logo), true, true);
            addView(inflate);
            return;
        }
        // With no inflater the view is left empty, with no text and no button, so the listener can
        // never fire.
        AppLog.e("SamsungAccountLockedScreen", "LayoutInflater is null");
    }

    /**
     * True if any of the three named biometric types has an enrolment; "ppp" is passed as it
     * stands.
     */
    private boolean isBiometricAvailable() {
        return BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint") ||
                BiometricHelper.getInstance().hasEnrolledBiometric("Iris") ||
                BiometricHelper.getInstance().hasEnrolledBiometric("ppp");
    }

    /**
     * Reads two flags from the common settings store, each defaulting to false; either flag being
     * set counts as a change.
     */
    private boolean isChangedFingerprint() {
        return SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_fingerprint_added", false) ||
                SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_fingerprint_removed", false);
    }

    /**
     * True only when fingerprint is enabled for local auth and the helper reports no fingerprint
     * support with the mobile keyboard. This case outranks every other state, both in the guide
     * text and in the tap analytics.
     */
    private boolean isKeyBoardCoveredScreen() {
        return BiometricUtils.isEnabledStateForLocalAuth("Fingerprint") && !BiometricHelper.getInstance().isFingerprintSupportedWithMobileKeyboard();
    }

    private boolean isResetFingerprint() {
        return SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_fingerprint_reset", false);
    }

    /**
     * The cast assumes logo_view_parent sits in a LinearLayout. -2 and -1 are
     * LayoutParams.WRAP_CONTENT and MATCH_PARENT, so the logo container spans the full width and
     * wraps its height.
     */
    private void setButton(View view) {
        FrameLayout logoViewParent = view.findViewById(R.id.logo_view_parent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoViewParent.getLayoutParams();
        layoutParams.height = -2;
        layoutParams.width = -1;
        logoViewParent.setLayoutParams(layoutParams);
        MaxSizeTextView maxSizeTextView = view.findViewById(R.id.locked_screen_enter_password_btn);
        view.findViewById(R.id.locked_screen_description).setVisibility(View.GONE);
        view.findViewById(R.id.locked_screen_knox_bi).setVisibility(View.GONE);
        view.findViewById(R.id.locked_screen_intro_illust).setVisibility(View.VISIBLE);
        maxSizeTextView.setVisibility(View.VISIBLE);
        // Without any enrolled biometric the button gets the no-biometrics label; otherwise it
        // gets the password label formatted with the SA name.
        if (!isBiometricAvailable()) {
            maxSizeTextView.setText(mContext.getString(R.string.sign_in_sa_no_biometrics_button));
        } else {
            maxSizeTextView.setText(String.format(mContext.getString(R.string.app_lock_enter_password), FeaturedString.getSA()));
        }
        // On each tap the button is disabled and dimmed to 0.4 alpha, a re-enable is scheduled 500
        // ms later on the main looper, the listener is notified and then one analytics event is
        // logged. The listener runs straight away, without waiting for the re-enable.
        maxSizeTextView.setOnClickListener(view2 -> {
            // Briefly disable the button to block repeated taps
            maxSizeTextView.setEnabled(false);
            maxSizeTextView.setAlpha(0.4f);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                maxSizeTextView.setEnabled(true);
                maxSizeTextView.setAlpha(1.0f);
            }, 500L);
            mSALockedScreenListener.enterPassword();
            // State is re-checked at tap time: the keyboard case comes first, then usable
            // biometrics that are not disabled for iris, and anything else falls to the last
            // branch.
            if (isKeyBoardCoveredScreen()) {
                SamsungAnalyticsLog.insertEvent("850", "8503");
            } else if (isBiometricAvailable() && !hasDisabledBiometric()) {
                SamsungAnalyticsLog.insertEvent("840", "8403");
            } else {
                SamsungAnalyticsLog.insertEvent("830", "8303");
            }
        });
    }

    /**
     * The first matching condition wins, so the order of branches is the priority. For example,
     * with fingerprint enabled, the keyboard unsupported and no attempts left, the keyboard
     * message is shown, not the attempts-exhausted one. Only the keyboard, no-biometrics and
     * off-flag branches log a screen view and an event.
     */
    private void setDescription(View view) {
        TextView textView = view.findViewById(R.id.locked_screen_guide);
        textView.setVisibility(View.VISIBLE);
        if (isKeyBoardCoveredScreen()) {
            textView.setText(mContext.getString(R.string.app_lock_fingerprint_mobile_keyboard));
            SamsungAnalyticsLog.insertScreenView("850");
            SamsungAnalyticsLog.insertEvent("850", "8501");
        } else if (hasNoRemainingFailCount()) {
            textView.setText(String.format(getContext().getString(R.string.fingerprint_auth_failed_10_times), FeaturedString.getSA()));
            textView.setTextColor(getResources().getColor(R.color.description_text_color));
        } else if (!isBiometricAvailable()) {
            textView.setText(R.string.sign_in_sa_no_biometrics);
            SamsungAnalyticsLog.insertScreenView("830");
            SamsungAnalyticsLog.insertEvent("830", "8301");
        } else if (isResetFingerprint()) {
            textView.setText(String.format(mContext.getString(R.string.app_lock_no_biometrics_only_fingerprint), FeaturedString.getSA()));
        } else if (isChangedFingerprint()) {
            textView.setText(String.format(mContext.getString(R.string.fingerprint_data_changed), FeaturedString.getSA()));
        } else if (SPassPref.getBoolean("fingerprint_off", false) || SPassPref.getBoolean("iris_off", false)) {
            if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
                textView.setText(String.format(mContext.getString(R.string.app_lock_no_permission_only_fingerprint), FeaturedString.getSA()));
            } else {
                textView.setText(String.format(mContext.getString(R.string.app_lock_no_permission), FeaturedString.getAppName()));
            }
            SamsungAnalyticsLog.insertScreenView("840");
            SamsungAnalyticsLog.insertEvent("840", "8401");
        } else if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
            // getString with a format argument gives the same result as the String.format calls
            // used elsewhere.
            textView.setText(mContext.getString(R.string.fingerprint_changed, FeaturedString.getSA()));
            textView.setTextColor(getResources().getColor(R.color.description_text_color));
        } else {
            textView.setText(String.format(mContext.getString(R.string.app_lock_no_permission), FeaturedString.getAppName()));
        }
    }
}
