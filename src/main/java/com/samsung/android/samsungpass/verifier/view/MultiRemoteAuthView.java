/*
 * Multi-biometric dialog that adds hide, redraw and dismiss control of the dialog built by its
 * base class.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;

import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;

@SecureScreen
public class MultiRemoteAuthView extends MultiBaseAuthView {

    public MultiRemoteAuthView(Activity activity, boolean useIntelligentScan, VerifierViewListener.OnPartnerAuthListener onPartnerAuthListener) {
        super(activity, useIntelligentScan, onPartnerAuthListener);
    }

    @Override
    public void dismissRemoteAuthView() {
        AppLog.d(TAG, "dismissRemoteAuthView");
        // Dismisses the dialog, shown or hidden (a hidden one is still in the window), then drops
        // the reference.
        mVerifierDialog.dismiss();
        mVerifierDialog = null;
    }

    @Override
    public void hideRemoteAuthView() {
        AppLog.d(TAG, "hideRemoteAuthView");
        mVerifierDialog.hide();
    }

    /**
     * In desktop mode redraw does nothing, so a dialog hidden at construction stays hidden.
     * Elsewhere it shows the hidden dialog again.
     */
    @Override
    public void redrawRemoteAuthView() {
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.show();
        }
    }
}
