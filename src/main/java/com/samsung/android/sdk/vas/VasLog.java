package com.samsung.android.sdk.vas;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.vas.core.Constants;
import com.samsung.android.sdk.vas.core.VasListenerController;
import com.samsung.android.sdk.vas.network.LogNetworkHandler;
import com.samsung.android.sdk.vas.storage.LogData;
import com.samsung.android.sdk.vas.storage.LogDbRequestHandler;
import com.samsung.android.sdk.vas.storage.VasPrefManager;
import com.samsung.android.sdk.vas.util.DeviceInfo;
import com.samsung.android.sdk.vas.util.Verifier;

/**
 * VasLog
 *
 */
public class VasLog {

    private LogDbRequestHandler mLogDbRequestHandler = null;
    private LogNetworkHandler mNetworkHandler = null;

    /**
     * The Server levels. DEV / PRD
     *
     */
    public static enum ServerLevel {
        DEV, PRD
    }

    /**
     * @param context Context
     * @param serviceName String serviceName
     * @throws VasException if verification fails
     */
    public VasLog(Context context, String serviceName) throws VasException {
        // Runs before any handler is built, so a VasException here means the object is never
        // constructed.
        Verifier.verifyManifest(context);
        Verifier.checkNull(context, serviceName);

        // When DeviceInfo reports test mode, requests always go to the development address,
        // whatever setServerLevel chose.
        mNetworkHandler = new LogNetworkHandler(context, DeviceInfo.isTestMode());
        mNetworkHandler.setCommonLogData(serviceName);
        mLogDbRequestHandler = new LogDbRequestHandler(context);
    }

    public VasLog(Context context, String serviceName, String extra) throws VasException {
        Verifier.verifyManifest(context);
        Verifier.checkNull(context, serviceName);

        mNetworkHandler = new LogNetworkHandler(context, DeviceInfo.isTestMode());
        // The extra value is accepted but not used by setCommonLogData. The ISO still comes from
        // the system.
        mNetworkHandler.setCommonLogData(serviceName, extra);
        mLogDbRequestHandler = new LogDbRequestHandler(context);
    }

    /**
     * @hide
     */
    public VasLog(Context context, String serviceName, String extra, String iso) throws VasException {
        Verifier.verifyManifest(context);
        Verifier.checkNull(context, serviceName);

        mNetworkHandler = new LogNetworkHandler(context, DeviceInfo.isTestMode());
        // An empty iso falls back to the system ISO inside setCommonLogData.
        mNetworkHandler.setCommonLogData(serviceName, extra, iso);
        mLogDbRequestHandler = new LogDbRequestHandler(context);
    }

    /**
     * @param context Context
     * @param serviceName String serviceName
     * @param extra String extra
     * @param iso String iso
     * @param sid String sid
     * @throws VasException if verification fails
     * @hide
     */
    public VasLog(Context context, String serviceName, String extra, String iso, String sid) throws VasException {
        Verifier.verifyManifest(context);
        Verifier.checkNull(context, serviceName);

        // Stored before the handlers are built. getSid treats an empty stored value as absent.
        setSid(context, sid);

        mNetworkHandler = new LogNetworkHandler(context, DeviceInfo.isTestMode());
        mNetworkHandler.setCommonLogData(serviceName, extra, iso);
        mLogDbRequestHandler = new LogDbRequestHandler(context);
    }

    /**
     * Gets a sid. A sid is a de-identification indicator for internal use.
     * 
     * @param context Context
     * @return String sid
     * @hide
     */
    public String getSid(Context context) {
        // The stored sid takes precedence. An empty or missing value falls back to the ID derived
        // from the device.
        String self = VasPrefManager.getInstance(context.getApplicationContext()).getString(
                Constants.PREF_DEVICE_ID, null);
        if (!TextUtils.isEmpty(self)) {
            return self;
        }
        return DeviceInfo.getDeviceIDbySelf(context);
    }

    /**
     * Saves log to the database
     * 
     * @param type String type application which uses VAS SDK. FYI, appln and
     *            appex are used only, so, include in request parameters
     * @param data String data
     * @hide
     */
    public void save(String type, String data) {
        // Only queued in the database. Nothing is sent until sendAll runs.
        mLogDbRequestHandler.saveData(new LogData(type, data));
    }

    /**
     * Sends a log
     * 
     * @param type Log type
     * @param data in JSON format.
     */
    public void send(String type, String data) {
        // Asynchronous: the result arrives through the listener. A missing ISO fails at once with
        // REQUEST_PARAM_PARSE_ERROR.
        mNetworkHandler.send(type, data);
    }

    /**
     * Sends all saved logs to server
     * 
     * @hide
     */
    public void sendAll() {
        mNetworkHandler.sendAll();
    }

    /**
     * Sets listener to receive result
     * 
     * @param listener VasLogListener
     */
    public void setListener(VasLogListener listener) {
        // Passed to the controller from VasListenerController.getInstance(), not kept on this
        // instance.
        VasListenerController.getInstance().setLogListener(listener);
    }

    public void setServerLevel(ServerLevel level) {
        // Ignored while DeviceInfo reports test mode. Otherwise DEV or PRD picks the base address.
        mNetworkHandler.setServerLevel(level);
    }

    /**
     * Sets sid. A sid is a de-identification indicator for internal use.
     * 
     * @param context Context
     * @param deviceId String deviceId
     * @hide
     */
    public void setSid(Context context, String deviceId) {
        VasPrefManager.getInstance(context.getApplicationContext()).putString(Constants.PREF_DEVICE_ID, deviceId);
    }

}
