// Stand-in for the device maker's multi-SIM manager (a device service that can't be had here): it
// answers as a single-slot device without a SIM that the manager knows of, as AOSP would without
// a subscription.
package com.samsung.android.telephony;

import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public class MultiSimManager {

    public static int getSimSlotCount() {
        return 1;
    }

    public static int getSlotId(int subId) {
        return SubscriptionManager.getSlotIndex(subId);
    }

    public static String getSimOperator(int subId) {
        return null;
    }

    public static int[] getActiveSubscriptionIdList() {
        return new int[0];
    }

    public static String getSubscriberId(int subId) {
        return null;
    }

    public static int getSimState(int slotId) {
        return TelephonyManager.SIM_STATE_ABSENT;
    }

    public static void setDefaultSubId(int type, int subId) {
    }

    public static int getDefaultSubscriptionId(int type) {
        return SubscriptionManager.getDefaultSubscriptionId();
    }

    public static boolean isNoSIM() {
        return true;
    }

    public static String getLine1Number(int subId) {
        return null;
    }
}
