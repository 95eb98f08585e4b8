/*
 * Singleton that records push registration outcomes and SPP deregistration in PrefManager and
 * turns them into broadcasts. On success it validates the token and picks a token-changed or a
 * registration-success broadcast from the state saved before the new token overwrites it. It then
 * signals init success or triggers a client upload. On failure it defers to PushHelperFeature, and
 * it skips this once registration is complete.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.BroadcastUtil;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;

public class PushHelper extends PushHelperFeature {

    private static final String TAG = PushHelper.class.getSimpleName();

    private static PushHelper mPushHelper;

    private PushHelper() {}

    /**
     * Lazily creates the single instance. The static lock keeps two threads from each creating
     * one.
     */
    public static synchronized PushHelper getInstance() {
        if (mPushHelper == null) {
            mPushHelper = new PushHelper();
        }

        return mPushHelper;
    }

    private static boolean hasPushTypeCache(Context context) {
        PrefManager prefManager = PrefManager.getInstance(context);
        String pushType = prefManager.getPushTypeCache();

        return !TextUtils.isEmpty(pushType);
    }

    /**
     * Registration counts as complete once a non-empty push type is saved; saveToken writes the
     * type together with the token.
     */
    public static synchronized boolean isPushRegComplete(Context context) {
        PrefManager prefManager = PrefManager.getInstance(context);
        String pushType = prefManager.getPushType();

        return !TextUtils.isEmpty(pushType);
    }

    /**
     * True when a type is saved now, or was kept in the cache by removePushInfoAndSaveToCache. A
     * token obtained after an earlier registration is then broadcast as a change.
     */
    private boolean needTokenChangedBroadcast(Context context) {
        return isPushRegComplete(context) || hasPushTypeCache(context);
    }

    private void saveToken(Context context, String type, String token) {
        PrefManager prefManager = PrefManager.getInstance(context);
        prefManager.setPushToken(token);
        prefManager.setPushType(type);
    }

    @Override
    public synchronized void handlePushRegistrationFail(Context context, String type, String errCode, String errMsg) {
        SmpLog.he(TAG, "push registration fail - " + errCode + (TextUtils.isEmpty(errMsg)?"":", " + errMsg));
        if (context == null) {
            SmpLog.e(TAG, "handlePushRegistrationFail. context is null");
            return;
        }

        // Once a type is saved, a late failure is ignored, so it can neither toggle the push type
        // nor broadcast a failure.
        if (isPushRegComplete(context)) return;

        super.handlePushRegistrationFail(context, type, errCode, errMsg);

        BroadcastUtil.broadcastPushRegFail(context, type, errCode, errMsg);
    }

    synchronized public void handleSppDeregistrationSuccess(Context context) {
        SmpLog.hi(TAG, "push deregistration");

        PrefManager prefManager = PrefManager.getInstance(context);
        String pushType = prefManager.getPushType();

        // State is cleared only when spp is the registered type; an fcm registration stays.
        if ("spp".equals(pushType)) {
            prefManager.removePushInfoAndSaveToCache();
        }
    }

    synchronized public void handleSppDeactivateEvent(Context context) {
        SmpLog.hi(TAG, "SPP is deactivated");
        String pushType = PrefManager.getInstance(context).getPushType();

        if ("spp".equals(pushType)) {
            PrefManager.getInstance(context).removePushInfoAndSaveToCache();
            switchPushWhenSppDeactivated(context);
        }
    }

    public synchronized void handlePushRegistrationSuccess(Context context, String type, String token) {
        SmpLog.hi(TAG, "push registration success");

        if (context == null) {
            SmpLog.e(TAG, "handlePushRegistrationSuccess. context is null");
            return;
        }

        if (!isValidPushRegistration(context, type, token)) {
            return;
        }

        // Must be read before saveToken, because saving sets the type and would make every first
        // registration look like a token change.
        boolean needTokenChangedBroadcast = needTokenChangedBroadcast(context);
        saveToken(context, type, token);

        if (needTokenChangedBroadcast) {
            BroadcastUtil.broadcastTokenChanged(context, type, token);
        } else {
            BroadcastUtil.broadcastPushRegSuccess(context, type, token);
        }

        // With SPP force activation, only the special init-success broadcast is sent and no upload
        // is triggered.
        if (DeviceInfoUtil.hasSppForceActivationFeature()) {
            BroadcastUtil.broadcastSmpInitSuccessForSppForceActivationFeature(context);
            return;
        }

        if(DeviceInfoUtil.isOnlySupportGeneralPush(context)) {
            BroadcastUtil.broadcastSmpInitSuccess(context, false);
        } else {
            DataManager.triggerUploadClientsNow(context, true);
        }
    }

    @Override
    public boolean isValidPushRegistration(Context context, String type, String token) {
        synchronized (this) {
            String cachedToken = PrefManager.getInstance(context).getPushToken();
            // A repeat success carrying the stored token is dropped, so no duplicate broadcast or
            // upload follows. token must be non-null here.
            if(token.equals(cachedToken)) {
                SmpLog.hi(TAG, "push registration success but not valid request : " +
                "already registered with the same token. ignore it");
                return false;
            };

            if(!super.isValidPushRegistration(context, type, token)) {
                return false;
            };
        }

        return true;
    }
}
