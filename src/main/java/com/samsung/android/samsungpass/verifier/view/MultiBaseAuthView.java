/*
 * Presents a biometric prompt as a separate full-width dialog pinned to the top of the screen,
 * built once in the constructor, and reports outcomes to an OnPartnerAuthListener. A fingerprint
 * error shows in the guide in an error color for two seconds, and then a posted runnable restores
 * the default text. An iris failure hides the dialog and hands the message to the listener.
 * verifying and success move the dialog to its loading and success panels, and subclasses add
 * hide, redraw and dismiss control of mVerifierDialog.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.SecureView;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.UiUtils;

@SecureScreen
public abstract class MultiBaseAuthView extends Dialog implements VerifierViewListener.VerifierView, SecureView {
    protected static final String TAG = "MultiPartnerAuthView";
    /**
     * How long a fingerprint error stays in the guide before the default text and color return.
     */
    protected static final long DISPLAY_TIMEOUT_MILLIS = 2000;
    protected final VerifierViewListener.OnPartnerAuthListener mPartnerAuthListener;
    /**
     * The visible prompt: this class is itself a Dialog, but all content goes into this second
     * dialog.
     */
    protected Dialog mVerifierDialog;

    protected boolean mUseIntelligentScan;
    protected final Activity mActivity;
    protected TextView mGuide;
    protected View mIrisPreview;
    protected LinearLayout mVerifyLoadingLayout;
    protected LinearLayout mVerifySuccessLayout;
    protected ImageView mVerifySuccessImage;
    protected TextView mVerifySuccessText;
    /**
     * Restores the guide's text and color, and runs on the UI thread because it is posted on
     * mGuide.
     */
    private final Runnable mSetDefaultRunnable = () -> {
        AppLog.d(TAG, "mSetDefaultRunnable");
        mGuide.setText(R.string.biometric_auth_guide);
        mGuide.setTextColor(getContext().getColor(R.color.locked_screen_guide_text_color));
    };

    /**
     * The fields are set before initView because building the dialog reads the activity, the scan
     * flag and the listener.
     */
    public MultiBaseAuthView(Activity activity, boolean useIntelligentScan, VerifierViewListener.OnPartnerAuthListener onPartnerAuthListener) {
        super(activity);
        mActivity = activity;
        mUseIntelligentScan = useIntelligentScan;
        mPartnerAuthListener = onPartnerAuthListener;
        initView();
    }

    /**
     * This runs from the constructor, so makeMultiBiometricDialogView, and any subclass override
     * of it, runs before the subclass constructor body.
     */
    private void initView() {
        AppLog.d(TAG, "initView");
        UiUtils.applyTransparentOnStatusBarAndNavigationBar(mActivity);
        mVerifierDialog = new Dialog(mActivity, R.style.FullWidthDialogStyle);
        mVerifierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mVerifierDialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // FLAG_SECURE keeps the dialog content out of screenshots and non-secure displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            window.setDimAmount(0.2f);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            // Keeps the width from the window's current attributes and lets the height wrap the
            // content.
            window.setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
            SemMultiWindowManager multiWindowManager = new SemMultiWindowManager();
            int multiWindowMode = multiWindowManager.getMode();
            AppLog.i(TAG, "multiWindowMode = " + multiWindowMode);
            // Any nonzero multi-window mode gets UiUtils.applyApplicationOverlay.
            if (multiWindowMode != 0) {
                UiUtils.applyApplicationOverlay(window);
            }
        }

        mVerifierDialog.setContentView(makeMultiBiometricDialogView());
        // Outside taps and default back handling cannot close the dialog; back goes to the
        // listener instead.
        mVerifierDialog.setCanceledOnTouchOutside(false);
        mVerifierDialog.setCancelable(false);
        mVerifierDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP fires once per press, not on both down and up.
                // Returning false leaves the event to the dialog, which does not close because it
                // is non-cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    mPartnerAuthListener.onBackPressed();
                }
                return false;
            }
        });
        mVerifierDialog.show();

        // In desktop mode the dialog is shown and then hidden at once, so it exists without being
        // visible.
        if (DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.hide();
        }
        // Applies secure-screen handling to this outer dialog, not to mVerifierDialog.
        secureScreen(this);
    }

    public View makeMultiBiometricDialogView() {
        View view = View.inflate(mActivity, R.layout.dialog_multi_biometrics, null);
        boolean isDesktopMode = DesktopManager.getInstance(mActivity).isDesktopMode();

        if (!isDesktopMode) {
            mIrisPreview = view.findViewById(R.id.iris_preview);
        }

        TextView cancel = view.findViewById(R.id.verifier_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPartnerAuthListener.onBackPressed();
            }
        });

        mIrisPreview = view.findViewById(R.id.iris_preview);
        mGuide = view.findViewById(R.id.biometric_guide);
        // With intelligent scan, the intelligent scan animation replaces the iris recognition
        // image.
        if (mUseIntelligentScan) {
            view.findViewById(R.id.iris_recognize).setVisibility(View.GONE);
            view.findViewById(R.id.intelligent_scan_ani).setVisibility(View.VISIBLE);
        }

        mVerifyLoadingLayout = view.findViewById(R.id.verify_loading_layout);
        final TextView verifyLoadingText = view.findViewById(R.id.verify_loading_text);
        verifyLoadingText.setText(mActivity.getString(R.string.biometric_authentication));

        mVerifySuccessLayout = view.findViewById(R.id.verify_success_layout);
        mVerifySuccessImage = view.findViewById(R.id.verify_success_img);
        mVerifySuccessText = view.findViewById(R.id.verify_success_text);

        ImageView logoImageView = view.findViewById(R.id.verifier_bi);
        WalletUtil.updateLogoImage(getContext(), logoImageView, false);

        return view;
    }

    @Override
    public void setIrisPreview() {
        BiometricHelper.getInstance().setIrisPreview("Iris", mIrisPreview);
    }

    /**
     * The success image must hold an AnimationDrawable. The listener's onSuccess runs after the
     * message is set.
     */
    @Override
    public void success(String message) {
        mVerifyLoadingLayout.setVisibility(View.GONE);
        mVerifySuccessLayout.setVisibility(View.VISIBLE);
        AnimationDrawable successAnimation = (AnimationDrawable) mVerifySuccessImage.getDrawable();
        successAnimation.start();
        mVerifySuccessText.setText(message);
        mPartnerAuthListener.onSuccess();
    }

    @Override
    public void updateGuideOnFingerprint(String message, Drawable icon) {
        AppLog.d(TAG, "updateGuideOnFingerprint : " + message);
        mGuide.setText(message);
        mGuide.setTextColor(getContext().getColor(R.color.auth_no_match_text_color));
        // Removing the pending restore first keeps at most one queued, so each new message gets a
        // full two seconds. For example, a second error at 1.5 s moves the restore to 3.5 s.
        mGuide.removeCallbacks(mSetDefaultRunnable);
        mGuide.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
    }

    @Override
    public void updateGuideOnIris(String message, int failCount, boolean isSkip) {
        AppLog.d(TAG, "updateGuideOnIris : " + message);
        // The dialog is hidden rather than dismissed, so a subclass redraw can show it again after
        // the listener handles the retry.
        mVerifierDialog.hide();
        mPartnerAuthListener.onRetryClicked(message);
    }

    @Override
    public void verifying() {
        // Hides the preview for the loading panel and resets the guide color. A restore that is
        // already queued still runs later.
        mIrisPreview.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(View.VISIBLE);
        mGuide.setTextColor(getContext().getColor(R.color.locked_screen_guide_text_color));
    }
}
