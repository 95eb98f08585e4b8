/*
 * Uploads autofill authentication history as a POST to the statistics resource, sending the
 * caller's body string unchanged. The query string still comes from the parameter map given to
 * getUri. The headers identify this app by its own app id, a fixed version string and its package
 * certificate hash.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.AppIdUtil;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

class PostAutoFillStatisticsOperation extends SamsungPassNetworkOperation {
	
	private static final String TAG = PostAutoFillStatisticsOperation.class.getSimpleName();
	private static final String API_RESOURCE = "/stats/v1/auth/history";
	
	/**
	 * Stored as given and returned by getBody on every call; no encoding or validation happens
	 * here.
	 */
	private final String mBody;
	
	public PostAutoFillStatisticsOperation(@NonNull String body, 
			@NonNull NetworkOperationResponseListener listener) {
		super(listener);
		mBody = body;
	}
	
	@NonNull
	@Override
	public String getTag() {
		return TAG;
	}
	
	@NonNull
	@Override
	public String getUri(Map<String, String> params) {
		return getCommonUri() 
				+ API_RESOURCE + "?" + NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
	}

	@Override
	public int getMethod() {
		return 1; // POST
	}
	
	@NonNull
	@Override
	public Map<String, String> getHeaders() {
		final Map<String, String> params = new HashMap<String, String>(getCommonHeaders());
		// These three entries are put after the common headers, so they replace any same-named
		// common entries.
		params.put("x-spass-appId", AppIdUtil.getSamsungPassAppId());
		params.put("x-spass-appVer", "15.3.00.9");
		params.put("x-spass-appCertHash", PackageVerifier.getAppCertificationHash(
			SamsungPassApplicationContext.getApplicationContext().getPackageName()));
		return ImmutableMap.copyOf(params);
	}	
	
	@NonNull
	@Override
	public String getBody() {
		return mBody;
	}
}
