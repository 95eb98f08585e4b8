/*
 * Adapts the multi-SIM calls for LOLLIPOP, where the manager is reached through reflection and
 * subscription ids are long values. Four methods are overridden. Each looks up its Method on first
 * use and records the attempt in a flag, so a missing method is not searched for again. It then
 * invokes that method and converts between long and int. Lookup or invocation failures are logged
 * and give the same fallbacks as the base class: null, -1 or no action. The remaining calls are
 * inherited.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MultiSimHandlerSDL21 extends MultiSimHandler {

	/**
	 * One flag per method marks that its lookup already ran, whatever the outcome.
	 */
	private boolean mInitGetActiveSubIdListRef = false;
	private boolean mInitGetDefaultSubIdRef = false;
	private boolean mInitGetSlotIdRef = false;
	private boolean mInitSetDefaultSubIdRef = false;

	private Method mGetActiveSubIdListRef = null;
	private Method mGetDefaultSubIdRef = null;
	private Method mGetSlotIdRef = null;
	private Method mSetDefaultSubIdRef = null;

	protected MultiSimHandlerSDL21() {
		super();
		TAG = MultiSimHandlerSDL21.class.getSimpleName();
	}

	public int[] getActiveSubIdList() {

		// A null class means the constructor failed to load it.
		if (mMultiSimManagerCls == null) {
			return null;
		}

		if (mInitGetActiveSubIdListRef == false) {
			mInitGetActiveSubIdListRef = true;
			try {
				mGetActiveSubIdListRef = mMultiSimManagerCls.getMethod("getActiveSubIdList");
			} catch (NoSuchMethodException e) {
				SdlLog.i("getActiveSubIdList(). NoSuchMethodException. " + e.getCause(), TAG);
			}
		}

		if (mGetActiveSubIdListRef != null) {

			try {
				long[] ret = (long[]) mGetActiveSubIdListRef.invoke(mMultiSimManagerCls);
				if (ret == null) {
					return null;
				}

				// The returned long[] is narrowed element by element. The int cast keeps the low
				// 32 bits, so 4294967297L becomes 1.
				int[] intRet = new int[ret.length];

				for (int i = 0; i < intRet.length; i++) {
					intRet[i] = (int) (ret[i]);
				}

				return intRet;
			} catch (IllegalAccessException e) {
				SdlLog.i("getActiveSubIdList(). IllegalAccessException. " + e.getCause(), TAG);
			} catch (InvocationTargetException e) {
				SdlLog.i("getActiveSubIdList(). InvocationTargetException. " + e.getCause(), TAG);
			}
		}
		return null;
	}

	public int getDefaultSubId(int slotId) {

		if (mMultiSimManagerCls == null) {
			return -1;
		}

		if (mInitGetDefaultSubIdRef == false) {
			mInitGetDefaultSubIdRef = true;
			try {
				mGetDefaultSubIdRef = mMultiSimManagerCls.getMethod("getDefaultSubId", int.class);
			} catch (NoSuchMethodException e) {
				SdlLog.i("getDefaultSubId(). NoSuchMethodException. " + e.getCause(), TAG);
			}
		}

		if (mGetDefaultSubIdRef != null) {
			try {
				// The boxed Long result is narrowed to int.
				long ret = (Long) mGetDefaultSubIdRef.invoke(mMultiSimManagerCls, slotId);
				return (int) ret;
			} catch (IllegalAccessException e) {
				SdlLog.i("getDefaultSubId(). IllegalAccessException. " + e.getCause(), TAG);
			} catch (InvocationTargetException e) {
				SdlLog.i("getDefaultSubId(). InvocationTargetException. " + e.getCause(), TAG);
			}
		}

		return -1;
	}

	public int getSlotId(int subId) {
		if (mMultiSimManagerCls == null) {
			return -1;
		}

		if (mInitGetSlotIdRef == false) {
			mInitGetSlotIdRef = true;

			try {
				// The lookup targets a long parameter, so the int subId is widened before
				// invoking.
				mGetSlotIdRef = mMultiSimManagerCls.getMethod("getSlotId", long.class);
			} catch (NoSuchMethodException e) {
				SdlLog.i("getSlotId(). NoSuchMethodException. " + e.getCause(), TAG);
			}
		}

		if (mGetSlotIdRef != null) {
			try {
				return (Integer) (mGetSlotIdRef.invoke(mMultiSimManagerCls, (long) subId));
			} catch (IllegalAccessException e) {
				SdlLog.i("getSlotId(). IllegalAccessException. " + e.getCause(), TAG);
			} catch (InvocationTargetException e) {
				SdlLog.i("getSlotId(). InvocationTargetException. " + e.getCause(), TAG);
			}
		}

		return -1;
	}

	public void setDefaultSubId(int type, int slotId) {

		if (mMultiSimManagerCls == null) {
			return;
		}

		if (mInitSetDefaultSubIdRef == false) {
			mInitSetDefaultSubIdRef = true;

			try {
				// Looked up as (int, long), so slotId is widened to long and passed as the second
				// value.
				mSetDefaultSubIdRef = mMultiSimManagerCls.getMethod("setDefaultSubId", int.class, long.class);
			} catch (NoSuchMethodException e) {
				SdlLog.i("setDefaultSubId(). NoSuchMethodException. " + e.getCause(), TAG);
			}
		}

		if (mSetDefaultSubIdRef != null) {
			try {
				mSetDefaultSubIdRef.invoke(mMultiSimManagerCls, type, (long) slotId);
			} catch (IllegalAccessException e) {
				SdlLog.i("setDefaultSubId(). IllegalAccessException. " + e.getCause(), TAG);
			} catch (InvocationTargetException e) {
				SdlLog.i("setDefaultSubId(). InvocationTargetException. " + e.getCause(), TAG);
			}
		}

		return;
	}
}
