/*
 * Answers SIM and subscription questions by delegating to the platform TelephonyManager,
 * SubscriptionManager and ConnectivityManager, several through vendor-specific sem methods. One
 * instance is created lazily, and the Context it captured lives in a static field that every
 * method uses to fetch system services on first need. Those service handles are static too and
 * shared by all methods. Slot-based lookups go from slot index to active SubscriptionInfo to
 * subscription id and then ask a TelephonyManager bound to that subscription; getSlotId goes the
 * other way.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.MultiSimManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

import java.util.List;

// start SEM Reference

public class SemMultiSimManagerRef implements MultiSimManagerInterface {
    /**
     * Only the constructor sets this, and getInstance runs the constructor once, so the first
     * Context passed is kept and later ones are ignored.
     */
    private static Context mContext;

    /**
     * Type codes for getDefaultSubId; TYPE_DEFAULT and any unlisted value both fall through to the
     * overall default subscription id.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_SMS = 2;
    public static final int TYPE_DATA = 3;

    /**
     * Slot indexes are zero-based, the same numbering that SubscriptionInfo.getSimSlotIndex
     * returns.
     */
    public static final int SIMSLOT1 = 0;
    public static final int SIMSLOT2 = 1;

    private static final String TAG = SemMultiSimManagerRef.class.getSimpleName();

    private static SemMultiSimManagerRef mMultiSimManager = null;
    /**
     * Holds 1 until getSimSlotCount first runs, then holds the phone count read at that moment.
     */
    private static int nSimSlotCountRef = 1; // 1~2 (1:single sim mode, 2:dual
                                             // sim mode)
    private static boolean bInitSimSlotCountRef = false; // false: not
                                                         // initialized, true:
                                                         // already initialized

    private static TelephonyManager sTelephonyManagerInstance;
    private static ConnectivityManager sConnectivityManagerInstance;
    private static SubscriptionManager sSubscriptionManagerInstance;

    /**
     * The first call builds the singleton with this Context; later calls return it unchanged
     * whatever Context they pass.
     */
    public static SemMultiSimManagerRef getInstance(Context mContext) {
        if (mMultiSimManager == null) {
            mMultiSimManager = new SemMultiSimManagerRef(mContext);
        }
        return mMultiSimManager;
    }

    /**
     * Constructor
     * 
     * @param context
     *            - The current context
     */
    private SemMultiSimManagerRef(Context context) {
        mContext = context;
    }

    /**
     * Returns the number of simslots of the device
     * 
     * @return int return_value
     */
    @Override
    public int getSimSlotCount() {
        SemLog.d("getSimSlotCount", TAG);
        // Fetched lazily; the other methods check and reuse this same static handle.
        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // The phone count is read once and cached, so later calls return the first value without
        // asking TelephonyManager again.
        if (!bInitSimSlotCountRef) {
            bInitSimSlotCountRef = true;
            nSimSlotCountRef = sTelephonyManagerInstance.getPhoneCount();
        }
        return nSimSlotCountRef;
    }

    /**
     * Returns a slotId from the subscriptionId
     * 
     * @param subId
     * @return int return_value
     */
    @Override
    public int getSlotId(int subId) {
        SemLog.d("getSlotId: " + subId, TAG);
        if (sSubscriptionManagerInstance == null) {
            sSubscriptionManagerInstance = SubscriptionManager.from(mContext);
        }
        // Only active subscriptions are found, so an inactive or unknown subId yields null and the
        // method returns -1.
        SubscriptionInfo subInfo = sSubscriptionManagerInstance.getActiveSubscriptionInfo(subId);
        if (subInfo == null) {
            return -1;
        }
        return subInfo.getSimSlotIndex();
    }

    /**
     * Returns the MCC+MNC of the selected slot
     * 
     * @param slot
     *            Value
     * @return string value
     */
    @Override
    public String getSimOperator(int slot) {
        SemLog.d("getSimOperator: " + slot, TAG);
        // Stays empty when no active subscription sits in the slot, whereas getSubscriberId and
        // getLine1Number return null in that case.
        String retval = "";

        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (sSubscriptionManagerInstance == null) {
            sSubscriptionManagerInstance = SubscriptionManager.from(mContext);
        }

        // Scans the active list for the first entry whose slot index matches; with subscriptions
        // in slots 0 and 1, slot 1 selects the second entry's subscription id.
        List<SubscriptionInfo> subList = sSubscriptionManagerInstance.getActiveSubscriptionInfoList();
        if (subList != null) {
            for (SubscriptionInfo subInfo : subList) {
                if (slot == subInfo.getSimSlotIndex()) {
                    int subscriptionId = subInfo.getSubscriptionId();
                    SemLog.d("getSimOperator. sub id : " + subscriptionId, TAG);

                    retval = sTelephonyManagerInstance.semGetSimOperator(subscriptionId);
                    break;
                }
            }
        }

        return retval;
    }

    /**
     * Returns subscriptionId list of the available subs
     * 
     * @return int[] return_value
     */
    @Override
    public int[] getActiveSubIdList() {
        SemLog.d("getActiveSubIdList", TAG);
        if (sSubscriptionManagerInstance == null) {
            sSubscriptionManagerInstance = SubscriptionManager.from(mContext);
        }
        List<SubscriptionInfo> subInfoList = sSubscriptionManagerInstance.getActiveSubscriptionInfoList();
        int count = 0;
        int[] retVal;
        // A null list gives an empty array, so isServiceConnected can loop over the result without
        // a null check.
        if (subInfoList == null) {
            retVal = new int[count];
        } else {
            count = subInfoList.size();
            retVal = new int[count];
            for (int i = 0; i < count; i++) {
                SubscriptionInfo info = subInfoList.get(i);
                retVal[i] = info.getSubscriptionId();
            }
        }
        return retVal;
    }

    /**
     * Returns the unique subscriber id, for example, the IMSI for a slotId
     * 
     * @param slotId
     *            Value
     * @return string value
     */
    @Override
    public String getSubscriberId(int slotId) {
        SemLog.d("getSubscriberId slotId: " + slotId, TAG);
        String retval = null;
        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (sSubscriptionManagerInstance == null) {
            sSubscriptionManagerInstance = SubscriptionManager.from(mContext);
        }
        // Null when the slot has no active subscription, and null is then returned.
        SubscriptionInfo subInfo = sSubscriptionManagerInstance.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return retval;
        }

        int subscriptionId = subInfo.getSubscriptionId();
        // Binding a TelephonyManager to this subscription makes the subscriber id come from this
        // slot rather than from the default subscription.
        retval = sTelephonyManagerInstance.createForSubscriptionId(subscriptionId).getSubscriberId();
        return retval;
    }

    /**
     * Returns the state of the selected slot
     * 
     * @param slot
     *            Value
     * @return int value
     */
    @Override
    public int getSimState(int slot) {
        SemLog.d("getSimState: " + slot, TAG);
        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }

        // Passes the slot index straight through, with no subscription lookup, so a slot without
        // an active subscription still gets a state.
        return sTelephonyManagerInstance.semGetSimState(slot);
    }

    /**
     * Returns the default sub for a particular sub type
     * 
     * @param type
     *            sub type
     * @return int value
     */
    @Override
    public int getDefaultSubId(int type) {
        SemLog.d("getDefaultSubId: " + type, TAG);
        if (sSubscriptionManagerInstance == null) {
            sSubscriptionManagerInstance = SubscriptionManager.from(mContext);
        }

        // Starts from the default subscription id, which is kept for TYPE_DEFAULT (0) or any type
        // the switch does not match, such as 7.
        int value = SubscriptionManager.getDefaultSubscriptionId();
        switch (type) {
            case TYPE_VOICE:
                value = SubscriptionManager.getDefaultVoiceSubscriptionId();
                break;
            case TYPE_SMS:
                value = SubscriptionManager.getDefaultSmsSubscriptionId();
                break;
            case TYPE_DATA:
                value = SubscriptionManager.getDefaultDataSubscriptionId();
                break;
        }

        return value;
    }

    /**
     * Function to return whether device is having sim or not.
     * 
     * @return retval (true/false).
     */
    @Override
    public boolean isNoSIM() {
        SemLog.d("isNoSIM", TAG);
        boolean retVal = false;

        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // Only the no-argument getSimState result is examined. The result is true only for
        // SIM_STATE_ABSENT, and any other state, such as unknown or locked, gives false.
        int slot1State = sTelephonyManagerInstance.getSimState();
        if (slot1State == TelephonyManager.SIM_STATE_ABSENT) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * This method is used to get the telephone number
     * 
     * @param slot
     *            Value
     * @return string value
     */
    @Override
    public String getLine1Number(int slot) {
        SemLog.d("getLine1Number: " + slot, TAG);
        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (sSubscriptionManagerInstance == null) {
            sSubscriptionManagerInstance = SubscriptionManager.from(mContext);
        }
        SubscriptionInfo subInfo = sSubscriptionManagerInstance.getActiveSubscriptionInfoForSimSlotIndex(slot);
        if (subInfo == null) {
            return null;
        }
        int subscriptionId = subInfo.getSubscriptionId();
        // As in getSubscriberId, the per-subscription manager ties the number to this slot's
        // subscription.
        return sTelephonyManagerInstance.createForSubscriptionId(subscriptionId).getLine1Number();
    }

    /**
     * This method indicates whether the UE is in service in any of its active SIM subscriptions
     * 
     * @return boolean
     */
    @Override
    public boolean isServiceConnected() {
        if (sTelephonyManagerInstance == null) {
            sTelephonyManagerInstance = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // With no active subscriptions this array is empty, the loop never runs, and the result is
        // false.
        int[] subIds = getActiveSubIdList();
        boolean connected = false;

        // There is no early exit; the result becomes true if any one subscription reports
        // STATE_IN_SERVICE.
        for (int subId : subIds) {
            int ss = sTelephonyManagerInstance.semGetServiceState(subId);
            if (ss == ServiceState.STATE_IN_SERVICE) {
                connected = true;
            }
        }

        return connected;
    }

    /**
     * This method indicates whether the requested network is supported by the UE
     * 
     * @param networkType
     *            Value
     * @return boolean
     */
    @Override
    public boolean isNetworkSupported(int networkType) {
        // Fetched lazily; this is the only method that uses the connectivity handle.
        if (sConnectivityManagerInstance == null) {
            sConnectivityManagerInstance = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return sConnectivityManagerInstance.semIsNetworkSupported(networkType);
    }

}

// end SEM Reference
