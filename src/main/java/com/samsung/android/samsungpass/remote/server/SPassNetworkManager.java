/*
 * Logs server requests and queues them on SPassRequestQueue for the whole process. Each
 * sendRequest overload records the item's log entry with SPassApiLogger, converts the item to a
 * Volley request, retags it "SPASS_REQUEST" and queues it. sendRequestForPartner does the same on
 * the partner queue. Only the SPassApiBase path checks for a failed build, showing an
 * app-terminating dialog when an activity is on top. The status value is only stored and returned
 * here.
 */
package com.samsung.android.samsungpass.remote.server;

import android.app.Activity;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import com.android.volley.Request;

public class SPassNetworkManager {

    public static final int STATUS_NORMAL = 0x01;

    public static final int STATUS_WAITING_SA_TOKEN_REFRESH = 0x02;

    public static final int STATUS_ERROR_CRITICAL_UPDATE = 0x03;

    public static final int STATUS_DATA_RESET_REQUIRED = 0x04;

    public static final int STATUS_NEED_PROVISION_KEY_UPDATE = 0x05;


    private static final String TAG = SPassNetworkManager.class.getSimpleName();

    private final SPassRequestQueue mQueue;

    /**
     * Starts at STATUS_NORMAL and changes only through setStatus. Nothing in this class reads it
     * when sending.
     */
    private int mStatus = STATUS_NORMAL;

    private SPassNetworkManager() {
        mQueue = SPassRequestQueue.getInstance();
    }

    public void sendRequest(final SPassApiBase requestItem) {
        AppLog.d(TAG, "Send Request request item: " + requestItem.getApi());
        SPassApiLogger.getInstance().addItem(requestItem.getLogItem());

        final SPassRequest request = requestItem.toSPassRequest();
        // A null request means the API item failed to build. Its stored exception is logged, and
        // the app-terminating dialog is shown instead of sending.
        if (request == null) {
            handleAPIBuildException(requestItem);
            return;
        }
        request.setTag("SPASS_REQUEST");

        AppLog.i(TAG, request.toString());
        // Bumps the retry count on the owning SPassApiBase before queuing, so repeated sends of
        // the same item add up on that item.
        request.increaseSentCounter();
        mQueue.addToRequestQueue(request);
    }

    public void sendRequest(final SPassApiImageReq requestItem) {
        SPassApiLogger.getInstance().addItem(requestItem.getLogItem());

        // Image requests skip both the build-failure check and the sent counter.
        final Request request = requestItem.toSPassRequest();
        request.setTag("SPASS_REQUEST");

        AppLog.i(TAG, request.toString());
        mQueue.addToRequestQueue(request);
    }

    public void sendRequest(final SPassApiTextReq requestItem) {
        SPassApiLogger.getInstance().addItem(requestItem.getLogItem());

        final SPassRequest request = requestItem.toSPassRequest();

        request.setTag("SPASS_REQUEST");
        request.increaseSentCounter();
        AppLog.i(TAG, request.toString());
        mQueue.addToRequestQueue(request);
    }

    public static SPassNetworkManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void handleAPIBuildException(SPassApiBase api) {
        Activity activity = SPassActivityManager.getTopValidActivityContext();
        Throwable throwable = api.getReqBuildException();
        AppLog.e(TAG, "API Build Exception: " + throwable.getMessage());

        // Without a valid top activity the error is only logged and no dialog is shown.
        if (activity == null) {
            AppLog.e(TAG, "API Exception. but no activity to show. skipping....");
            return;
        }

        DialogFactory.showAppTerminatingDialog(activity);
    }

    public int getStatus() {
        return mStatus;
    }

    public void initialize() {
        SPassApiBuilder.getInstance().setSPassApiVersion("v2");
    }

    /**
     * Uses the same steps as the text sendRequest but queues on the partner queue, which runs over
     * Volley's default network stack instead of the TLS socket factory.
     */
    public void sendRequestForPartner(final SPassApiTextReq requestItem) {
        SPassApiLogger.getInstance().addItem(requestItem.getLogItem());

        final SPassRequest request = requestItem.toSPassRequest();

        request.setTag("SPASS_REQUEST");
        request.increaseSentCounter();
        AppLog.i(TAG, request.toString());
        mQueue.addToRequestQueueForPartner(request);
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * INSTANCE is created when this holder class is initialised, which the JVM does once.
     * getInstance therefore always returns the same manager.
     */
    public static class InstanceHolder {
        private static final SPassNetworkManager INSTANCE = new SPassNetworkManager();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static SPassNetworkManager getInstance() {
            return INSTANCE;
        }
    }
}
