package com.samsung.android.sdk.smp.interfaceimpl;

import android.content.Context;

import com.samsung.android.sdk.smp.SmpCallback;
import com.samsung.android.sdk.smp.SmpConstants;
import com.samsung.android.sdk.smp.SmpInitOptions;
import com.samsung.android.sdk.smp.SmpListeners;
import com.samsung.android.sdk.smp.SmpResult;
import com.samsung.android.sdk.smp.common.preference.InitOptionsHolder;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.push.PushHelper;

/**
 * What the public SMP calls do: init starts push registration (then the client upload), and the
 * getters and setters read and write the client's stored state.
 */
public class SmpInterfaceImpl {

    private static final String TAG = SmpInterfaceImpl.class.getSimpleName();

    private static SmpListeners.SmpInitResultListener sInitResultListener;
    private static SmpListeners.SmpPushResultListener sPushResultListener;

    public static void init(Context context, String appId, SmpConstants.PushModeForHkAndMo pushMode,
            SmpInitOptions options) {
        SmpLog.setDebug(options.isEnableDebugLog());
        SmpLog.i(TAG, "init");
        InitOptionsHolder.getInstance().setOptions(context, appId, pushMode, options);
        PushHelper pushHelper = PushHelper.getInstance();
        pushHelper.initializePushPlatform(context);
        if (!PushHelper.isPushRegComplete(context)) {
            pushHelper.register(context);
        } else if (!pushHelper.validateAndSwitchPushPlatform(context) && !DataManager.isInitialUploadDone(context)) {
            DataManager.triggerUploadClientsNow(context, true);
        }
    }

    public static synchronized void setSmpInitResultListener(SmpListeners.SmpInitResultListener listener) {
        sInitResultListener = listener;
    }

    public static synchronized void removeSmpInitResultListener() {
        sInitResultListener = null;
    }

    public static synchronized void setSmpPushResultListener(SmpListeners.SmpPushResultListener listener) {
        sPushResultListener = listener;
    }

    public static synchronized void removeSmpPushResultListener() {
        sPushResultListener = null;
    }

    public static synchronized SmpListeners.SmpInitResultListener getSmpInitResultListener() {
        return sInitResultListener;
    }

    public static synchronized SmpListeners.SmpPushResultListener getSmpPushResultListener() {
        return sPushResultListener;
    }

    public static String getSmpID(Context context) {
        return PrefManager.getInstance(context).getSmpId();
    }

    public static void getSmpId(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getSmpID(context));
    }

    public static String getPushType(Context context) {
        return PrefManager.getInstance(context).getPushType();
    }

    public static void getPushType(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getPushType(context));
    }

    public static String getPushToken(Context context) {
        return PrefManager.getInstance(context).getPushToken();
    }

    public static void getPushToken(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getPushToken(context));
    }

    /** A changed guid is uploaded with the client once the first upload is done. */
    public static void setGuid(Context context, String guid) {
        PrefManager pref = PrefManager.getInstance(context);
        if (guid.equals(pref.getGuid())) {
            return;
        }
        pref.setGuid(guid);
        if (DataManager.isInitialUploadDone(context)) {
            DataManager.triggerUploadClientsNow(context, false);
        }
    }

    public static void setGuid(Context context, String guid, SmpCallback.Success<Void> callback) {
        setGuid(context, guid);
        callback.onSuccess(null);
    }

    public static String getGuid(Context context) {
        return PrefManager.getInstance(context).getGuid();
    }

    public static void getGuid(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getGuid(context));
    }

    public static SmpResult getOptIn(Context context, int timeOut) {
        return new SmpResult(true, null, null, PrefManager.getInstance(context).getOptIn());
    }

    /** The opt-in is kept with its time and uploaded with the client. */
    public static SmpResult setOptIn(Context context, boolean optIn, long timeOut, int requestTimeOut) {
        PrefManager.getInstance(context).setOptIn(optIn, timeOut);
        if (DataManager.isInitialUploadDone(context)) {
            DataManager.triggerUploadClientsNow(context, false);
        }
        return new SmpResult(true, null, null, optIn);
    }

    public static void appUpdated(Context context) {
        handleBootOrUpdate(context);
    }

    public static void bootCompleted(Context context) {
        handleBootOrUpdate(context);
    }

    private static void handleBootOrUpdate(Context context) {
        if (PrefManager.getInstance(context).getAppId() == null) {
            SmpLog.hi(TAG, "not initialized. do nothing");
            return;
        }
        PushHelper pushHelper = PushHelper.getInstance();
        pushHelper.handleBootOrUpdateEvent(context);
        if (PushHelper.isPushRegComplete(context)) {
            pushHelper.validateAndSwitchPushPlatform(context);
        } else {
            pushHelper.register(context);
        }
    }

    public static void feedback(Context context, String messageId, String event) {
        DataManager.feedback(context, messageId, event);
    }

    public static SmpResult clearData(Context context, int timeOut) {
        PrefManager.getInstance(context).clear();
        return new SmpResult(true, null, null, null);
    }
}
