/*
 * Shows a face-authentication prompt for a partner flow as an AlertDialog that is built and shown
 * from the constructor; this Dialog subclass is used only for its context and window. The
 * VerifierView callbacks switch the dialog's content between a default guide, a loading layout and
 * a success layout with an animated image. Cancel, back key, retry and success are forwarded to
 * the OnPartnerAuthListener. The AlertDialog is created once and set to null by
 * dismissPartnerAuthView; verifying and dismissPartnerAuthView check for null, but
 * hidePartnerAuthView, redrawPartnerAuthView and updateGuideOnFace do not, so those need the
 * dialog to still exist.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.UiUtils;

/**
 * Face view class for PartnerAuth
 */
@SecureScreen
public class FacePartnerAuthView extends Dialog implements VerifierViewListener.VerifierView {
    private static final String TAG = "FacePartnerAuthView";
    private final VerifierViewListener.OnPartnerAuthListener mPartnerAuthListener;
    private final Activity mActivity;
    /**
     * The dialog actually on screen; assigned in initView and null only after
     * dismissPartnerAuthView.
     */
    private AlertDialog mVerifierDialog;
    private LinearLayout mDefaultLayout;
    private LinearLayout mVerifyLoadingLayout;
    private TextView mVerifySuccessText;
    private ImageView mVerifySuccessImage;
    private LinearLayout mVerifySuccessLayout;
    private MaxLargeSizeTextView mFaceGuideText;

    public FacePartnerAuthView(Activity activity, VerifierViewListener.OnPartnerAuthListener partnerAuthListener) {
        super(activity);
        mActivity = activity;
        mPartnerAuthListener = partnerAuthListener;
        initView();
    }

    /**
     * Always sets the activity window to fill horizontally; only on non-tablet devices at 0 or 180
     * degrees does it then anchor the verifier dialog to the bottom. It reads mVerifierDialog's
     * window, so it must run after the dialog is created. Rotation comes from this Dialog's window
     * manager.
     */
    private void addKnoxIconOffset() {
        WindowManager wm = getWindow().getWindowManager();
        int rotation = wm.getDefaultDisplay().getRotation();

        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.gravity = Gravity.FILL_HORIZONTAL;
        mActivity.getWindow().setAttributes(params);

        // Offset for the Knox icon only on non-tablet devices in portrait rotation
        boolean isTablet = SystemFeature.isTabletDevice(getContext());
        if (isTablet || (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180)) {
            return;
        }

        WindowManager.LayoutParams lp = mVerifierDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // With bottom gravity, y is the gap above the bottom edge, the sum of two dimensions; if
        // they resolve to 40 and 24 pixels, the dialog sits 64 pixels up.
        lp.y = getContext().getResources().getDimensionPixelSize(R.dimen.locked_screen_knox_bi_height)
                + getContext().getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin);
        mVerifierDialog.getWindow().setAttributes(lp);
    }


    private void initView() {
        AppLog.d(TAG, "initView");
        UiUtils.applyTransparentOnStatusBarAndNavigationBar(mActivity);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.VerifierDialogTheme);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An analytics event is recorded before the listener learns of the cancel.
                SamsungAnalyticsLog.insertEvent("730", "7302");
                mPartnerAuthListener.onBackPressed();
            }
        });
        // Only the key-up of a back press is handled, so one press runs the flow once.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    mPartnerAuthListener.onBackPressed();
                }
                // Returning false leaves the event unconsumed; since the dialog is not cancelable,
                // back does not close it, so closing is left to the listener.
                return false;
            }
        });
        // makeFaceDialogView assigns the layout fields that verifying, success and
        // setMdlCheckLivelinessString use later.
        builder.setView(makeFaceDialogView());
        mVerifierDialog = builder.create();
        mVerifierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVerifierDialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key dismisses the dialog on its own.
        mVerifierDialog.setCancelable(false);

        SemMultiWindowManager multiWindowManager = new SemMultiWindowManager();
        int multiWindowMode = multiWindowManager.getMode();
        AppLog.i(TAG, "multiWindowMode = " + multiWindowMode);
        // Any non-zero multi-window mode moves the dialog window into an application overlay.
        if (multiWindowMode != 0) {
            UiUtils.applyApplicationOverlay(mVerifierDialog.getWindow());
        }
        addKnoxIconOffset();
        // AlertDialog creates its buttons when shown, so the button styling below must come after
        // this call.
        mVerifierDialog.show();
        // In desktop mode the dialog is shown and hidden at once, so its buttons exist but nothing
        // is visible.
        if (DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.hide();
        }
        mVerifierDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(mActivity.getResources().getColorStateList(R.color.dialog_button_color, null));
        mVerifierDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackground(
                mActivity.getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
    }

    private View makeFaceDialogView() {
        View view = View.inflate(mActivity, R.layout.dialog_face, null);
        mDefaultLayout = view.findViewById(R.id.verifier_default_layout);
        mVerifySuccessImage = view.findViewById(R.id.verify_success_img);
        mFaceGuideText = view.findViewById(R.id.face_guide);

        TextView verifyLoadingText = view.findViewById(R.id.verify_loading_text);
        verifyLoadingText.setText(mActivity.getString(R.string.biometric_authentication));
        mVerifySuccessText = view.findViewById(R.id.verify_success_text);
        mVerifySuccessLayout = view.findViewById(R.id.verify_success_layout);
        mVerifyLoadingLayout = view.findViewById(R.id.verify_loading_layout);
        WalletUtil.updateLogoImage(getContext(), (ImageView) view.findViewById(R.id.verifier_bi), false);
        // The listener receives the whole inflated view, after the logo is updated and before it
        // is attached to the dialog.
        mPartnerAuthListener.onPartnerBiDisplayed(view);

        return view;
    }

    @Override
    public void verifying() {
        if (mVerifierDialog != null) {
            // INVISIBLE, not GONE, keeps the cancel button's space so the dialog does not resize
            // while verifying.
            mVerifierDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
        }
        mDefaultLayout.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void success(String packageName) {
        mVerifyLoadingLayout.setVisibility(View.GONE);
        mVerifySuccessLayout.setVisibility(View.VISIBLE);
        // The success image's drawable is treated as a frame animation and started; the package
        // name becomes the success text before the listener is told.
        AnimationDrawable frameAnimationDrawable = (AnimationDrawable) mVerifySuccessImage.getDrawable();
        frameAnimationDrawable.start();
        mVerifySuccessText.setText(packageName);
        mPartnerAuthListener.onSuccess();
    }

    @Override
    public void updateGuideOnFace(String text, int errorCode) {
        // errorCode is not used; the dialog is hidden and the text passed on as a retry.
        mVerifierDialog.hide();
        mPartnerAuthListener.onRetryClicked(text);
    }

    @Override
    public void dismissPartnerAuthView() {
        AppLog.d(TAG, "dismissPartnerAuthView");
        if (mVerifierDialog != null) {
            mVerifierDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            mVerifierDialog = null;
        }
    }

    @Override
    public void hidePartnerAuthView() {
        mVerifierDialog.hide();
    }

    @Override
    public void redrawPartnerAuthView() {
        // Outside desktop mode the hidden dialog is shown again; in desktop mode it stays hidden.
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.show();
        }
    }

    @Override
    public void setMdlCheckLivelinessString() {
        AppLog.i(TAG, "setMdlCheckLivelinessString called");
        // The face guide and the liveness instruction are joined with one space.
        String checkLivelinessText = mActivity.getResources().getString(R.string.face_guide) + " "
                + mActivity.getResources().getString(R.string.check_liveness);
        mFaceGuideText.setText(checkLivelinessText);
    }
}
