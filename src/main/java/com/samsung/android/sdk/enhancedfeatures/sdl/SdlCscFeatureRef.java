/*
 * Reads carrier feature settings through the CscFeature class when it exists, and otherwise
 * answers with built-in defaults. A static block probes for the class once. getString and
 * getBoolean fetch the CscFeature instance lazily on their first supported call. Each public query
 * reads its key once and caches the answer in a pair of static fields, so later calls skip the
 * lookup.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.CscFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;
import com.sec.android.app.CscFeature;

public class SdlCscFeatureRef implements CscFeatureInterface {
	private static SdlCscFeatureRef mSdlCscFeatureRef = null;

	private static final String TAG = SdlCscFeatureRef.class.getSimpleName();
	/**
	 * Fixed when the class loads and never changed afterwards.
	 */
	private static boolean isSupported = false;

	private static CscFeature sCscFeatureInstance;
	private static final String CLASS_NAME = "com.sec.android.app.CscFeature";

	static {
		try {
			Class.forName(CLASS_NAME);
			isSupported = true;
		} catch (ClassNotFoundException e) {
			isSupported = false;
			SdlLog.i("unsupported", TAG);
		}
	}

	private SdlCscFeatureRef() {
	}

	/**
	 * Single shared instance created on first call. All state is static, so every instance would
	 * share it anyway.
	 */
	public static SdlCscFeatureRef getInstance() {
		if (mSdlCscFeatureRef == null) {
			mSdlCscFeatureRef = new SdlCscFeatureRef();
		}

		return mSdlCscFeatureRef;
	}

	private String getString(String key, String defaultValue) {
		SdlLog.d("getString: " + key + ", " + defaultValue, TAG);
		if (isSupported) {
			if (sCscFeatureInstance == null) {
				sCscFeatureInstance = CscFeature.getInstance();
			}
			return sCscFeatureInstance.getString(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	private boolean getBoolean(String key, boolean defaultValue) {
		SdlLog.d("getBoolean: " + key + ", " + defaultValue, TAG);
		if (isSupported) {
			if (sCscFeatureInstance == null) {
				sCscFeatureInstance = CscFeature.getInstance();
			}
			return sCscFeatureInstance.getEnableStatus(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	private static boolean sIsCscFreeMessageInited = false;
	private static boolean sIsCscFreeMessageOn = false;

	public boolean isCscFreeMessageOn() {
		if (sIsCscFreeMessageInited) {
			return sIsCscFreeMessageOn;
		}
		// Only the exact string "on" counts, so "ON" gives false. Without the feature class, the
		// default "on" makes this true.
		sIsCscFreeMessageOn = "on".equals(getString("CscFeature_Message_ConfigFreeMessage", "on"));
		sIsCscFreeMessageInited = true;
		return sIsCscFreeMessageOn;
	}

	private static boolean sIsCscProfileShareInited = false;
	private static boolean sIsCscProfileShareSupported = false;

	public boolean isCscProfileShareSupported() {
		if (sIsCscProfileShareInited) {
			return sIsCscProfileShareSupported;
		}
		// Defaults to true when the feature class is missing.
		sIsCscProfileShareSupported = getBoolean("CscFeature_Contact_SupportProfileShare", true);
		sIsCscProfileShareInited = true;
		return sIsCscProfileShareSupported;
	}

	private static boolean sIsJpnGalaxyFeatureInited = false;
	private static boolean sIsJpnGalaxyFeature = false;

	public boolean isJpnGalaxyFeature() {
		if (sIsJpnGalaxyFeatureInited) {
			return sIsJpnGalaxyFeature;
		}
		// The check is case-sensitive, so only "TRUE" enables it, and the default "FALSE" leaves
		// it off.
		sIsJpnGalaxyFeature = "TRUE".equals(getString("CscFeature_Common_ReplaceSecBrandAsGalaxy", "FALSE"));
		sIsJpnGalaxyFeatureInited = true;
		SdlLog.i("isJpnGalaxyFeature ? " + sIsJpnGalaxyFeature, TAG);
		return sIsJpnGalaxyFeature;
	}

}
