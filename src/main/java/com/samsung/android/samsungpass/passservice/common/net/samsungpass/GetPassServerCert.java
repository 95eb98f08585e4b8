/*
 * Fetches the pass server's certificate and the service root certificate with a GET to the v2
 * server-certificate resource. This class adds no query parameters of its own, so the query string
 * is whatever map is handed to getUri. The headers identify this app by its own app id, a fixed
 * version string and its package certificate hash. ServerCertResponse.fromJson turns the reply
 * body into an object and throws IllegalArgumentException on unparsable JSON.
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

public class GetPassServerCert extends SamsungPassNetworkOperation {
	private static final String TAG = GetPassServerCert.class.getSimpleName();
	/**
	 * validate checks only resultCode and resultMessage, so getServerCert and getServiceRootCert
	 * can still return null for a reply that passed fromJson; check them before use.
	 */
	public final static class ServerCertResponse {
			
		private String serverCert;
		private String serviceRootCert;
		private String resultCode;
		private String resultMessage;
		
		public String getResultCode() {
			return resultCode;
		}
		
		public String getResultMessage() {
			return resultMessage;
		}
		
		public String getServerCert() {
			return serverCert;
		}
		
		public String getServiceRootCert() {
			return serviceRootCert;
		}
		
		private void validate() {
			Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is invalid");
			Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is invalid");
		}	
		
		public static ServerCertResponse fromJson(String json) {
			final ServerCertResponse response;
			try {
				response = GsonHelper.fromJson(json, (Type) ServerCertResponse.class);
			} catch (final JsonSyntaxException | NullPointerException | 
					ClassCastException | JsonIOException e) {
				throw new IllegalArgumentException(e);
			}
			
			// Rejects a parse that produced no object before validate would dereference it.
			Preconditions.checkArgument(response != null, "json is empty");
			response.validate();
			return response;
		}
	}			
	
	private static final String API_RESOURCE = "/p/v2/svrcert";
	
	public GetPassServerCert(@NonNull NetworkOperationResponseListener listener) {
		super(listener);
	}
	
	@NonNull
	@Override
	public String getTag() {
		return TAG;
	}
	
	@NonNull
	@Override
	public String getUri(Map<String, String> params) {
		// Encodes the given map as UTF-8 and trims it; the "?" is appended whether or not any
		// parameters follow.
		return getCommonUri() + API_RESOURCE + "?" 
				+ NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
	}

	@Override
	public int getMethod() {
		return 0; // GET
	}
	
	@NonNull
	@Override
	public Map<String, String> getHeaders() {
		final Map<String, String> params = new HashMap<String, String>(getCommonHeaders());
		params.put("x-spass-appId", AppIdUtil.getSamsungPassAppId());
		params.put("x-spass-appVer", "15.3.00.9");
		params.put("x-spass-appCertHash", PackageVerifier.getAppCertificationHash(
			SamsungPassApplicationContext.getApplicationContext().getPackageName()));
		return ImmutableMap.copyOf(params);
	}	
}
