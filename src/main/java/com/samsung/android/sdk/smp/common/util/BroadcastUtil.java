/*
 * Reports push registration, token and SMP init results to the host app in two ways: a broadcast
 * intent limited to the app's own package, and, for registration and init results, the listener
 * currently held by SmpInterfaceImpl. An intent is built with the action and extras for the
 * outcome and passed to send; the listener, if any, is called after the broadcast. When
 * DataManager's client upload calls in, both the broadcast and the listener callback run on
 * DataManager's single worker thread.
 */
package com.samsung.android.sdk.smp.common.util;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.smp.SmpConstants;
import com.samsung.android.sdk.smp.SmpListeners;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;

/**
 * Tells the app (in its own package) the results of the SMP client.
 */
public class BroadcastUtil {

    private static void send(Context context, Intent intent) {
        // Setting the package makes the broadcast reach this app only, so other apps on the device
        // never receive the token or error extras.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastPushRegSuccess(Context context, String type, String token) {
        Intent intent = new Intent(SmpConstants.PUSH_REGISTRATION_RESULT_ACTION);
        intent.putExtra(SmpConstants.IS_SUCCESS, true);
        intent.putExtra(SmpConstants.PUSH_TYPE, type);
        intent.putExtra(SmpConstants.PUSH_TOKEN, token);
        send(context, intent);
        // The listener is read after the broadcast is sent; it is null when the app never set one
        // or removed it, and then the broadcast is the only report.
        SmpListeners.SmpPushResultListener listener = SmpInterfaceImpl.getSmpPushResultListener();
        if (listener != null) {
            listener.onSuccess(type, token);
        }
    }

    public static void broadcastPushRegFail(Context context, String type, String errCode, String errMsg) {
        Intent intent = new Intent(SmpConstants.PUSH_REGISTRATION_RESULT_ACTION);
        intent.putExtra(SmpConstants.IS_SUCCESS, false);
        intent.putExtra(SmpConstants.PUSH_TYPE, type);
        intent.putExtra(SmpConstants.ERROR_CODE, errCode);
        intent.putExtra(SmpConstants.ERROR_MESSAGE, errMsg);
        send(context, intent);
        SmpListeners.SmpPushResultListener listener = SmpInterfaceImpl.getSmpPushResultListener();
        if (listener != null) {
            listener.onFail(type, errCode, errMsg);
        }
    }

    /**
     * Token changes go out as a broadcast only; no listener is told.
     */
    public static void broadcastTokenChanged(Context context, String type, String token) {
        Intent intent = new Intent(SmpConstants.PUSH_TOKEN_CHANGED_ACTION);
        intent.putExtra(SmpConstants.PUSH_TYPE, type);
        intent.putExtra(SmpConstants.PUSH_TOKEN, token);
        send(context, intent);
    }

    /**
     * isInitialize picks the action. DataManager.uploadClients passes true for the upload started
     * by init, giving SMP_INITIALIZE_RESULT_ACTION. It passes false for re-uploads after a guid or
     * opt-in change, giving SMP_INIT_RESULT_ACTION.
     */
    public static void broadcastSmpInitSuccess(Context context, boolean isInitialize) {
        Intent intent = new Intent(isInitialize ? SmpConstants.SMP_INITIALIZE_RESULT_ACTION
                : SmpConstants.SMP_INIT_RESULT_ACTION);
        intent.putExtra(SmpConstants.IS_SUCCESS, true);
        send(context, intent);
        SmpListeners.SmpInitResultListener listener = SmpInterfaceImpl.getSmpInitResultListener();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void broadcastSmpInitFail(Context context, boolean isInitialize, String errCode, String errMsg) {
        Intent intent = new Intent(isInitialize ? SmpConstants.SMP_INITIALIZE_RESULT_ACTION
                : SmpConstants.SMP_INIT_RESULT_ACTION);
        intent.putExtra(SmpConstants.IS_SUCCESS, false);
        intent.putExtra(SmpConstants.ERROR_CODE, errCode);
        intent.putExtra(SmpConstants.ERROR_MESSAGE, errMsg);
        send(context, intent);
        SmpListeners.SmpInitResultListener listener = SmpInterfaceImpl.getSmpInitResultListener();
        if (listener != null) {
            listener.onFail(errCode, errMsg);
        }
    }

    /**
     * Reports a success under SMP_INIT_RESULT_ACTION without any upload, with the same listener
     * call as a re-upload success.
     */
    public static void broadcastSmpInitSuccessForSppForceActivationFeature(Context context) {
        broadcastSmpInitSuccess(context, false);
    }
}
