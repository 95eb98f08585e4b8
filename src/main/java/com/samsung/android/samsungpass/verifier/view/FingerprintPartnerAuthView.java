/*
 * Shows a non-cancelable fingerprint prompt dialog for partner authentication; the constructors
 * build, place and show it right away. initView inflates the layout, sends both the back key and
 * the cancel button to the listener's onBackPressed, starts an orientation listener, and places
 * the window next to the fingerprint sensor rectangle through updateFingerPrintView. Callers then
 * drive its state: updateGuideOnFingerprint shows a message and schedules a return to the default
 * guide, verifying switches to the loading layout, and success plays the success animation and
 * notifies the listener. dismissPartnerAuthView ends the dialog and stops the orientation
 * listener.
 */
package com.samsung.android.samsungpass.verifier.view;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;

/**
 * The dialog serves as its own verifier view, and mVerifierDialog refers back to this same object.
 */
public class FingerprintPartnerAuthView extends Dialog implements VerifierViewListener.VerifierView {
    /**
     * Delay before mSetDefaultRunnable puts back the default guide after updateGuideOnFingerprint.
     */
    protected static final long DISPLAY_TIMEOUT_MILLIS = 2000;
    private static final String TAG = "FingerprintPartnerAuthView";
    protected final Activity mActivity;
    private final VerifierViewListener.OnPartnerAuthListener mPartnerAuthListener;
    // Re-layouts the dialog when the display flips directly between landscape and reverse landscape.
    OrientationEventListener detectLandToRevLandChangeListner = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int orientation) {
            boolean isLandscapeOrientation;
            int displayRotation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
            // Rotation values come from Display.getRotation: 1 is ROTATION_90 and 3 is
            // ROTATION_270. Only a direct jump between them causes a re-layout. For example,
            // previous 3 and now 1 re-layouts, while previous 0 and now 1 only records 1.
            if (displayRotation == 1 && prevOrientation == 3) {
                isLandscapeOrientation = true;
            } else {
                isLandscapeOrientation = prevOrientation == 1 && displayRotation == 3;
            }
            if (isLandscapeOrientation) {
                updateFingerPrintAuthDialog();
            }
            prevOrientation = displayRotation;
        }
    };
    protected Dialog mVerifierDialog;
    protected View mRootView;
    /**
     * Last display rotation seen by the orientation listener. It starts at 0, so the first
     * callback can never count as a landscape flip.
     */
    private int prevOrientation;
    private LinearLayout mDefaultLayout;
    private TextView mGuide;
    private ImageView mGuideImage;
    /**
     * Guide text from the activity intent's custom_fingerprint_guide extra. When it is null or
     * empty, the default fingerprint_guide string is used.
     */
    private String mCustomMessage;
    private Bundle mExtra;
    private LinearLayout mVerifyLoadingLayout;
    private TextView mVerifySuccessText;
    private LinearLayout mVerifySuccessLayout;
    private ImageView mVerifySuccessImage;
    /**
     * Posted on mGuide by updateGuideOnFingerprint. It restores the guide text and the default
     * icon once the timeout has passed.
     */
    private final Runnable mSetDefaultRunnable = new Runnable() {
        @Override
        public void run() {
            AppLog.d(TAG, "mSetDefaultRunnable");
            if (TextUtils.isEmpty(mCustomMessage)) {
                mGuide.setText(R.string.fingerprint_guide);
            } else {
                mGuide.setText(mCustomMessage);
            }
            setDefaultImageOnFingerPrint();
        }
    };

    /**
     * Uses GeneralDialogTheme and stores no extra, so getExtra returns null for dialogs built this
     * way.
     */
    public FingerprintPartnerAuthView(Activity activity, VerifierViewListener.OnPartnerAuthListener partnerAuthListener) {
        super(activity, R.style.GeneralDialogTheme);
        mActivity = activity;
        mPartnerAuthListener = partnerAuthListener;
        initView();
    }

    /**
     * Uses WalletAuthDialog and keeps the extra bundle for getExtra.
     */
    public FingerprintPartnerAuthView(Activity activity, VerifierViewListener.OnPartnerAuthListener partnerAuthListener, Bundle extra) {
        super(activity, R.style.WalletAuthDialog);
        mActivity = activity;
        mPartnerAuthListener = partnerAuthListener;
        mExtra = extra;
        initView();
    }

    private void initView() {
        AppLog.d(TAG, "initView");
        UiUtils.applyTransparentOnStatusBarAndNavigationBar(mActivity);
        // Later methods go through mVerifierDialog so that dismissPartnerAuthView can null it and
        // turn them into no-ops.
        mVerifierDialog = this;
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView
        // adds content.
        requestWindowFeature(1);
        // With both flags off, the user can only leave through the back key or the cancel button,
        // and both report to the listener.
        mVerifierDialog.setCanceledOnTouchOutside(false);
        mVerifierDialog.setCancelable(false);
        mVerifierDialog.setContentView(makeFingerprintDialogView());
        mVerifierDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Fires once per press, on key up. Returning false leaves the event unconsumed,
                // but a non-cancelable dialog does not close itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    mPartnerAuthListener.onBackPressed();
                }
                return false;
            }
        });
        int multiWindowMode = new SemMultiWindowManager().getMode();
        AppLog.i(TAG, "multiWindowMode = " + multiWindowMode);
        // Any nonzero multi-window mode puts the dialog window into the application overlay layer.
        if (multiWindowMode != 0) {
            UiUtils.applyApplicationOverlay(mVerifierDialog.getWindow());
        }
        detectLandToRevLandChangeListner.enable();
        // The icon and the window position are set before show(). The root view may not have its
        // final size yet, so onWindowFocusChanged repeats the placement once the window gains
        // focus.
        setDefaultImageOnFingerPrint();
        updateFingerPrintAuthDialog();
        show();
        // In desktop mode the dialog is shown and then hidden again on devices with an on-screen
        // sensor or on non-phone displays. redrawPartnerAuthView also does nothing in desktop
        // mode, so the dialog stays hidden there.
        if (DesktopManager.getInstance(mActivity).isDesktopMode()) {
            if (SystemFeature.isOnScreenFingerPrintDevice(SamsungPassApplicationContext.getApplicationContext()) || !DisplayManagerUtils.isPhoneDisplay()) {
                hide();
            }
        }
    }

    private void updateFingerPrintAuthDialog() {
        // A fresh sensor rectangle is fetched on every call, so updateFingerPrintView may change
        // it in place without affecting later layouts.
        Rect sensorRect = SystemFeature.getFingerPrintSensorAreaInDisplay(mActivity);
        updateFingerPrintView(sensorRect);
    }

    @Override
    public void dismissPartnerAuthView() {
        AppLog.d(TAG, "dismissPartnerAuthView");
        // Dismisses the dialog, shown or hidden (a hidden one is still in the window).
        if (mVerifierDialog != null) {
            mVerifierDialog.dismiss();
        }
        // Disabling the listener keeps it from re-laying out a dismissed dialog. After both fields
        // are nulled, a second call skips both steps and hidePartnerAuthView does nothing.
        OrientationEventListener orientationEventListener = detectLandToRevLandChangeListner;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        detectLandToRevLandChangeListner = null;
        mVerifierDialog = null;
    }

    @Nullable
    public Bundle getExtra() {
        return mExtra;
    }

    @Override
    public void hidePartnerAuthView() {
        // Hiding keeps the dialog alive, so redrawPartnerAuthView can show it again.
        if (mVerifierDialog != null) {
            mVerifierDialog.hide();
        }
    }

    /**
     * Called once from initView. It fills the view fields that every later state method uses.
     */
    public View makeFingerprintDialogView() {
        mRootView = View.inflate(mActivity, R.layout.dialog_fingerprint, null);
        mGuideImage = mRootView.findViewById(R.id.fingerprint_icon);
        mGuide = mRootView.findViewById(R.id.fingerprint_guide);
        mDefaultLayout = mRootView.findViewById(R.id.verifier_default_layout);
        mVerifySuccessImage = mRootView.findViewById(R.id.verify_success_img);
        TextView verifyLoadingText = mRootView.findViewById(R.id.verify_loading_text);
        verifyLoadingText.setText(mActivity.getString(R.string.biometric_authentication));
        mVerifySuccessText = mRootView.findViewById(R.id.verify_success_text);
        mVerifySuccessLayout = mRootView.findViewById(R.id.verify_success_layout);
        mVerifyLoadingLayout = mRootView.findViewById(R.id.verify_loading_layout);
        ImageView verifierSamsungPass = mRootView.findViewById(R.id.verifier_bi);
        verifierSamsungPass.setImageResource(R.drawable.logo_samsung_pass);
        MaxLargeSizeTextView cancelButton = mRootView.findViewById(R.id.verifier_button_cancel);
        cancelButton.setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                FingerprintPartnerAuthView.this.mPartnerAuthListener.onBackPressed();
            }
        });
        if (DeviceUtils.isEnabledShowButtonBG()) {
            cancelButton.semSetButtonShapeEnabled(true);
        }
        // This flag replaces the logo that was set a few lines above.
        if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            verifierSamsungPass.setImageResource(R.drawable.logo_samsung_pass_jp);
        }
        // The listener receives the root view before any custom guide text has been applied.
        this.mPartnerAuthListener.onPartnerBiDisplayed(mRootView);
        mCustomMessage = mActivity.getIntent().getStringExtra("custom_fingerprint_guide");
        // An empty extra leaves the guide text that the layout defines.
        if (!TextUtils.isEmpty(mCustomMessage)) {
            mGuide.setText(mCustomMessage);
        }
        return mRootView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Positions are recomputed each time focus returns, when the root view has a real
        // on-screen location.
        if (hasFocus) {
            updateFingerPrintAuthDialog();
        }
    }

    @Override
    public void redrawPartnerAuthView() {
        // Reverses hidePartnerAuthView outside desktop mode, placing the window again first.
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            updateFingerPrintAuthDialog();
            mVerifierDialog.show();
        }
    }

    /**
     * Resets the guide icon to its default drawable and size. mSetDefaultRunnable and initView
     * both call this.
     */
    public void setDefaultImageOnFingerPrint() {
        if (SystemFeature.isOnScreenFingerPrintDevice(mActivity)) {
            // The image is still set below, but it stays hidden until
            // updateGuideOnFingerprint makes it visible.
            mGuideImage.setVisibility(View.GONE);
        }
        // Only the dream GUI path applies a tint here; the other path sets the image and leaves
        // the color filter as it is.
        if (ApplicationUtils.isDreamGuiModel()) {
            mGuideImage.setImageResource(R.drawable.fingerprint_default_se_10);
            mGuideImage.setColorFilter(getContext().getResources().getColor(R.color.fingerprint_reg_guide_image_tint_color));
        } else {
            mGuideImage.setImageResource(R.drawable.error_default);
        }
        setLayoutParamsOnFingerprint();
    }

    public void setLayoutParamsOnFingerprint() {
        // Both the default and the error images take this size, with the dimension pair chosen by
        // GUI model.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mGuideImage.getLayoutParams();
        if (ApplicationUtils.isDreamGuiModel()) {
            lp.width = mActivity.getResources().getDimensionPixelSize(R.dimen.verifier_dialog_fingerprint_image_width);
            lp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.verifier_dialog_fingerprint_image_height);
        } else {
            lp.width = mActivity.getResources().getDimensionPixelSize(R.dimen.verifier_dialog_fingerprint_image_width_on_se_8_0);
            lp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.verifier_dialog_fingerprint_image_height_on_se_8_0);
        }
        mGuideImage.setLayoutParams(lp);
    }

    @Override
    public void success(String successString) {
        // Swaps the loading layout for the success layout. The success image's drawable has to be
        // an AnimationDrawable, or the cast below fails.
        mVerifyLoadingLayout.setVisibility(View.GONE);
        mVerifySuccessLayout.setVisibility(View.VISIBLE);
        AnimationDrawable successAnimationDrawable = (AnimationDrawable) mVerifySuccessImage.getDrawable();
        successAnimationDrawable.start();
        mVerifySuccessText.setText(successString);
        // The listener hears of success only after the success UI has been updated.
        mPartnerAuthListener.onSuccess();
    }

    public void updateFingerPrintView(Rect sensorArea) {
        Window window = getWindow();
        // Rotations 1 and 3 take the landscape branch; rotations 0 and 2 take the else branch.
        int orientation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            Resources res = getContext().getResources();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int[] location = new int[2];
            mRootView.getLocationOnScreen(location);
            // The dialog's own rectangle on screen. It is tested against the sensor area in the
            // landscape branch only.
            Rect layoutRect = new Rect(location[0], location[1], location[0] + mRootView.getWidth(), location[1] + mRootView.getHeight());
            // Gravity values are Gravity flags: 81 is BOTTOM|CENTER_HORIZONTAL, 85 is BOTTOM|RIGHT
            // and 83 is BOTTOM|LEFT. If the dialog overlaps an on-screen sensor, it moves to one
            // side with x set to the sensor margin plus the bottom margin. For example, at
            // rotation 1 with an overlap it sits at the bottom-right.
            if (orientation != 0 && orientation != 2) {
                if (!SystemFeature.isOnScreenFingerPrintDevice(mActivity) || !sensorArea.intersect(layoutRect)) {
                    lp.gravity = 81;
                } else if (orientation == 1) {
                    lp.gravity = 85;
                    lp.x = UiUtils.getLayoutMarginForDisplaySensor(getContext(), orientation) + res.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
                } else {
                    lp.gravity = 83;
                    lp.x = UiUtils.getLayoutMarginForDisplaySensor(getContext(), orientation) + res.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
                }
                // Every landscape case uses the same bottom offset.
                lp.y = res.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_padding);
            } else {
                if (!SystemFeature.isTabletDevice(getContext())) {
                    // On non-tablets the activity window is set to gravity 7, FILL_HORIZONTAL. The
                    // dialog window is then written directly with gravity 80 (BOTTOM) and an
                    // offset based on the bi height.
                    mActivity.getWindow().getAttributes().gravity = 7;
                    WindowManager.LayoutParams bottomLayoutParams = mVerifierDialog.getWindow().getAttributes();
                    bottomLayoutParams.gravity = 80;
                    bottomLayoutParams.y = getContext().getResources().getDimensionPixelSize(R.dimen.locked_screen_knox_bi_height) + getContext().getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
                    mVerifierDialog.getWindow().setAttributes(bottomLayoutParams);
                }
                lp.gravity = 80;
                // Without an on-screen sensor, or at rotation 2, y is the bottom margin plus the
                // icon top margin. Only rotation 0 with an on-screen sensor uses the
                // display-sensor margin instead.
                if (!SystemFeature.isOnScreenFingerPrintDevice(mActivity)) {
                    lp.y = res.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin) + res.getDimensionPixelSize(R.dimen.fingerprint_dialog_konx_icon_top_margin);
                } else if (orientation == 2) {
                    lp.y = res.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin) + res.getDimensionPixelSize(R.dimen.fingerprint_dialog_konx_icon_top_margin);
                } else {
                    lp.y = UiUtils.getLayoutMarginForDisplaySensor(getContext(), orientation) + res.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
                }
            }
            // This applies the lp copied at the start of the method, so its gravity and offsets
            // are the ones that remain set.
            window.setAttributes(lp);
        }
    }

    @Override
    public void updateGuideOnFingerprint(String guide, Drawable drawable) {
        // Shows the icon even on devices with an on-screen sensor, where
        // setDefaultImageOnFingerPrint hid it.
        mGuideImage.setVisibility(View.VISIBLE);
        // A given drawable is shown as it is, under whatever color filter was set before. A null
        // drawable shows the no-match error image with the error tint.
        if (drawable != null) {
            mGuideImage.setImageDrawable(drawable);
        } else {
            if (ApplicationUtils.isDreamGuiModel()) {
                mGuideImage.setImageResource(R.drawable.fingerprint_error_nomatch);
            } else {
                mGuideImage.setImageResource(R.drawable.error_no_match);
            }
            mGuideImage.setColorFilter(getContext().getResources().getColor(R.color.dialog_fingerprint_reg_guide_image_error_tint_color));
        }
        setLayoutParamsOnFingerprint();
        mGuide.setText(guide);
        mGuide.setContentDescription(guide);
        // Removing the callback before posting restarts the timer. For example, guides sent at 0
        // ms and 1500 ms reset the dialog at 3500 ms, not at 2000 ms.
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mGuide.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
    }

    @Override
    public void verifying() {
        // Cancels a pending reset so the default guide cannot reappear while verification is in
        // progress.
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mDefaultLayout.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(View.VISIBLE);
    }
}
