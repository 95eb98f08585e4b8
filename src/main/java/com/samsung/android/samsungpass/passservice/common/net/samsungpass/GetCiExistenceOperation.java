/*
 * Builds a GET request to the CI status resource, with caller-supplied app id, version and
 * certificate hash headers on top of the common headers. getUri adds a fresh random nonce to the
 * parameters it is given, so every URI it builds differs, even for the same inputs.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * /account/v1/ci/status : Check whether a CI exists in server or not.
 */
class GetCiExistenceOperation extends SamsungPassNetworkOperation {
	private static final String API_RESOURCE = "/account/v1/ci/status";
	
	private final String TAG = GetCiExistenceOperation.class.getSimpleName();

	private final String mAppId;
	private final String mAppVersion;
	private final String mAppCertHash;
	
	public GetCiExistenceOperation(@NonNull String appId, @NonNull String appVersion,
			@NonNull String appCertHash, @NonNull NetworkOperationResponseListener listener) {
		super(listener);
		this.mAppId = appId;
		this.mAppVersion = appVersion;
		this.mAppCertHash = appCertHash;
	}
	
	@NonNull
	@Override
	public String getTag() {
		return TAG;
	}
	
	@NonNull
	@Override
	public String getUri(Map<String, String> commonParams) {
		// Copies the given map so that adding the nonce leaves the caller's map untouched; a
		// "nonce" already in it is overwritten.
		final Map<String, String> params = new HashMap<String, String>(commonParams);
		params.put("nonce", UUID.randomUUID().toString());
		return getCommonUri() 
				+ API_RESOURCE + "?" + NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
	}

	@Override
	public int getMethod() {
		return 0; // GET
	}
	
	@NonNull
	@Override
	public Map<String, String> getHeaders() {
		// Common headers go in first, so the three app headers replace any same-named entries; the
		// result is immutable.
		final Map<String, String> params = new HashMap<String, String>(getCommonHeaders());
		params.put("x-spass-appId", mAppId);
		params.put("x-spass-appVer", mAppVersion);
		params.put("x-spass-appCertHash", mAppCertHash);
		return ImmutableMap.copyOf(params);
	}
}
