/*
 * Wraps a platform multi-SIM manager class behind one shared handler, so callers get fixed
 * fallback values on devices without it. getInstance picks this class on API levels above LOLLIPOP
 * and MultiSimHandlerSDL21 on LOLLIPOP itself, and throws for older versions. The constructor
 * probes for the class once and records the result in isSupported. Every method here checks that
 * flag before calling through.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;
import com.samsung.android.telephony.MultiSimManager;

public class MultiSimHandler {
	/**
	 * Set only by the constructor, and false when the class could not be loaded.
	 */
	protected boolean isSupported;
	private final String MULTI_SIM_MANAGER_CLASS_NAME = "com.samsung.android.telephony.MultiSimManager";
	protected String TAG = MultiSimHandler.class.getSimpleName();
	protected static MultiSimHandler sMultiSimManager = null;

	/**
	 * Subclasses use this loaded class for reflection.
	 */
	protected Class<?> mMultiSimManagerCls;

	protected MultiSimHandler() {
		isSupported = false;
		try {
			mMultiSimManagerCls = Class.forName(MULTI_SIM_MANAGER_CLASS_NAME);
			isSupported = true;
		} catch (ClassNotFoundException e) {
			isSupported = false;
			SdlLog.i("ClassNotFoundException. " + e.getCause(), TAG);
		}
	}

	public static MultiSimHandler getInstance() {

		// Created on the first call and reused afterwards, so the version choice stays fixed while
		// the static field holds it.
		if (sMultiSimManager == null) {

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
				sMultiSimManager = new MultiSimHandler();
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
				sMultiSimManager = new MultiSimHandlerSDL21();
			} else {
				throw new IllegalArgumentException("MultiSimManager doesn't support Android Version "
						+ Build.VERSION.SDK_INT);
			}
		}

		return sMultiSimManager;
	}

	public int getSimSlotCount() {
		if (isSupported) {
			return MultiSimManager.getSimSlotCount();
		} else {
			// Without the manager the device is treated as having one slot and no SIM. Ids are -1,
			// strings and lists are null, and the SIM state is SIM_STATE_UNKNOWN.
			return 1;
		}
	}

	public int getSlotId(int subId) {
		if (isSupported) {
			return MultiSimManager.getSlotId(subId);
		} else {
			return -1;
		}
	}

	public String getSimOperator(int subId) {
		if (isSupported) {
			return MultiSimManager.getSimOperator(subId);
		} else {
			return null;
		}
	}

	public int[] getActiveSubIdList() {
		if (isSupported) {
			return MultiSimManager.getActiveSubscriptionIdList();
		} else {
			return null;
		}
	}

	public String getSubscriberId(int subId) {
		if (isSupported) {
			return MultiSimManager.getSubscriberId(subId);
		} else {
			return null;
		}
	}

	public int getSimState(int slotId) {
		if (isSupported) {
			return MultiSimManager.getSimState(slotId);
		} else {
			return TelephonyManager.SIM_STATE_UNKNOWN;
		}
	}

	public void setDefaultSubId(int rshare_defualt_subscription, int subId) {
		if (isSupported) {
			MultiSimManager.setDefaultSubId(rshare_defualt_subscription, subId);
		}
	}

	public int getDefaultSubId(int defaultSubId) {
		if (isSupported) {
			return MultiSimManager.getDefaultSubscriptionId(defaultSubId);
		}
		return -1;
	}

	public boolean isNoSIM() {
		if (isSupported) {
			return MultiSimManager.isNoSIM();
		} else {
			return true;
		}
	}

	public String getLine1Number(int subId) {
		if (isSupported) {
			return MultiSimManager.getLine1Number(subId);
		} else {
			return null;
		}
	}

}
