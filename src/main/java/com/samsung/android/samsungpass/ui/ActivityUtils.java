package com.samsung.android.samsungpass.ui;

import android.app.Activity;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;

/**
 * Window and layout steps that the older screens share.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** On a phone's display the screen keeps to portrait. */
    public static void applyDisplayPolicy(Activity activity) {
        if (DisplayManagerUtils.isPhoneDisplay()) {
            UiUtils.setRequestedOrientationPortrait(activity);
        }
    }

    /** Only the maker's devices take the authentication framework app, so only there is it checked. */
    public static boolean isInstallCheckNeeded(Activity activity) {
        return PlatformUtils.isSepDevice();
    }

    /** The app does not run on a rooted device: the screen closes. */
    public static boolean isCriticalConditionFailed(Activity activity) {
        if (FrameworkUtils.isRooted()) {
            activity.finish();
            return true;
        }
        return false;
    }

    /** The guide text of a verifier layout (fingerprint, both sensors or face), or null when it has none. */
    public static View findGuideView(Activity activity) {
        for (int id : new int[] {R.id.fingerprint_guide, R.id.biometric_guide, R.id.face_guide}) {
            View guide = activity.findViewById(id);
            if (guide != null) {
                return guide;
            }
        }
        return null;
    }

    public static void setAppLockTitle(Activity activity, String title) {
        activity.setTitle(title);
    }
}
