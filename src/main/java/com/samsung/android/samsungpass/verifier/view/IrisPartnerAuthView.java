/*
 * Iris dialog for partner sign-in. initView runs from the base constructor and builds, shows and
 * lays out the dialog, and the listener receives the inflated view as soon as it exists. Hide and
 * redraw toggle the dialog, and dismiss releases it for good.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.UiUtils;

@SecureScreen
public class IrisPartnerAuthView extends IrisBaseAuthView {

    public IrisPartnerAuthView(Activity activity, VerifierViewListener.OnPartnerAuthListener listener) {
        super(activity, listener);
    }

    @Override
    public void dismissPartnerAuthView() {
        AppLog.d(TAG, "dismissPartnerAuthView");

        // Dismisses the dialog, shown or hidden (a hidden one is still in the window).
        mVerifierDialog.dismiss();
        // The field is cleared after dismissing, so no later call may use the dialog.
        mVerifierDialog = null;
    }

    @Override
    public void hidePartnerAuthView() {
        mVerifierDialog.hide();
    }

    @Override
    public void initView() {
        AppLog.d(TAG, "initView");

        UiUtils.applyTransparentOnStatusBarAndNavigationBar(mActivity);

        initVerifierDialog();

        Window window = mVerifierDialog.getWindow();

        SemMultiWindowManager semMultiWindowManager = new SemMultiWindowManager();
        int multiWindowMode = semMultiWindowManager.getMode();

        AppLog.i(TAG, "multiWindowMode = " + multiWindowMode);

        if (window != null && multiWindowMode != 0) {
            UiUtils.applyApplicationOverlay(window);
        }

        // Shown first and then hidden in desktop mode, so redrawPartnerAuthView can bring it back
        // outside that mode.
        mVerifierDialog.show();

        if (DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.hide();
        }

        // Passing false skips the multi-window check in updateIrisView, since it was done above.
        updateIrisView(false);
    }

    /**
     * Called from initVerifierDialog during construction, so the listener receives the view before
     * the dialog is shown.
     */
    @Override
    public View makeIrisDialogView() {
        View dialogView = super.makeIrisDialogView();
        mPartnerAuthListener.onPartnerBiDisplayed(dialogView);
        return dialogView;
    }

    @Override
    public void redrawPartnerAuthView() {
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.getWindow().setWindowAnimations(R.style.FullWidthDialogStyle);
            mVerifierDialog.show();
            // Undoes the status-bar offset that updateIrisView gives the preview on tablets.
            mIrisPreview.setTranslationY(0);
        }
    }
}
