/*
 * Base for iris verification dialogs: it builds a full-width dialog holding the iris camera
 * preview, a loading layout and a success layout, and leaves showing it to subclasses. The
 * constructor stores the activity and listener and then calls the abstract initView. Subclasses
 * use initView to build the dialog with initVerifierDialog and to size it with updateIrisView.
 * Cancel and back both call the listener's onBackPressed. An iris error hides the dialog and hands
 * the message to onRetryClicked, and success plays an animation before calling onSuccess.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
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
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.SecureView;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.UiUtils;

public abstract class IrisBaseAuthView extends Dialog implements VerifierViewListener.VerifierView, SecureView {

    protected static final String TAG = "IrisPartnerAuthView";

    /**
     * Share of the display width given to the dialog on tablets; 0.54 of a 1600 px screen is 864
     * px.
     */
    private static final float PERCENTAGE_SCREEN_WIDTH = 0.54f;

    protected final VerifierViewListener.OnPartnerAuthListener mPartnerAuthListener;

    protected final Activity mActivity;

    protected Dialog mVerifierDialog;

    protected LinearLayout mVerifyLoadingLayout;
    protected LinearLayout mVerifySuccessLayout;
    protected TextView mVerifySuccessText;
    protected ImageView mVerifySuccessImage;
    protected View mIrisPreview;

    /**
     * initView is called from here, before a subclass's own field initializers run, so it may rely
     * only on fields set in this class.
     */
    public IrisBaseAuthView(Activity activity, VerifierViewListener.OnPartnerAuthListener listener) {
        super(activity);

        mActivity = activity;
        mPartnerAuthListener = listener;

        initView();
    }

    /**
     * Any non-zero multi-window mode switches the given window through applyApplicationOverlay;
     * updateIrisView calls this only when cutoutMode is true.
     */
    public void checkMultiWindowMode(Window window) {
        SemMultiWindowManager semMultiWindowManager = new SemMultiWindowManager();
        int multiWindowMode = semMultiWindowManager.getMode();

        AppLog.i(TAG, "multiWindowMode = " + multiWindowMode);

        if (multiWindowMode != 0) {
            UiUtils.applyApplicationOverlay(window);
        }
    }

    /**
     * Builds the dialog but does not show it. Its body comes from makeIrisDialogView, which
     * subclasses can override. Back on key-up goes to the listener, and with cancel turned off the
     * dialog cannot close by itself.
     */
    public final void initVerifierDialog() {
        mVerifierDialog = new Dialog(mActivity, R.style.FullWidthDialogStyle);
        mVerifierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVerifierDialog.setContentView(makeIrisDialogView());

        mVerifierDialog.setCanceledOnTouchOutside(false);
        mVerifierDialog.setCancelable(false);
        mVerifierDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                mPartnerAuthListener.onBackPressed();
            }
            return false;
        });
    }

    public abstract void initView();

    /**
     * Inflates the iris layout and caches the views the state methods use. The preview is looked
     * up again after the desktop check, so it is set in every mode.
     */
    public View makeIrisDialogView() {
        View view = View.inflate(mActivity, R.layout.dialog_iris, null);

        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mIrisPreview = view.findViewById(R.id.iris_preview);
        }

        TextView cancelButton = view.findViewById(R.id.verifier_button_cancel);
        cancelButton.setOnClickListener(v -> mPartnerAuthListener.onBackPressed());

        mIrisPreview = view.findViewById(R.id.iris_preview);
        mVerifyLoadingLayout = view.findViewById(R.id.verify_loading_layout);

        TextView verifyLoadingText = view.findViewById(R.id.verify_loading_text);
        verifyLoadingText.setText(mActivity.getString(R.string.biometric_authentication));

        mVerifySuccessLayout = view.findViewById(R.id.verify_success_layout);
        mVerifySuccessImage = view.findViewById(R.id.verify_success_img);
        mVerifySuccessText = view.findViewById(R.id.verify_success_text);

        ImageView biImage = view.findViewById(R.id.verifier_bi);
        WalletUtil.updateLogoImage(getContext(), biImage, false);
        return view;
    }

    @Override
    public void setIrisPreview() {
        BiometricHelper.getInstance().setIrisPreview("Iris", mIrisPreview);
    }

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
     * Hides rather than dismisses, so the dialog can come back; only the message is handed to the
     * listener.
     */
    @Override
    public void updateGuideOnIris(String message, int errorId, boolean isSupported) {
        mVerifierDialog.hide();
        mPartnerAuthListener.onRetryClicked(message);
    }

    /**
     * Pins the dialog to the top with a 0.2 dim behind it and FLAG_SECURE set. On tablets the
     * width becomes 54% of the display and the preview is shifted to match: a 1600 px display
     * gives 864 px and translationX 800 - 432 = 368, and the preview also moves down by the status
     * bar height. On phones the width is left to the style and both widths stay 0.
     */
    public void updateIrisView(boolean cutoutMode) {
        Window window = mVerifierDialog.getWindow();

        int realWidth = 0;
        int layoutWidth = 0;

        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            window.setDimAmount(0.2f);
            WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
            wl.copyFrom(window.getAttributes());

            if (SystemFeature.isTabletDevice(getContext())) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                realWidth = dm.widthPixels;
                layoutWidth = (int) (realWidth * PERCENTAGE_SCREEN_WIDTH);
                wl.width = layoutWidth;
            }

            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);

            if (cutoutMode) {
                checkMultiWindowMode(window);
            }
        }

        if (SystemFeature.isTabletDevice(getContext())) {
            // Both halves use integer division. If the window was null, both widths are 0 and the
            // preview is not shifted sideways.
            float translationX = realWidth / 2 - layoutWidth / 2;

            mIrisPreview.setTranslationX(translationX);
            mIrisPreview.setTranslationY(
                    getContext().getResources().getDimension(R.dimen.status_bar_height));
        }

        secureScreen(this);
    }

    /**
     * The preview is hidden while the loading layout shows.
     */
    @Override
    public void verifying() {
        mIrisPreview.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(View.VISIBLE);
    }
}
