/*
 * Asks the server which issuer a card belongs to, sending a GET whose query holds the common
 * parameters plus a prefix of the card number. The headers identify this app itself: its own app
 * id, a fixed version string and the certificate hash of its own package. fromJson turns the reply
 * into a CardIssuerResponse, rejecting unparsable JSON and any reply that lacks a result code or
 * message.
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

/**
 * Looks up the card issuer with GET, sending the card number's first eight digits as the "bin"
 * query value.
 */
public class GetCreditCardIssuer extends SamsungPassNetworkOperation {
	
	private static final String TAG = GetCreditCardIssuer.class.getSimpleName();
	
	/**
	 * After parsing, only resultCode and resultMessage are checked, so getCardIssuer can return
	 * null or an empty string even for a reply that passed fromJson.
	 */
	public final static class CardIssuerResponse {
		
		private String issuer;
		private String resultCode;
		private String resultMessage;
		
		public String getCardIssuer() {
			return issuer;
		}
		
		public String getResultCode() {
			return resultCode;
		}
		
		public String getResultMessage() {
			return resultMessage;
		}
		
		private void validate() {
			Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is invalid");
			Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is invalid");
		}
		
		/**
		 * Parse errors of the four caught kinds are rethrown as IllegalArgumentException wrapping
		 * the cause. A null parse result and a reply that fails validate are then rejected by the
		 * Preconditions checks.
		 */
		public static CardIssuerResponse fromJson(String json) {
			final CardIssuerResponse response;
			try {
				response = GsonHelper.fromJson(json, (Type) CardIssuerResponse.class);
			} catch (final JsonSyntaxException | NullPointerException | 
					ClassCastException | JsonIOException e) {
				throw new IllegalArgumentException(e);
			}
			
			Preconditions.checkArgument(response != null, "json is empty");
			response.validate();
			return response;
		}	
	}		
	
	private static final String API_RESOURCE = "/autofill/v1/card/issuer";
	private static final String QUERY_BIN = "bin";
	private static final int BIN_LENGTH = 8;
	
	private final String mCardNo;
	
	public GetCreditCardIssuer(@NonNull String cardNo, 
			@NonNull NetworkOperationResponseListener listener) {
		super(listener);
		mCardNo = cardNo;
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
	
	@NonNull
	@Override
	public Map<String, String> getParams() {
		// Math.min keeps a short number whole: "1234" is sent as bin=1234, "4111111111111111" as
		// bin=41111111, and an empty number sends an empty bin.
		final Map<String, String> params = new HashMap<String, String>(getCommonParams());
		// Only the issuer digits go out, the first eight as the autofill card lookup sends them.
		// Any "bin" among the common params is replaced.
		params.put(QUERY_BIN, mCardNo.substring(0, Math.min(BIN_LENGTH, mCardNo.length())));
		
		return ImmutableMap.copyOf(params);
	}
	
	@Override
	public int getMethod() {
		return 0; // GET
	}
	
	@NonNull
	@Override
	public Map<String, String> getHeaders() {
		final Map<String, String> params = new HashMap<String, String>(getCommonHeaders());
		// These values describe this app, not a caller: the app id comes from AppIdUtil and the
		// hash is looked up for the application context's package name.
		params.put("x-spass-appId", AppIdUtil.getSamsungPassAppId());
		params.put("x-spass-appVer", "15.3.00.9");
		params.put("x-spass-appCertHash", PackageVerifier.getAppCertificationHash(
			SamsungPassApplicationContext.getApplicationContext().getPackageName()));
		return ImmutableMap.copyOf(params);
	}	
}
