/*
 * Tracks whether the user has finished Samsung Pass sign-up. getFlagUserSignUpComplete reports
 * true only when a user id and a device id are set and the stored sign-up flag is true.
 * setFlagUserSignUpComplete stores the flag after requesting refreshes of partner and channel
 * info, and its callbacks only log. It also adds a DropBox text entry and re-initializes
 * performance tracking.
 */
package com.samsung.android.samsungpass.passservice.common.permission;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.firebase.PerformanceManager;
import com.samsung.android.samsungpass.passservice.common.permission.whitelist.WhiteListManager;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();

    /**
     * Empty ids and the value "-1" both count as not signed up. Checks run in order and return at
     * the first failure.
     */
    public static boolean getFlagUserSignUpComplete() {
        String usrId = SettingHelper.getSamsungPassUserId();
        if (TextUtils.isEmpty(usrId) || "-1".equals(usrId)) {
            PSLog.w(TAG, "usrId is invalid : " + usrId);
            return false;
        }

        String dvcId = SettingHelper.getSamsungPassDeviceId();
        if (TextUtils.isEmpty(dvcId) || "-1".equals(dvcId)) {
            PSLog.w(TAG, "dvcId is invalid : " + dvcId);
            return false;
        }

        // The setter writes the same key literal, so its spelling must stay identical in both
        // places.
        if (!SettingStorage.getBooleanSettings("user_sign_up_compete")) {
            PSLog.w(TAG, "Sign-up is incomplete");
            return false;
        }

        return true;
    }

    /**
     * The refresh requests are issued whether state is true or false. The flag is written
     * regardless of their outcome.
     */
    public static void setFlagUserSignUpComplete(boolean state) {
        WhiteListManager.getAppInfo(new WhiteListManager.WhiteListCallback() {
            @Override
            public void onError(int errorCode) {
                PSLog.i(PermissionHelper.getTag(), "PartnerInfo Update fail");
            }

            @Override
            public void onSuccess() {
                PSLog.i(PermissionHelper.getTag(), "PartnerInfo Update complete");
            }
        });

        WhiteListManager.getChannelInfo(new WhiteListManager.WhiteListCallback() {
            @Override
            public void onError(int errorCode) {
                PSLog.w(PermissionHelper.getTag(), "ChannelInfo Update fail");
            }

            @Override
            public void onSuccess() {
                PSLog.i(PermissionHelper.getTag(), "ChannelInfo Update complete");
            }
        });

        DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                "setFlagUserSignUpComplete " + state);

        SettingStorage.setSettings("user_sign_up_compete", state);
        // Runs after the flag is stored.
        PerformanceManager.initializePerformance();
    }

    public static String getTag() {
        return TAG;
    }
}
