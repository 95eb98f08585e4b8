/*
 * Locked-screen variant for iris: it supplies the iris guide text and, after the base class
 * handles an iris update, sets the retry label and shows the message in the guide.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.content.Context;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;

@SecureScreen
@SuppressLint("ViewConstructor")
public class IrisLockedScreen extends BaseLockedScreen {

    public IrisLockedScreen(Context context, VerifierViewListener.OnRetryClickListener listener, int extra,
                            int deviceTheme) {
        super(context, listener, extra, deviceTheme);
    }

    public IrisLockedScreen(Context context, VerifierViewListener.OnRetryClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getAuthGuideTextResource() {
        return R.string.iris_auth_guide;
    }

    /**
     * The base handling runs first, so these two texts are the ones that stay shown.
     */
    @Override
    public void updateGuideOnIris(String message, int errorId, boolean isSupported) {
        super.updateGuideOnIris(message, errorId, isSupported);

        mIrisRetryGuide.setText(R.string.iris_retry);
        mGuide.setText(message);
    }
}
