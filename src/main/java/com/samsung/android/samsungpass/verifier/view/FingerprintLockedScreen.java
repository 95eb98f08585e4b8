/*
 * Builds the locked-screen view that prompts for fingerprint verification, moves its guide text
 * and third-party lock button clear of an on-screen sensor, and can switch to a password-entry
 * button. The constructor inflates the layout and wires the third-party lock button, which hands
 * off to a biometric prompt activity. Alignment runs 200 ms after the view is attached, after
 * progress is hidden, or when window focus returns. A fingerprint mismatch shows a message that a
 * shared Runnable resets after two seconds, while verifying() cancels that reset.
 * biometricChanged() clears isFingerprintVisible, so later alignment passes stop early, and shows
 * the password button.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;

public class FingerprintLockedScreen extends LinearLayout implements VerifierViewListener.VerifierView {
    /**
     * How long a mismatch message stays before mSetDefaultRunnable restores the default prompt.
     */
    private static final long DISPLAY_TIMEOUT_MILLIS = 2000;
    /**
     * Delay before alignGuideView runs, which gives layout time to finish so that on-screen
     * locations and sizes are available.
     */
    private static final long GUIDE_VIEW_UPDATE_DELAY_MILLIS = 200;
    private static final String TAG = "FingerprintLockedScreen";
    /**
     * Starts true and becomes false only in biometricChanged; once false, alignGuideView returns
     * before changing any margin.
     */
    private Boolean isFingerprintVisible;
    private TextView mAuthBtn;
    private Context mContext;
    private TextView mGuideText;
    private SeslProgressBar mGuideVerifying;
    /**
     * Null when built with the one-argument constructor.
     */
    final private VerifierViewListener.OnSALockedScreenListener mSALockedScreenListener;
    private Button mTryAgainButton;
    private boolean mIsOnScreenFpDevice;
    /**
     * Values 1 and 3 skip every alignment and also hide the iris layout in initView.
     */
    private int mRotation;
    private View rootView;

    /**
     * Reads the on-screen sensor feature before initView, so that later alignment passes know
     * whether a sensor overlay must be avoided.
     */
    public FingerprintLockedScreen(VerifierContract.BaseView verifierView, int rotation, VerifierViewListener.OnSALockedScreenListener saLockedScreenListener) {
        super(verifierView.getContext());
        isFingerprintVisible = true;
        mIsOnScreenFpDevice = false;
        this.mContext = verifierView.getContext();
        this.mSALockedScreenListener = saLockedScreenListener;
        this.mIsOnScreenFpDevice = SystemFeature.isOnScreenFingerPrintDevice(verifierView.getContext());
        initView(rotation);
    }

    /**
     * Uses rotation 0 and no listener, and leaves mIsOnScreenFpDevice false, so alignGuideView
     * shows the guide text but never moves it.
     */
    public FingerprintLockedScreen(VerifierContract.BaseView verifierView) {
        super(verifierView.getContext());
        isFingerprintVisible = true;
        mIsOnScreenFpDevice = false;
        this.mContext = verifierView.getContext();
        initView(0);
        this.mSALockedScreenListener = null;
    }

    /**
     * Used when the sensor overlaps the button: subtracting the negative gap raises the margin by
     * the overlap, e.g. margin 40, sensor top 2000, button bottom 2050 gives 40 + 50 = 90, then
     * the ppp margin is added.
     */
    private void align3pBtn(Rect sensorRect, Rect threePBtnRect, View guideView) {
        ViewGroup.MarginLayoutParams threePBtnLayoutParams = (ViewGroup.MarginLayoutParams) mAuthBtn.getLayoutParams();
        threePBtnLayoutParams.bottomMargin -= sensorRect.top - threePBtnRect.bottom;
        // A negative result falls back to the ppp margin alone instead of pushing the button down.
        if (threePBtnLayoutParams.bottomMargin < 0) {
            threePBtnLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_ppp_bottom_margin);
        } else {
            threePBtnLayoutParams.bottomMargin += getResources().getDimensionPixelSize(R.dimen.fingerprint_ppp_bottom_margin);
        }
        mAuthBtn.requestLayout();
        ((ViewGroup.MarginLayoutParams) guideView.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.ppp_guide_bottom_margin);
        guideView.requestLayout();
    }

    /**
     * Chooses one of three cases: a fixed margin when the sensor sits below the third-party
     * button, a push upward when the guide overlaps the sensor, or otherwise tightening the gap
     * above the sensor.
     */
    private void alignGuideText(Rect sensorRect, View guideView, boolean isSensorUnderThreePBtn) {
        int[] location = new int[2];
        guideView.getLocationOnScreen(location);
        Rect guideRect = new Rect(location[0], location[1], location[0] + guideView.getWidth(), location[1] + guideView.getHeight());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) guideView.getLayoutParams();
        int orgBottomMargin = layoutParams.bottomMargin;
        if (isSensorUnderThreePBtn) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.ppp_guide_bottom_margin);
            guideView.requestLayout();
        } else if (sensorRect.intersects(guideRect.left, guideRect.top, guideRect.right, guideRect.bottom)) {
            // Push the guide text above the on-screen sensor
            layoutParams.bottomMargin += guideRect.bottom - sensorRect.top;
            guideView.requestLayout();
        } else if (guideRect.bottom != 0) {
            // Shrinks the margin by the gap to the sensor, e.g. margin 300, sensor top 2000, guide
            // bottom 1800 gives 100; the guide margin dimension is then added.
            layoutParams.bottomMargin -= sensorRect.top - guideRect.bottom;
            // If the gap exceeds the margin, the original margin is kept before the dimension is
            // added.
            if (layoutParams.bottomMargin < 0) {
                layoutParams.bottomMargin = orgBottomMargin;
            }
            layoutParams.bottomMargin += getResources().getDimensionPixelSize(R.dimen.fingerprint_guide_bottom_margin);
            guideView.requestLayout();
        }
    }

    /**
     * Entry point for every alignment pass; it is posted with a delay or called from
     * mSetDefaultRunnable after a mismatch message expires.
     */
    private void alignGuideView() {
        mGuideText.setVisibility(View.VISIBLE);
        // No alignment in landscape rotations
        if (mRotation == 1 || mRotation == 3) {
            return;
        }
        View guideTextParentView = findViewById(R.id.guide_text_parent);
        // A new manager is created on each pass; if none is available the pass is logged and
        // abandoned.
        SemFingerprintManager semFingerprintManager = SemFingerprintManager.createInstance(getContext());
        if (semFingerprintManager == null) {
            AppLog.e(TAG, "alignGuideView - semFingerprintManager is null");
            return;
        }
        SemFingerprintManager.Characteristics characteristics = semFingerprintManager.getCharacteristics();
        if (!mIsOnScreenFpDevice || !isFingerprintVisible.booleanValue()) {
            return;
        }
        UiUtils.modifyNavBar(mContext, true, false);
        Rect sensorRect = characteristics.getSensorAreaInDisplay();
        // When the third-party button is shown, its screen rectangle decides the case: overlap
        // moves the button, and a sensor top at or below the button's bottom gives the guide a
        // fixed margin.
        if (BiometricUtils.isShow3pBtn()) {
            int[] location = new int[2];
            mAuthBtn.getLocationOnScreen(location);
            Rect threeBtnRect = new Rect(location[0], location[1], location[0] + mAuthBtn.getWidth(), location[1] + mAuthBtn.getHeight());
            if (sensorRect.intersects(threeBtnRect.left, threeBtnRect.top, threeBtnRect.right, threeBtnRect.bottom)) {
                align3pBtn(sensorRect, threeBtnRect, guideTextParentView);
            } else {
                alignGuideText(sensorRect, guideTextParentView, sensorRect.top >= threeBtnRect.bottom);
            }
        } else {
            alignGuideText(sensorRect, guideTextParentView, false);
        }
    }

    /**
     * Resets the guide parent to WRAP_CONTENT height, MATCH_PARENT width and the standard margin,
     * which undoes offsets from earlier alignment passes. It checks the system feature directly,
     * so it also applies when the one-argument constructor left mIsOnScreenFpDevice false.
     */
    private void deAlignGuideViewForSAButton() {
        if (mRotation == 1 || mRotation == 3 || !SystemFeature.isOnScreenFingerPrintDevice(getContext())) {
            return;
        }
        FrameLayout guideParentView = rootView.findViewById(R.id.guide_text_parent);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) guideParentView.getLayoutParams();
        layoutParams.height = -2;
        layoutParams.width = -1;
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_guide_bottom_margin);
        guideParentView.requestLayout();
    }

    /**
     * Checks only the "Iris" modality.
     */
    private boolean hasDisabledBiometric() {
        return BiometricHelper.getInstance().hasDisabledBiometric("Iris");
    }

    /**
     * Configures every child before addView attaches the inflated tree to this layout.
     */
    private void initView(int rotation) {
        AppLog.d(TAG, "initView");
        mRotation = rotation;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot false gives the root LinearLayout params
        // without adding it yet.
        rootView = inflater.inflate(R.layout.fragment_locked_screen, this, false);
        mTryAgainButton = rootView.findViewById(R.id.locked_screen_try_again_btn);
        mAuthBtn = rootView.findViewById(R.id.use_locked_screen_btn);
        TextView descriptionView = rootView.findViewById(R.id.locked_screen_description);
        descriptionView.setText(String.format(getContext().getString(R.string.locked_screen_description), FeaturedString.getAppName()));
        descriptionView.setVisibility(View.GONE);
        mGuideVerifying = rootView.findViewById(R.id.locked_screen_guide_verifying);
        mGuideText = rootView.findViewById(R.id.locked_screen_guide);
        mGuideText.setText(R.string.dl_registration_verify_fingerprint);
        // The iris layout stays visible only when an iris is registered and the rotation is
        // neither 1 nor 3.
        if (!FrameworkUtils.isIrisRegistered() || rotation == 1 || rotation == 3) {
            View irisLayout = rootView.findViewById(R.id.iris_layout);
            if (irisLayout != null) {
                irisLayout.setVisibility(View.GONE);
            }
        }
        ImageView smLogo = rootView.findViewById(R.id.locked_screen_samsung_pass_logo);
        WalletUtil.updateLogoImage(getContext(), smLogo, true, true);
        set3PAuthBtn();
        addView(rootView);
    }

    /**
     * True if either a fingerprint or an iris is enrolled.
     */
    private boolean isBiometricAvailable() {
        return BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint") || BiometricHelper.getInstance().hasEnrolledBiometric("Iris");
    }

    private void set3PAuthBtn() {
        // Disabling the button first stops repeated taps from launching the prompt twice.
        mAuthBtn.setOnClickListener(view -> {
            mAuthBtn.setEnabled(false);
            int type = DeviceUtils.getLockScreenTypeForSALogging(mContext);
            // Logs one analytics event for lock types 0, 1 and 2; any other type logs nothing but
            // still starts the third-party lock.
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        SamsungAnalyticsLog.insertEvent("800", "0492");
                    }
                } else {
                    SamsungAnalyticsLog.insertEvent("800", "0493");
                }
            } else {
                SamsungAnalyticsLog.insertEvent("800", "0491");
            }
            start3pLock();
        });
        mAuthBtn.setPaintFlags(mAuthBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mAuthBtn.setText(DeviceUtils.getLockScreenType(mContext));
        // Shown only when BiometricUtils allows it; alignGuideView checks the same condition
        // before measuring the button.
        mAuthBtn.setVisibility(BiometricUtils.isShow3pBtn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only codes 18 and 10 replace the guide text; any other code leaves the current text.
     */
    private void setDescription(int errorCode) {
        ((TextView) rootView.findViewById(R.id.locked_screen_description)).setVisibility(View.GONE);
        if (errorCode == 18) {
            mGuideText.setText(String.format(getContext().getString(R.string.fingerprint_auth_failed_10_times), FeaturedString.getSA()));
        } else if (errorCode == 10) {
            mGuideText.setText(getContext().getString(R.string.fingerprint_changed, FeaturedString.getSA()));
        }
    }

    /**
     * Called when fingerprint use is no longer possible: progress is hidden and the fingerprint
     * flag cleared before the password button replaces the prompt.
     */
    @Override
    public void biometricChanged(int errorCode) {
        mGuideVerifying.setVisibility(View.GONE);
        isFingerprintVisible = false;
        setDescription(errorCode);
        setSAButton();
    }

    /**
     * Cancels a pending reset of the guide text, with a null check for the case where no guide
     * text view exists.
     */
    public void clearGuideTextCallbacks() {
        if (mGuideText != null) {
            mGuideText.removeCallbacks(mSetDefaultRunnable);
        }
    }

    @Override
    public View getDisplayView() {
        return this;
    }

    /**
     * Alignment is posted rather than run at once, because positions are not final at attach time.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).postDelayed(this::alignGuideView, GUIDE_VIEW_UPDATE_DELAY_MILLIS);
    }

    @Override
    public void onProgressHidden() {
        new Handler(Looper.getMainLooper()).postDelayed(this::alignGuideView, GUIDE_VIEW_UPDATE_DELAY_MILLIS);
    }

    /**
     * On regaining focus it realigns after a delay unless the try-again button is visible, in
     * which case the guide gets the standard margin. Losing focus, or a missing try-again button,
     * changes nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        if (focus && this.mTryAgainButton != null && this.mTryAgainButton.getVisibility() != View.VISIBLE) {
            new Handler(Looper.getMainLooper()).postDelayed(this::alignGuideView, GUIDE_VIEW_UPDATE_DELAY_MILLIS);
        } else if (focus && this.mTryAgainButton != null && this.mTryAgainButton.getVisibility() == View.VISIBLE) {
            View guideTextParentView = findViewById(R.id.guide_text_parent);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) guideTextParentView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_guide_bottom_margin);
            guideTextParentView.requestLayout();
        }
    }

    public void setSAButton() {
        AppLog.d(TAG, "set SA Button");
        FrameLayout logoParentView = rootView.findViewById(R.id.logo_view_parent);
        LinearLayout.LayoutParams lp = (LayoutParams) logoParentView.getLayoutParams();
        lp.height = -2;
        lp.width = -1;
        // Setting the params again makes the WRAP_CONTENT and MATCH_PARENT sizes take effect on
        // the logo container.
        logoParentView.setLayoutParams(lp);
        rootView.findViewById(R.id.locked_screen_intro_illust).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.locked_screen_knox_bi).setVisibility(View.GONE);
        mGuideText.setTextColor(getResources().getColor(R.color.description_text_color));
        // Cancelled so a pending reset cannot bring back the default fingerprint prompt over this
        // state.
        mGuideText.removeCallbacks(mSetDefaultRunnable);
        mGuideText.setVisibility(View.VISIBLE);
        deAlignGuideViewForSAButton();
        ((MaxSizeTextView) rootView.findViewById(R.id.use_locked_screen_btn)).setVisibility(View.GONE);
        MaxSizeTextView samsungBtn = rootView.findViewById(R.id.locked_screen_enter_password_btn);
        samsungBtn.setVisibility(View.VISIBLE);
        samsungBtn.setText(String.format(getContext().getString(R.string.app_lock_enter_password), FeaturedString.getSA()));
        // Disables and dims the button before calling the listener, then logs one of two analytics
        // categories depending on whether a biometric is still usable.
        samsungBtn.setOnClickListener(view -> {
            samsungBtn.setEnabled(false);
            samsungBtn.setAlpha(0.4f);
            mSALockedScreenListener.enterPassword();
            if (!isBiometricAvailable() || hasDisabledBiometric()) {
                SamsungAnalyticsLog.insertEvent("830", "8303");
            } else {
                SamsungAnalyticsLog.insertEvent("840", "8403");
            }
        });
    }

    /**
     * Requires mContext to be an Activity. The launching activity's extras are copied to the
     * biometric prompt intent, and FLAG_ACTIVITY_FORWARD_RESULT passes its result back to the
     * original caller before this activity finishes.
     */
    public void start3pLock() {
        AppLog.i(TAG, "startAppLock(use 3p lock)");
        Bundle extras = ((Activity) this.mContext).getIntent().getExtras();
        Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN_BP");
        intent.setClass(this.mContext, ClassAccessHelper.getVerifierBiometricPromptActivity());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        ((Activity) this.mContext).startActivity(intent);
        ((Activity) this.mContext).finish();
    }

    @Override
    public void success(String packageName) {
        // Intentionally does nothing beyond logging.
        AppLog.d(TAG, "success() is the empty override function in FingerprintLockedScreen");
    }

    /**
     * Restores the default prompt text and color, then re-runs alignment because the text length
     * may have changed.
     */
    final private Runnable mSetDefaultRunnable = new Runnable() {
        @Override
        public void run() {
            AppLog.d(TAG, "mSetDefaultRunnable");
            mGuideText.setTextColor(getResources().getColor(R.color.locked_screen_guide_text_color));
            mGuideText.setText(R.string.dl_registration_verify_fingerprint);
            realignGuideView(FingerprintLockedScreen.this);
        }
    };

    /**
     * Removing before posting keeps a single pending reset, so repeated mismatches extend the
     * display, e.g. mismatches at 0 s and 1.5 s reset the text at 3.5 s.
     */
    @Override
    public void updateGuideOnFingerprint(String guideText, Drawable unMatchedDrawable) {
        mGuideText.setText(guideText);
        mGuideText.setTextColor(getResources().getColor(R.color.auth_no_match_text_color));
        mGuideText.removeCallbacks(mSetDefaultRunnable);
        mGuideText.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
    }

    /**
     * Static hook that runs the private alignment pass on the given screen.
     */
    public static void realignGuideView(FingerprintLockedScreen screen) {
        screen.alignGuideView();
    }

    /**
     * Exposes the guide TextView of the given screen without making the field public.
     */
    public static TextView getGuideText(FingerprintLockedScreen screen) {
        return screen.mGuideText;
    }

    /**
     * Cancels any pending reset so the verifying text cannot be replaced by the default prompt
     * mid-verification.
     */
    @Override
    public void verifying() {
        mGuideText.removeCallbacks(mSetDefaultRunnable);
        mGuideVerifying.setVisibility(View.VISIBLE);
        mGuideText.setText(R.string.biometric_authentication);
        mGuideText.setTextColor(getResources().getColor(R.color.locked_screen_guide_text_color));
    }
}
