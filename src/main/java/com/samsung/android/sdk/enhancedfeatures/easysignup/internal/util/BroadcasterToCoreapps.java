/*
 * Sends broadcast intents to one fixed receiver package to report service-on and service-off
 * results, deregistration and an unauthenticated device. Each method reads the service id from the
 * EnhancedFeatures instance, or uses 0 when there is none, and puts it in the intent. Each
 * broadcast is explicit, reaches stopped packages and requires a receiver permission. Only the on
 * and off results are gated by CommonFeature.supportCoreAppsJoinAuth.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;

public class BroadcasterToCoreapps {

    private static final String TAG = BroadcasterToCoreapps.class.getSimpleName();

    /**
     * Reports whether turning the service on succeeded; the outcome goes in the boolean extra next
     * to the service id.
     */
    public static void sendBroadcastServiceOnResult(Context ctx, boolean isSuccess) {
        // When the support check fails nothing is broadcast and the call only logs.
        if (!CommonFeature.supportCoreAppsJoinAuth(ctx)) {
            ELog.i("can't send broadcast", TAG);
            return;
        }

        EnhancedFeatures instance = EnhancedFeatures.getInstance(ctx);
        // 0 is the fallback sent as service_id when getInstance returns null.
        int serviceId = 0;
        if (instance != null)
            serviceId = instance.getServiceId();

        ELog.i("broadcast service on " + isSuccess + " " + serviceId, TAG);
        Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_SDK_SERVICE_ON");
        // Setting the package makes the intent explicit, so only that package can receive it.
        intent.setPackage("com.samsung.android.coreapps");
        // Without this flag, a receiver app that was never launched or was force-stopped would not
        // get the broadcast.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("extra_result", isSuccess);
        intent.putExtra("service_id", serviceId);
        // Only receivers holding this permission are delivered the intent.
        ctx.sendBroadcast(intent, "com.samsung.android.coreapps.permission.ENHANCED_FEATURES");
    }

    /**
     * Same flow as the service-on method with the service-off action; setting the flags before the
     * package has no effect on delivery.
     */
    public static void sendBroadcastServiceOffResult(Context ctx, boolean isSuccess) {
        if (!CommonFeature.supportCoreAppsJoinAuth(ctx)) {
            ELog.i("can't send broadcast", TAG);
            return;
        }

        EnhancedFeatures instance = EnhancedFeatures.getInstance(ctx);
        int serviceId = 0;
        if (instance != null)
            serviceId = instance.getServiceId();

        ELog.i("broadcast service off " + isSuccess + " " + serviceId, TAG);
        Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_SDK_SERVICE_OFF");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.samsung.android.coreapps");
        intent.putExtra("extra_result", isSuccess);
        intent.putExtra("service_id", serviceId);
        ctx.sendBroadcast(intent, "com.samsung.android.coreapps.permission.ENHANCED_FEATURES");
    }

    /**
     * Unlike the on and off methods, this has no support check and no result extra, so it always
     * broadcasts the service id.
     */
    public static void sendBroadcastDeregisterResult(Context ctx) {
        EnhancedFeatures instance = EnhancedFeatures.getInstance(ctx);
        int serviceId = 0;
        if (instance != null)
            serviceId = instance.getServiceId();

        ELog.i("broadcast deregister " + serviceId, TAG);
        Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_SDK_DEREGISTER_RESULT");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.samsung.android.coreapps");
        intent.putExtra("service_id", serviceId);
        ctx.sendBroadcast(intent, "com.samsung.android.coreapps.permission.ENHANCED_FEATURES");
    }

    /**
     * Like the deregister broadcast, this is sent without the support check and carries only the
     * service id.
     */
    public static void sendBroadcastDeviceNotAuthenticated(Context ctx) {
        EnhancedFeatures instance = EnhancedFeatures.getInstance(ctx);
        int serviceId = 0;
        if (instance != null)
            serviceId = instance.getServiceId();

        ELog.i("broadcast device not authenticated " + serviceId, TAG);
        Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_SDK_DEVICE_NOT_AUTHENTICATED");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.samsung.android.coreapps");
        intent.putExtra("service_id", serviceId);
        ctx.sendBroadcast(intent, "com.samsung.android.coreapps.permission.ENHANCED_FEATURES");
    }

}
