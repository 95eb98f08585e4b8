/*
 * Shows a fingerprint verification dialog for a partner sign-in and steps it through its states.
 * The class is itself a Dialog, but what the user sees is a separate AlertDialog built in the
 * constructor. Building it inflates the layout, keeps references to its views and places the
 * window by screen rotation and sensor position. The verifier then drives the screen through
 * prepareVerify, setFingerprintView, updateGuideOnFingerprint, verifying and success, each of
 * which swaps the visible layout or guide. A runnable posted on the guide text restores the
 * default guide and icon two seconds after a message, and each state change cancels any pending
 * one first. Cancel and back both go to the listener's onBackPressed.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;

public class FingerprintRemoteAuthView extends Dialog implements VerifierViewListener.VerifierView {

    /**
     * Delay before a fingerprint message is replaced by the default guide; both setFingerprintView
     * and updateGuideOnFingerprint use it.
     */
    private static final long DISPLAY_TIMEOUT_MILLIS = 2000L;

    private static final String TAG = "FingerprintRemoteAuthView";

    private final VerifierViewListener.OnPartnerAuthListener mPartnerAuthListener;

    private final Activity mActivity;

    /**
     * Resets the guide text and icon once a message has been shown for DISPLAY_TIMEOUT_MILLIS. It
     * is posted on mGuide, so it runs on that view's UI thread, and removeCallbacks on the same
     * view cancels it.
     */
    private final Runnable mSetDefaultRunnable = new Runnable() {
        @Override
        public void run() {
            AppLog.d(TAG, "Setting default in Runnable");
            mGuide.setText(R.string.fingerprint_guide);
            setDefaultImageOnFingerPrint();
        }
    };

    /**
     * The dialog that is actually shown; this Dialog is never shown here, and only its context and
     * window are read for resources and rotation. dismissRemoteAuthView sets it to null, so no
     * method that touches it may run after that.
     */
    private AlertDialog mVerifierDialog;

    private View mRootView;

    private ImageView mGuideImage;

    private TextView mGuide;

    private LinearLayout mDefaultLayout;

    private LinearLayout mPrepareVerifyLoadingLayout;

    private LinearLayout mVerifyLoadingLayout;

    private LinearLayout mVerifySuccessLayout;

    private ImageView mVerifySuccessImage;

    private TextView mVerifySuccessText;

    /**
     * Builds and shows the dialog at once through initView, so mActivity must be set before that
     * call, because inflation and resource lookups go through it.
     */
    public FingerprintRemoteAuthView(Activity activity, String uid,
                                     VerifierViewListener.OnPartnerAuthListener listener) {
        super(activity);

        mActivity = activity;
        mPartnerAuthListener = listener;

        initView();
    }

    private void initView() {
        AppLog.d(TAG, "initView");

        UiUtils.applyTransparentOnStatusBarAndNavigationBar(mActivity);

        AlertDialog.Builder adb = new AlertDialog.Builder(mActivity,
                R.style.VerifierDialogTheme);
        // Cancel is reported to the listener through the same onBackPressed call as the back key.
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // handle cancelling.
                mPartnerAuthListener.onBackPressed();
            }
        });

        adb.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts on key-up only, so one press (down then up) reports a single back.
                // Returning false leaves the event unconsumed, but the dialog is not cancelable,
                // so it stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    mPartnerAuthListener.onBackPressed();
                }
                return false;
            }
        });

        adb.setView(makeFingerprintDialogView());

        mVerifierDialog = adb.create();

        mVerifierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With both turned off, touching outside or pressing back cannot close the dialog by
        // itself; it can only be left through the listener.
        mVerifierDialog.setCanceledOnTouchOutside(false);
        mVerifierDialog.setCancelable(false);

        SemMultiWindowManager semMultiWindowManager = new SemMultiWindowManager();
        int multiWindowMode = semMultiWindowManager.getMode();

        AppLog.i(TAG, "multiWindowMode = " + multiWindowMode);

        // Any non-zero multi-window mode switches the dialog window through
        // applyApplicationOverlay; mode 0 leaves the window as it is.
        if (multiWindowMode != 0) {
            UiUtils.applyApplicationOverlay(mVerifierDialog.getWindow());
        }

        // The dialog is shown first even in desktop mode and then hidden there;
        // redrawRemoteAuthView later shows it only outside desktop mode.
        mVerifierDialog.show();
        setDefaultImageOnFingerPrint();

        if (DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.hide();
        }

        // getButton must come after show, since AlertDialog creates its buttons then; above show
        // it would return null.
        mVerifierDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                mActivity.getResources().getColorStateList(R.color.dialog_button_color, null));
        // Positioning runs after show, so the dialog window and root view are attached by then.
        updateFingerPrintView();
    }

    /**
     * Inflates the dialog body and caches the views the state methods toggle. It runs before the
     * AlertDialog is created, so every field it sets is ready once show is called.
     */
    private View makeFingerprintDialogView() {
        mRootView = View.inflate(mActivity, R.layout.dialog_fingerprint, null);
        mGuideImage = mRootView.findViewById(R.id.fingerprint_icon);
        mGuide = mRootView.findViewById(R.id.fingerprint_guide);
        mDefaultLayout = mRootView.findViewById(R.id.verifier_default_layout);
        mVerifySuccessImage = mRootView.findViewById(R.id.verify_success_img);

        TextView verifyLoadingText = mRootView.findViewById(R.id.verify_loading_text);
        verifyLoadingText.setText(mActivity.getString(R.string.biometric_authentication));

        TextView processingText = mRootView.findViewById(R.id.verify_processing_text);
        processingText.setText(mActivity.getString(R.string.processing));

        mVerifySuccessText = mRootView.findViewById(R.id.verify_success_text);
        mVerifySuccessLayout = mRootView.findViewById(R.id.verify_success_layout);
        mVerifyLoadingLayout = mRootView.findViewById(R.id.verify_loading_layout);
        mPrepareVerifyLoadingLayout = mRootView.findViewById(R.id.verify_processing_layout);

        // The layout's own cancel button is hidden because cancel is offered as the AlertDialog's
        // negative button.
        MaxLargeSizeTextView cancel = mRootView.findViewById(R.id.verifier_button_cancel);
        cancel.setVisibility(View.GONE);

        if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            ImageView biImage = mRootView.findViewById(R.id.verifier_bi);
            biImage.setImageResource(R.drawable.logo_samsung_pass_jp);
        }
        return mRootView;
    }

    /**
     * Puts the idle fingerprint icon back. The color filter is cleared first because
     * updateGuideOnFingerprint may have tinted the icon with the error color, which would
     * otherwise stay on the default icon.
     */
    private void setDefaultImageOnFingerPrint() {
        mGuideImage.clearColorFilter();
        if (ApplicationUtils.isDreamGuiModel()) {
            mGuideImage.setImageResource(R.drawable.fingerprint_default_ic_gray);
        } else {
            mGuideImage.setImageResource(R.drawable.error_default);
        }

        setLayoutParamsOnFingerprint();
    }

    /**
     * Sizes the icon with the same model check that chooses its drawable, so each icon set gets
     * its matching width and height.
     */
    private void setLayoutParamsOnFingerprint() {
        ViewGroup.MarginLayoutParams guideImageLp = (ViewGroup.MarginLayoutParams)
                mGuideImage.getLayoutParams();

        if (ApplicationUtils.isDreamGuiModel()) {
            guideImageLp.width = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.verifier_dialog_fingerprint_image_width);
            guideImageLp.height = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.verifier_dialog_fingerprint_image_height);
        } else {
            guideImageLp.width = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.verifier_dialog_fingerprint_image_width_on_se_8_0);
            guideImageLp.height = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.verifier_dialog_fingerprint_image_height_on_se_8_0);
        }

        mGuideImage.setLayoutParams(guideImageLp);
    }

    /**
     * Places the dialog window against the bottom edge, based on the current rotation, the device
     * type and whether an in-display sensor lies under the dialog. Changes are made on wlp, a copy
     * of the window attributes, and applied together at the end.
     */
    private void updateFingerPrintView() {
        Window window = mVerifierDialog.getWindow();

        // Rotation is read from this Dialog's own window, not from mVerifierDialog.
        int windowRotation = getWindow().getWindowManager().getDefaultDisplay().getRotation();

        if (window != null) {
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            Resources resources = getContext().getResources();

            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int[] pos = new int[2];

            mRootView.getLocationOnScreen(pos);

            // Screen rectangle of the dialog body, used below to test overlap with the in-display
            // sensor area; for example, a body at (0, 1200) sized 1080 by 600 gives Rect(0, 1200,
            // 1080, 1800).
            Rect rect = new Rect(pos[0], pos[1], pos[0]
                    + mRootView.getWidth(), pos[1] + mRootView.getHeight());

            if (windowRotation == Surface.ROTATION_0 || windowRotation == Surface.ROTATION_180) {
                // On phones the verifier dialog's own attributes are set to sit at the bottom,
                // lifted by the logo height plus the bottom margin.
                if (!SystemFeature.isTabletDevice(getContext())) {
                    mActivity.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
                    WindowManager.LayoutParams dialogLp = mVerifierDialog.getWindow().getAttributes();
                    dialogLp.gravity = Gravity.BOTTOM;
                    dialogLp.y = getContext().getResources().getDimensionPixelSize(R.dimen.locked_screen_knox_bi_height)
                            + getContext().getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
                    mVerifierDialog.getWindow().setAttributes(dialogLp);
                }

                wlp.gravity = Gravity.BOTTOM;
                // With an in-display sensor, upright portrait lifts the dialog by the sensor
                // margin from UiUtils plus the bottom margin; a 300 px sensor margin and a 24 px
                // bottom margin give y = 324. At 180 degrees the same fixed margins as on a device
                // without that sensor are used.
                if (SystemFeature.isOnScreenFingerPrintDevice(mActivity)) {
                    if (windowRotation == Surface.ROTATION_180) {
                        wlp.y = resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin)
                                + resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_konx_icon_top_margin);
                    } else {
                        wlp.y = UiUtils.getLayoutMarginForDisplaySensor(getContext(), windowRotation)
                                + resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
                    }
                } else {
                    wlp.y = resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin)
                            + resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_konx_icon_top_margin);
                }
            } else {
                // In landscape the sensor offset is applied only when the sensor area overlaps the
                // body rectangle taken above.
                if (SystemFeature.isOnScreenFingerPrintDevice(mActivity)
                        && SystemFeature.getFingerPrintSensorAreaInDisplay(
                        mActivity).intersect(rect)) {
                    // At 90 degrees the dialog is pinned bottom-right, and otherwise bottom-left;
                    // either way it moves in from that side by the sensor margin plus the bottom
                    // margin.
                    if (windowRotation == Surface.ROTATION_90) {
                        wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        wlp.x = UiUtils.getLayoutMarginForDisplaySensor(
                                getContext(), windowRotation) + resources.getDimensionPixelSize(
                                R.dimen.fingerprint_dialog_bottom_margin);
                    } else {
                        wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        wlp.x = UiUtils.getLayoutMarginForDisplaySensor(
                                getContext(), windowRotation) + resources.getDimensionPixelSize(
                                R.dimen.fingerprint_dialog_bottom_margin);
                    }
                } else {
                    // With no sensor under the dialog, it is centered along the bottom.
                    wlp.gravity = Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL;
                }
                // In landscape y is always the bottom padding, whichever gravity was chosen.
                wlp.y = resources.getDimensionPixelSize(
                        R.dimen.fingerprint_dialog_bottom_padding);
            }

            // Applies the gravity and offsets gathered in wlp in one call.
            window.setAttributes(wlp);
        }
    }

    @Override
    public void dismissRemoteAuthView() {
        AppLog.d(TAG, "dismissPartnerAuthView");

        // Dismisses the dialog, shown or hidden (a hidden one is still in the window).
        mVerifierDialog.dismiss();
        // The field is cleared after dismissing, so hide, redraw and any other call that uses the
        // dialog must not follow.
        mVerifierDialog = null;
    }

    @Override
    public void hideRemoteAuthView() {
        // Hides without dismissing; redrawRemoteAuthView can show the dialog again.
        mVerifierDialog.hide();
    }

    /**
     * Swaps the fingerprint guide for the processing layout. A pending reset is cancelled first,
     * so it cannot fire after the state has changed.
     */
    @Override
    public void prepareVerify() {
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mDefaultLayout.setVisibility(View.GONE);
        mPrepareVerifyLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void redrawRemoteAuthView() {
        // In desktop mode the dialog stays hidden, matching initView.
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.show();
        }
    }

    /**
     * Returns from processing to the guide layout with the default icon and schedules the default
     * text two seconds later. A call at t=0 leaves the current text until t=2000 ms, when the
     * runnable sets the default guide.
     */
    @Override
    public void setFingerprintView() {
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mPrepareVerifyLoadingLayout.setVisibility(View.GONE);
        mDefaultLayout.setVisibility(View.VISIBLE);
        setDefaultImageOnFingerPrint();
        mGuide.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
    }

    /**
     * The success image must hold an AnimationDrawable, or the cast throws. The listener is told
     * only after the animation has started and the message is set.
     */
    @Override
    public void success(String message) {
        mVerifyLoadingLayout.setVisibility(View.GONE);
        mVerifySuccessLayout.setVisibility(View.VISIBLE);
        AnimationDrawable verifySuccess = (AnimationDrawable) mVerifySuccessImage.getDrawable();
        verifySuccess.start();
        mVerifySuccessText.setText(message);

        mPartnerAuthListener.onSuccess();
    }

    /**
     * Shows a message with the given icon as it is, or, when the icon is null, with the model's
     * no-match icon tinted in the error color. Any pending reset is replaced, so each message
     * stays two seconds; messages at 0 and 1500 ms keep the second one until 3500 ms.
     */
    @Override
    public void updateGuideOnFingerprint(String fingerPrintMessage, Drawable errorIcon) {
        mGuide.setText(fingerPrintMessage);
        if (errorIcon != null) {
            mGuideImage.clearColorFilter();
            mGuideImage.setImageDrawable(errorIcon);
        } else {
            if (ApplicationUtils.isDreamGuiModel()) {
                mGuideImage.setImageResource(R.drawable.fingerprint_error_ic_no_match);
            } else {
                mGuideImage.setImageResource(R.drawable.error_no_match);
            }

            mGuideImage.setColorFilter(getContext().getResources().getColor(
                    R.color.dialog_fingerprint_reg_guide_image_error_tint_color));
        }

        setLayoutParamsOnFingerprint();

        mGuide.removeCallbacks(mSetDefaultRunnable);
        mGuide.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
    }

    /**
     * Like prepareVerify, but shows the verifying loading layout instead of the processing one.
     */
    @Override
    public void verifying() {
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mDefaultLayout.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(View.VISIBLE);
    }
}
