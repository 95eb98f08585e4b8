/*
 * Asks the installed SPP client to register this app by sending it a package-targeted broadcast
 * that carries the app id from the init options and the package name. When the client package is
 * missing, the failure is reported to PushHelper as SMP_0002 and nothing is sent. switchToSPPIfNot
 * starts this registration only when the stored push type is not spp.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.smp.common.preference.InitOptionsHolder;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.SmpLog;

/**
 * Registration with the device's SPP push client. The client answers with a broadcast that
 * {@link com.samsung.android.sdk.smp.SmpSppReceiver} hands to {@link PushHelper}.
 */
public class SppInterface {

    private static final String TAG = SppInterface.class.getSimpleName();

    static final String SPP_PACKAGE = "com.sec.spp.push";
    static final String ACTION_REGISTER = "com.sec.spp.action.SPP_REQUEST";
    static final String EXTRA_REQTYPE = "reqType";
    static final String EXTRA_APPID = "appId";
    static final String EXTRA_USERDATA = "userdata";
    static final int REQ_REGISTER = 1;

    public static void register(Context context) {
        SmpLog.i(TAG, "type : spp");
        // Without the SPP package there is no receiver for the request, so failure is reported at
        // once and the method returns.
        if (!isSppInstalled(context)) {
            PushHelper.getInstance().handlePushRegistrationFail(context, "spp",
                    "SMP_0002", "SPP is missing on this device");
            return;
        }
        Intent intent = new Intent(ACTION_REGISTER);
        // Setting the package delivers the request to the SPP client only.
        intent.setPackage(SPP_PACKAGE);
        intent.putExtra(EXTRA_REQTYPE, REQ_REGISTER);
        intent.putExtra(EXTRA_APPID, InitOptionsHolder.getInstance().getSppAppId(context));
        intent.putExtra(EXTRA_USERDATA, context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean switchToSPPIfNot(Context context) {
        // A stored push type of null also differs from "spp", so it triggers a registration.
        String pushType = PrefManager.getInstance(context).getPushType();
        if (!"spp".equals(pushType)) {
            SmpLog.hi(TAG, "switch " + pushType + " to SPP");
            // True is returned whenever register ran, including when it ended in the missing-SPP
            // failure.
            register(context);
            return true;
        }
        return false;
    }

    private static boolean isSppInstalled(Context context) {
        try {
            // NameNotFoundException is the only sign of absence that is checked; any other result
            // counts as installed.
            context.getPackageManager().getPackageInfo(SPP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
