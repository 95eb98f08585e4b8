/*
 * Answers SIM and network queries behind MultiSimManagerInterface. Most methods log and pass their
 * argument unchanged to MultiSimHandler.getInstance(), returning its result as is. The two
 * connectivity checks instead use the system TelephonyManager and ConnectivityManager. Each of
 * those is looked up once from the stored context and kept in a static field. The context from the
 * first getInstance call is used for the whole life of the class.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.MultiSimManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlMultiSimManagerRef implements MultiSimManagerInterface {
    private static final String TAG = SdlMultiSimManagerRef.class.getSimpleName();

    private static SdlMultiSimManagerRef mMultiSimManager = null;

    /**
     * Set only by the constructor, which runs once, so this holds the first caller's context, and
     * arguments to later getInstance calls are ignored.
     */
    private static Context mContext;
    private static TelephonyManager sTelephonyManagerInstance;
    private static ConnectivityManager sConnectivityManagerInstance;

    private SdlMultiSimManagerRef(Context context) {
        mContext = context;
    }

    public static SdlMultiSimManagerRef getInstance(Context context) {
        if (mMultiSimManager == null) {
            mMultiSimManager = new SdlMultiSimManagerRef(context);
        }
        return mMultiSimManager;
    }

    @Override
    public int getSimSlotCount() {
        SdlLog.d("getSimSlotCount", TAG);
        return MultiSimHandler.getInstance().getSimSlotCount();
    }

    /**
     * Slot and subscription ids are passed on without checks; what an unknown id returns is left
     * entirely to MultiSimHandler.
     */
    @Override
    public int getSlotId(int subId) {
        SdlLog.d("getSlotId: " + subId, TAG);
        return MultiSimHandler.getInstance().getSlotId(subId);
    }

    @Override
    public String getSimOperator(int subId) {
        SdlLog.d("getSimOperator: " + subId, TAG);
        return MultiSimHandler.getInstance().getSimOperator(subId);
    }

    @Override
    public int[] getActiveSubIdList() {
        SdlLog.d("getActiveSubIdList", TAG);
        return MultiSimHandler.getInstance().getActiveSubIdList();
    }

    @Override
    public String getSubscriberId(int subId) {
        SdlLog.d("getSubscriberId: " + subId, TAG);
        return MultiSimHandler.getInstance().getSubscriberId(subId);
    }

    @Override
    public int getSimState(int slotId) {
        SdlLog.d("getSimState: " + slotId, TAG);
        return MultiSimHandler.getInstance().getSimState(slotId);
    }

    @Override
    public int getDefaultSubId(int slotId) {
        SdlLog.d("getDefaultSubId: " + slotId, TAG);
        return MultiSimHandler.getInstance().getDefaultSubId(slotId);
    }

    @Override
    public boolean isNoSIM() {
        SdlLog.d("isNoSIM", TAG);
        return MultiSimHandler.getInstance().isNoSIM();
    }

    @Override
    public String getLine1Number(int subId) {
        SdlLog.d("getLine1Number: " + subId, TAG);
        return MultiSimHandler.getInstance().getLine1Number(subId);
    }

    /**
     * True only when the current service state equals STATE_IN_SERVICE; out-of-service,
     * emergency-only and powered-off states all give false.
     */
    @Override
    public boolean isServiceConnected() {
        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return sTelephonyManagerInstance.getServiceState().getState() == ServiceState.STATE_IN_SERVICE;
    }

    /**
     * Passes the network type straight to ConnectivityManager.isNetworkSupported and returns its
     * answer; the manager is cached after the first call, so later calls skip the service lookup.
     */
    @Override
    public boolean isNetworkSupported(int networkType) {
        if (sConnectivityManagerInstance == null) {
            sConnectivityManagerInstance = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return sConnectivityManagerInstance.isNetworkSupported(networkType);
    }

}
