/*
 * Shows iris authentication in the dialog built by the base class and controls it through hide,
 * redraw and dismiss. In desktop mode the dialog stays created but hidden.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;

import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.UiUtils;

@SecureScreen
public class IrisRemoteAuthView extends IrisBaseAuthView {

    public IrisRemoteAuthView(Activity activity, VerifierViewListener.OnPartnerAuthListener onPartnerAuthListener) {
        super(activity, onPartnerAuthListener);
    }

    @Override
    public void dismissRemoteAuthView() {
        AppLog.d("IrisPartnerAuthView", "dismissPartnerAuthView");
        // Dismisses the dialog, shown or hidden (a hidden one is still in the window).
        mVerifierDialog.dismiss();
        mVerifierDialog = null;
    }

    @Override
    public void hideRemoteAuthView() {
        mVerifierDialog.hide();
    }

    @Override
    public void initView() {
        AppLog.d("IrisPartnerAuthView", "initView");
        UiUtils.applyTransparentOnStatusBarAndNavigationBar(mActivity);

        initVerifierDialog();

        // The iris view is updated before the first show. In desktop mode the dialog is hidden
        // right after showing, so it exists but stays out of sight.
        updateIrisView(true);
        mVerifierDialog.show();

        if (DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.hide();
        }
    }

    @Override
    public void redrawRemoteAuthView() {
        // Does nothing in desktop mode. Otherwise it shows the dialog and resets the preview's
        // vertical translation to 0.
        if (!DesktopManager.getInstance(mActivity).isDesktopMode()) {
            mVerifierDialog.show();
            mIrisPreview.setTranslationY(0);
        }
    }
}
