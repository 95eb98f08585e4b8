/*
 * Base class for statistics payloads. Its constructor gathers network codes, locale and model from
 * the device, then writes them together with a timestamp, app version, OS details and sales code
 * into one JSONObject. Subclasses add their own keys through put and name their log type through
 * getType; the result is read back with getJsonObject or toString. A failure in any gathering step
 * is logged and leaves that value at its default instead of aborting construction.
 */
package com.samsung.android.samsungpass.passservice.common.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.utils.PackageUtil;
import com.samsung.android.samsungpass.passservice.common.frameworkInterface.APIFactory;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SamsungPassStatsCommonPayload {
	public static final String KEY_LOCALE = "locale";
	public static final String KEY_MODEL = "model";
	public static final String KEY_MCC = "mcc";
	public static final String KEY_MNC = "mnc";
	public static final String KEY_ETC = "etc";
	public static final String KEY_APPVERSION = "appver";
	public static final String KEY_OSVERSION = "osversion";
	public static final String KEY_OSNAME = "osname";
	public static final String KEY_OSBUILD = "osbuild";
	public static final String KEY_CSC = "csc";
	public static final String KEY_TIMESTAMP = "ts";
	public static final String KEY_SUBSERVICE = "subservice";
	public static final String SPAY_MINI_PACKAGE_NAME = "com.samsung.android.spaymini";
	public static String TAG = SamsungPassStatsCommonPayload.class.getSimpleName();
	private final JSONObject jsonObject = new JSONObject();
	private final Context context;
	/**
	 * -1 stays when no network operator is known or its text is too short to split.
	 */
	private int mcc = -1;
	private int mnc = -1;
	private String locale = "";
	private String model = "";

	/**
	 * The three collecting calls must run before addCommon, which copies the fields into the JSON
	 * at that moment; later changes to these fields are not reflected in it.
	 */
	public SamsungPassStatsCommonPayload(Context context) {
		this.context = context;
		addSimMobileInfo();
		addLocale();
		addModel();
		addCommon();
	}

	/**
	 * Android's JSONObject removes the key when value is null, so a null value leaves that key out
	 * of the payload.
	 */
	public void put(String key, Object value) throws JSONException {
		jsonObject.put(key, value);
	}

	private void addCommon() {
		try {
			jsonObject.put(KEY_MCC, this.mcc);
			jsonObject.put(KEY_MNC, this.mnc);
			jsonObject.put(KEY_LOCALE, this.locale);
			jsonObject.put(KEY_MODEL, this.model);
			// Records construction time, not the time the payload is sent.
			jsonObject.put(KEY_TIMESTAMP, System.currentTimeMillis());
			jsonObject.put(KEY_APPVERSION, getAppVersion(this.context));
			// The "etc" key is present only when that package is installed.
			if (PackageUtil.isPackageExist(this.context, SPAY_MINI_PACKAGE_NAME)) {
				jsonObject.put(KEY_ETC, "payma");
			}
			jsonObject.put(KEY_OSVERSION, Build.VERSION.RELEASE);
			jsonObject.put(KEY_SUBSERVICE, "Pass");
			addUSCommon();

		} catch (JSONException e) {
			PSLog.e(TAG, "addCommon error: " + e.getMessage());
		}
	}

	private void addLocale() {
		if (context != null) {
			try {
				locale = context.getResources().getConfiguration().locale.toString();
			} catch (Exception e) {
				PSLog.e(TAG, "AddLocale error: " + e.getMessage());
			}
		}
	}

	private void addModel() {
		model = Build.MODEL;
	}

	private void addSimMobileInfo() {
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String networkOperator = tm.getNetworkOperator();
			if (!TextUtils.isEmpty(networkOperator)) {
				try {
					// Operator text is three MCC digits followed by the MNC, so "123456" gives mcc
					// 123 and mnc 456; text shorter than three characters throws
					// StringIndexOutOfBoundsException, which is caught and leaves both at -1.
					mcc = Integer.parseInt(networkOperator.substring(0, 3));
					mnc = Integer.parseInt(networkOperator.substring(3));
				} catch (StringIndexOutOfBoundsException e) {
					PSLog.e(TAG, "addSimMobileInfo error: " + e.getMessage());
				}
			}
		}
	}

	private void addUSCommon() {
		try {
			jsonObject.put(KEY_CSC, getSalesCode());
			jsonObject.put(KEY_OSBUILD, getBuildNumber());
			jsonObject.put(KEY_OSNAME, "ANDROID");
		} catch (JSONException e) {
			PSLog.e(TAG, "addUSCommon error: " + e.getMessage());
		}
	}

	/**
	 * Returns "" when package info cannot be read; a null versionName is returned as null.
	 */
	public static String getAppVersion(Context context) {
		String info = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info = pInfo.versionName;
		} catch (Exception e) {
			PSLog.e(TAG, "getAppVersion error:" + e.getMessage());
		}
		return info;
	}

	public static String getBuildNumber() {
		return APIFactory.getAdapter().SystemProperties_get("ro.build.PDA");
	}

	/**
	 * Tries three system properties in turn, moving on while the value is empty or null, and
	 * returns "" rather than null when all fail or an exception is thrown.
	 */
	public static String getSalesCode() {
		String mSalescode = "";
		try {
			mSalescode = APIFactory.getAdapter().SystemProperties_get("persist.omc.sales_code");
			if ("".equals(mSalescode) || mSalescode == null) {
				mSalescode = APIFactory.getAdapter().SystemProperties_get("ro.csc.sales_code");
				if ("".equals(mSalescode) || mSalescode == null) {
					mSalescode = APIFactory.getAdapter().SystemProperties_get("ril.sales_code");
				}
			}
		} catch (Exception e) {
			PSLog.e(TAG, "getSalesCode() : Getting CSC failed!, " + e.getMessage());
		}
		return mSalescode == null ? "" : mSalescode;
	}

	/**
	 * Each payload subclass in this package returns "pass".
	 */
	public abstract String getType();

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	@Override
	public String toString() {
		return jsonObject.toString();
	}
}
