package com.samsung.android.sdk.smp.common.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.BuildConfig;
import com.samsung.android.sdk.smp.common.exception.InternalException;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;

public abstract class NetworkRequest {

	private static final String TAG = NetworkRequest.class.getSimpleName();
	/**
	 * Looked up once and kept for the life of the process; later changes to the staging setting
	 * are not seen.
	 */
	private static Boolean mIsServerStg = null;

	/**
	 * Get server url. If it is empty, NetworkManager requests a base url first.
	 * @return server url
	 * @param context Application context
     */
	public abstract String getServerUrl(Context context);

	/**
	 * Get network method of this request. (e.g Request.Method.GET)
	 * @return network method
     */
	public abstract int getRequestMethod();

	/**
	 * Get request body.
	 * @return request body
     */
	public abstract String getRequestBody() throws InternalException.InvalidDataException;

	/**
	 * Get base domain url for refer when baseUrl request
	 * @param context Application context
     * @return base domain
     */
	public Uri getBDomain(final Context context) {
		// Chooses the staging or production base-url endpoint from the cached staging flag.
		boolean isServerStg = getIsServerStg(context);
		if(isServerStg) {
			SmpLog.d(TAG, "request to stg server");
			return Uri.parse("https://sdk.stg.api.example/baseUrl");
		} else {
			return Uri.parse("https://sdk.api.example/baseUrl");
		}
	}

	/**
	 * Returns null when no domain is known, e.g. before the base url has been fetched for flavors
	 * other than 'c' and 'g'.
	 */
	public static Uri getBaseUrl(Context context) {
		String baseUri = getDomainByFlavor(context);
		if(TextUtils.isEmpty(baseUri)) {
			return null;
		}
		return Uri.parse(baseUri + "/v3/applications");
	}

	public static Uri getBaseUrlWithoutCommonPostUri(Context context) {
		String baseUri = getDomainByFlavor(context);
		if(TextUtils.isEmpty(baseUri)) {
			return null;
		}
		return Uri.parse(baseUri);
	}

	/**
	 * Flavors 'c' and 'g' use domains fixed at build time. Any other flavor uses the base url
	 * stored by NetworkManager, which stays empty until that fetch succeeds.
	 */
	public static String getDomainByFlavor(Context context) {
		boolean isServerStg = getIsServerStg(context);
		if(isServerStg) {
			SmpLog.d(TAG, "request to stg server");
			switch (DeviceInfoUtil.getFlavorType()) {
				case 'c':
					return BuildConfig.SMP_C_SERVER_STG;
				case 'g':
					return BuildConfig.SMP_G_SERVER_STG;
				default:
					return PrefManager.getInstance(context).getBaseUrl();
			}
		}

		switch (DeviceInfoUtil.getFlavorType()) {
			case 'c':
				return BuildConfig.SMP_C_SERVER;
			case 'g':
				return BuildConfig.SMP_G_SERVER;
			default:
				return PrefManager.getInstance(context).getBaseUrl();
		}
	}

	private static boolean getIsServerStg(final Context context) {
		if(mIsServerStg != null) {
			return mIsServerStg;
		} else {
			mIsServerStg = DeviceInfoUtil.getSmpServerStg(context);
			return mIsServerStg;
		}
	}
}
