/*
 * Sends one pass-service or ticket call, chosen by OperationType, which fixes both the path and
 * the HTTP method code. Unlike the operations that identify this app itself, this one takes the
 * app id, version and certificate hash headers from the caller, and the body as well. An optional
 * event id is added to the common query parameters as "seid" only when it is non-null; the shorter
 * constructor leaves it null. getUri appends the type's path to the common URI, and getMethod
 * reports the type's method code.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import android.annotation.SuppressLint;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

class PostPassServiceOperation extends SamsungPassNetworkOperation {
	
	private static final String TAG = PostPassServiceOperation.class.getSimpleName();
	
	/**
	 * Paths join a group prefix and a version: "/p" for pass calls and "/t" for ticket calls. For
	 * example, TICKET_BIND resolves to "/t/v2/ticket/bind" and MBI_UNBIND to
	 * "/p/v2/auth/web/unbind".
	 */
	private static final String API_GROUP_PASS = "/p";
	private static final String API_GROUP_TICKET = "/t";
	private static final String API_VERSION = "/v2";
	
	private static final String TRANSACTION_URI = API_GROUP_PASS + API_VERSION + "/auth/transaction";
	private static final String BIND_URI = API_GROUP_PASS + API_VERSION + "/auth/svc/bind"; // Create binding
	private static final String UNBIND_URI = API_GROUP_PASS + API_VERSION + "/auth/svc/unbind"; // Delete binding
	private static final String AUTHENTICATION_URI = API_GROUP_PASS + API_VERSION + "/auth/svc/auth"; // Authenticate
	
	private static final String CERTIFICATE_SIGN_TRANSACTION_URI = API_GROUP_PASS + API_VERSION + "/auth/sign/transaction";
	
	private static final String TICKET_TRANSACTION_URI = API_GROUP_TICKET + API_VERSION + "/ticket/transaction";
	private static final String TICKET_BIND_URI = API_GROUP_TICKET + API_VERSION + "/ticket/bind";
	
	private static final String TICKET_AUTH_URI = API_GROUP_TICKET + API_VERSION + "/ticket/auth";	
	private static final String TICKET_UNBIND_URI = API_GROUP_TICKET + API_VERSION + "/ticket/unbind";	
	private static final String TICKET_CERT_FOR_ENCRYPT_URI = API_GROUP_TICKET + API_VERSION + "/certs/encrypt";	
	
	private static final String MCI_TX_URI = API_GROUP_PASS + API_VERSION + "/auth/login/transaction";
	private static final String MCI_AUTH_URI = API_GROUP_PASS + API_VERSION + "/auth/login/auth";
	
	private static final String MBI_BIND_URI = API_GROUP_PASS + API_VERSION + "/auth/web/bind";
	private static final String MBI_AUTH_URI = API_GROUP_PASS + API_VERSION + "/auth/web/auth";
	private static final String MBI_UNBIND_URI = API_GROUP_PASS + API_VERSION + "/auth/web/unbind";
	
	private static final String IDV_STATUS_URI = API_GROUP_PASS + API_VERSION + "/idv/status";
	private static final String IDV_TRANSACTION_URI = API_GROUP_PASS + API_VERSION + "/auth/idv/transaction";
	private static final String IDV_AUTH_URI = API_GROUP_PASS + API_VERSION + "/auth/idv/auth";
	
	// method: 0 = GET, 1 = POST
	public static enum OperationType {
		/**
		 * Only TICKET_CERT_FOR_ENCRYPT and IDV_STATUS use GET; every other constant uses POST. A
		 * new constant needs both a path and a method code, since getMethod returns the code
		 * unchanged.
		 */
		TRANSACTION(TRANSACTION_URI, 1), 
		BIND(BIND_URI, 1),
		AUTHENTICATION(AUTHENTICATION_URI, 1),
		UNBIND(UNBIND_URI, 1),
		TICKET_TRANSACTION(TICKET_TRANSACTION_URI, 1),
		TICKET_BIND(TICKET_BIND_URI, 1),
		TICKET_AUTH(TICKET_AUTH_URI, 1),
		TICKET_UNBIND(TICKET_UNBIND_URI, 1),
		TICKET_CERT_FOR_ENCRYPT(TICKET_CERT_FOR_ENCRYPT_URI, 0),
		MCI_TRANSACTION(MCI_TX_URI, 1),
		MCI_AUTH(MCI_AUTH_URI, 1),
		MBI_BIND(MBI_BIND_URI, 1),
		MBI_AUTH(MBI_AUTH_URI, 1),
		MBI_UNBIND(MBI_UNBIND_URI, 1),
		IDV_STATUS(IDV_STATUS_URI, 0),
		IDV_TRANSACTION(IDV_TRANSACTION_URI, 1),
		IDV_AUTH(IDV_AUTH_URI, 1),
		SIGN_TRANSACTION(CERTIFICATE_SIGN_TRANSACTION_URI, 1);
		
		private final String url;
		private final int method;
				
		OperationType(String url, int method) {
			this.url = url;
			this.method = method;
		}
		
		public int getMethod() {
			return method;
		}
		
		public String getUrl() {
			return url;
		}
	}	
	
	private final OperationType mOperationType;
	private final String mAppId;
	private final String mAppVersion;
	private final String mAppCertHash;
	/**
	 * Null when built through the shorter constructor; getParams then sends no "seid" at all, not
	 * an empty value.
	 */
	private final String mSamsungEventId;
	private final String mBody;
	
	public PostPassServiceOperation(@NonNull OperationType operationType, 
			@NonNull String appId, @NonNull String appVersion, @NonNull String appCertHash,
			@NonNull String body, @NonNull NetworkOperationResponseListener listener) {
		// Delegates with a null event id, so both constructors end in the same field assignments.
		this(operationType, appId, appVersion, appCertHash, null, body, listener);
	}

	public PostPassServiceOperation(@NonNull OperationType operationType, 
			@NonNull String appId, @NonNull String appVersion, @NonNull String appCertHash,
			@Nullable String samsungEventId, @NonNull String body,
			@NonNull NetworkOperationResponseListener listener) {
		super(listener);
		mOperationType = operationType;
		mAppId = appId;
		mAppVersion = appVersion;
		mAppCertHash = appCertHash;
		mSamsungEventId = samsungEventId;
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
		// For MCI_AUTH this yields the common URI + "/p/v2/auth/login/auth?" + the encoded params;
		// the "?" is appended even when nothing follows.
		return getCommonUri() 
				+ mOperationType.getUrl() + "?" + NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
	}

	@Override
	@SuppressLint("WrongConstant")
	public int getMethod() {
		// Returns the enum's code as-is: 0 for GET and 1 for POST, matching the literals the other
		// operations here return.
		return mOperationType.getMethod();
	}
	
	@NonNull
	@Override
	public Map<String, String> getParams() {
		// The null check matters because ImmutableMap.copyOf rejects null values. A non-null event
		// id replaces any "seid" already in the common params.
		final Map<String, String> params = new HashMap<String, String>(getCommonParams());
		if (mSamsungEventId != null) {
			// if session Id is used.
			params.put("seid", mSamsungEventId);
		}		
		
		return ImmutableMap.copyOf(params);
	}		
	
	@NonNull
	@Override
	public Map<String, String> getHeaders() {
		// Caller-supplied values go in after the common headers, so they win over any same-named
		// entry; the copy is immutable.
		final Map<String, String> params = new HashMap<String, String>(getCommonHeaders());
		params.put("x-spass-appId", mAppId);
		params.put("x-spass-appVer", mAppVersion);
		params.put("x-spass-appCertHash", mAppCertHash);
		return ImmutableMap.copyOf(params);
	}	
	
	@NonNull
	@Override
	public String getBody() {
		// Returned unchanged for every operation type, including the two GET types.
		return mBody;
	}
}
