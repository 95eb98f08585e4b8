/*
 * Retrieves a set of named secret values for a session with a GET to the secrets resource, passing
 * the session id as the "seid" query parameter. getParams layers that id over the common
 * parameters, and getUri turns whatever map it receives into the query string. The headers
 * identify this app itself. SecretValuesResponse.fromJson parses the reply and throws
 * IllegalArgumentException on bad JSON, a null result, or a missing result code or message.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.AppIdUtil;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GetSecretValues extends SamsungPassNetworkOperation {
	
	private static final String TAG = GetSecretValues.class.getSimpleName();
	
	public final static class SecretValuesResponse {
		
		private String resultCode;
		private String resultMessage;
		/**
		 * validate does not check this field, so getSecrets returns null when the reply carries no
		 * secrets; the map is handed back as parsed, not copied.
		 */
		private Map<String, String> secrets;
		
		private void validate() {
			Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is invalid");
			Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is invalid");
		}	
		
		public String getResultCode() {
			return resultCode;
		}
		
		public String getResultMessage() {
			return resultMessage;
		}
		
		public Map<String, String> getSecrets() {
			return secrets;
		}
		
		public static SecretValuesResponse fromJson(String json) {
			final SecretValuesResponse response;
			try {
				response = GsonHelper.fromJson(json, (Type) SecretValuesResponse.class);
			} catch (final JsonSyntaxException | NullPointerException | 
					ClassCastException | JsonIOException e) {
				throw new IllegalArgumentException(e);
			}
			
			Preconditions.checkArgument(response != null, "json is empty");
			response.validate();
			return response;
		}
	}
	
	/**
	 * Ends in a slash, so the built URI reads ".../p/v2/secrets/?seid=..." with the slash right
	 * before the query.
	 */
	private static final String API_RESOURCE = "/p/v2/secrets/";
	private static final String QUERY_SESSION_ID = "seid";
	
	private final String mSessionId;
	
	public GetSecretValues(@NonNull String sessionId, 
			@NonNull NetworkOperationResponseListener listener) {
		super(listener);
		mSessionId = sessionId;
	}
	
	@NonNull
	@Override
	public String getTag() {
		return TAG;
	}
	
	@NonNull
	@Override
	public String getUri(Map<String, String> params) {
		return getCommonUri() + API_RESOURCE + "?" 
				+ NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
	}

	@Override
	public int getMethod() {
		return 0; // GET
	}
	
	@NonNull
	@Override
	public Map<String, String> getParams() {
		final Map<String, String> params = new HashMap<String, String>(getCommonParams());
		// Replaces any "seid" among the common params; a null session id would make
		// ImmutableMap.copyOf throw, since it rejects null values.
		params.put(QUERY_SESSION_ID, mSessionId);
		
		return ImmutableMap.copyOf(params);
	}	
	
	@NonNull
	@Override
	public Map<String, String> getHeaders() {
		// Common headers go in first, then the three app headers, which win on any name clash; the
		// immutable copy keeps callers from changing the result.
		final Map<String, String> params = new HashMap<String, String>(getCommonHeaders());
		params.put("x-spass-appId", AppIdUtil.getSamsungPassAppId());
		params.put("x-spass-appVer", "15.3.00.9");
		params.put("x-spass-appCertHash", PackageVerifier.getAppCertificationHash(
			SamsungPassApplicationContext.getApplicationContext().getPackageName()));
		return ImmutableMap.copyOf(params);
	}		
}
