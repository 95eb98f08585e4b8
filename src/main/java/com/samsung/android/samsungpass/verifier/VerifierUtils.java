/*
 * Static helpers for the verifier screens: locking an activity's orientation from a display
 * rotation and the device's desktop state, logging registration failures per auth type, reading
 * two kinds of keyguard state, and starting the account password confirmation for a result. The
 * helpers keep no state of their own; each reads what it needs from its arguments or from app-wide
 * singletons.
 */
package com.samsung.android.samsungpass.verifier;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils;

class VerifierUtils {
    private static final String TAG = "VerifierUtils";

    public VerifierUtils() {
    }

    /**
     * The rules are tried in order. A migrated wallet always forces portrait (1). In desktop mode
     * the orientation becomes nosensor (5), either on a tablet's phone display at rotation 0
     * outside standalone mode, or whenever the display is not a phone display or standalone mode
     * is on. Otherwise rotations 0 to 3 map to portrait (1), landscape (0), reverse portrait (9)
     * and reverse landscape (8); for example, rotation 2 outside desktop mode gives 9. Any other
     * rotation is logged and the orientation is left unchanged.
     */
    public static void fixViewRotation(Activity sVerifierActivity, int rotationState) {
        AppLog.i(TAG, "activity rotation fixed to:  " + rotationState);
        if (WalletUtil.getWalletMigrated()) {
            sVerifierActivity.setRequestedOrientation(1);
            return;
        }
        boolean isDesktopMode = DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode();
        boolean isDesktopStandaloneMode = DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopStandaloneMode();
        boolean isPhoneDisplay = DisplayManagerUtils.isPhoneDisplay();
        boolean isTabletDevice = SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext());
        if (isDesktopMode && isPhoneDisplay && !isDesktopStandaloneMode && isTabletDevice && rotationState == 0) {
            sVerifierActivity.setRequestedOrientation(5);
        } else if (isDesktopMode && (!isPhoneDisplay || isDesktopStandaloneMode)) {
            sVerifierActivity.setRequestedOrientation(5);
        } else if (rotationState == 0) {
            sVerifierActivity.setRequestedOrientation(1);
        } else if (rotationState == 1) {
            sVerifierActivity.setRequestedOrientation(0);
        } else if (rotationState == 2) {
            sVerifierActivity.setRequestedOrientation(9);
        } else if (rotationState != 3) {
            AppLog.d(TAG, "UNDEFINED rotation type " + rotationState);
        } else {
            sVerifierActivity.setRequestedOrientation(8);
        }
    }

    public static void insertSamsungAnalyticsEventLogForFrameworkRegFailed(String authType) {
        // Logs one failure event per known auth type; an unknown type only reaches the debug log,
        // and a null authType throws NullPointerException because this is a string switch.
        switch (authType) {
            case "Fingerprint":
                SamsungAnalyticsLog.insertEvent("600", "6102");
                break;
            case "Faceprint":
                SamsungAnalyticsLog.insertEvent("600", "6302");
                break;
            case "Iris":
                SamsungAnalyticsLog.insertEvent("600", "6202");
                break;
            default:
                AppLog.d(TAG, "insertSamsungAnalyticsEventLogForFrameworkRegFailed authType = " + authType);
                break;
        }
    }

    public static boolean isKnoxKeyguardShown(Context context) {
        // True only when the keyguard service exists, the device is locked behind a secure
        // credential (isDeviceLocked, not merely a shown keyguard) and the calling user is a
        // secure folder user.
        boolean knoxKeyguardShown = false;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        if (keyguardManager != null && keyguardManager.isDeviceLocked() && UserHandle.isSecureFolderType()) {
            knoxKeyguardShown = true;
        }
        AppLog.i(TAG, "isKnoxKeyguardShown - " + UserHandle.getCallingUserId() + " : " + knoxKeyguardShown);
        return knoxKeyguardShown;
    }

    public static boolean isNormalKeyguardShown(Context context) {
        // Unlike the check above, isKeyguardLocked is true for any shown keyguard, secure or not;
        // a missing keyguard service yields false.
        KeyguardManager keyguardManagerKG = (KeyguardManager) context.getSystemService("keyguard");
        boolean keyguardLocked = false;
        if (keyguardManagerKG != null) {
            keyguardLocked = keyguardManagerKG.isKeyguardLocked();
        }
        AppLog.i(TAG, "isKeyguardLocked = " + keyguardLocked);
        return keyguardLocked;
    }

    public static void startSAConfirmPW(Activity activity, int inRequestCode) {
        AppLog.i(TAG, "flow: startSAConfirmPW - requestCode : " + inRequestCode);
        try {
            activity.startActivityForResult(SamsungAccountHelper.getInstance().getIntentForConfirmPW(), inRequestCode);
            // The forced locked-screen flag is cleared only after the password activity has
            // started; if no activity resolves, the error is logged and the flag keeps its value.
            SPassActivityManager.forceLockedScreen(false);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "startSAConfirmPW : activity not found: " + e);
        }
    }
}
