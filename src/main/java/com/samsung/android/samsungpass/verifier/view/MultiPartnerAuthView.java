/*
 * Multi-biometric dialog that hands its built view to the listener's onPartnerBiDisplayed. It adds
 * hide, redraw and dismiss control of the base dialog, and redraw does nothing in desktop mode.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;

@SecureScreen
public class MultiPartnerAuthView extends MultiBaseAuthView {

    public MultiPartnerAuthView(Activity activity, boolean useIntelligentScan, VerifierViewListener.OnPartnerAuthListener onPartnerAuthListener) {
        super(activity, useIntelligentScan, onPartnerAuthListener);
    }

    @Override
    public void dismissPartnerAuthView() {
        AppLog.d(TAG, "dismissPartnerAuthView");
        // Dismisses the dialog, shown or hidden (a hidden one is still in the window), then drops
        // the reference. Later hide or redraw calls have no dialog.
        mVerifierDialog.dismiss();
        mVerifierDialog = null;
    }

    @Override
    public void hidePartnerAuthView() {
        AppLog.d(TAG, "hidePartnerAuthView");
        mVerifierDialog.hide();
    }

    @Override
    public View makeMultiBiometricDialogView() {
        View view = super.makeMultiBiometricDialogView();
        mPartnerAuthListener.onPartnerBiDisplayed(view);
        return view;
    }

    @Override
    public void redrawPartnerAuthView() {
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            // Applies the dialog style as the window animations before showing the hidden dialog
            // again.
            mVerifierDialog.getWindow().setWindowAnimations(R.style.FullWidthDialogStyle);
            mVerifierDialog.show();
        }
    }
}
