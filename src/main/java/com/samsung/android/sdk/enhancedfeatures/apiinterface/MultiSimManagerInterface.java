/*
 * Declares SIM and subscription queries for implementing classes, most of them keyed by an int
 * argument, plus a slot count, an active subscription id list, a no-SIM check and a
 * service-connection check; the interface holds none of the logic.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

public interface MultiSimManagerInterface {
    int[] getActiveSubIdList();

    int getDefaultSubId(int i);

    String getLine1Number(int i);

    String getSimOperator(int i);

    int getSimSlotCount();

    int getSimState(int i);

    int getSlotId(int i);

    String getSubscriberId(int i);

    boolean isNetworkSupported(int i);

    boolean isNoSIM();

    boolean isServiceConnected();
}
