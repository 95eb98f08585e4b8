/*
 * Requests one page of a partner app list with a GET, choosing between the white list and the
 * channel list through PartnerInfoType. The enum supplies both the resource path and the name of
 * the timestamp parameter, so one stored type drives both getUri and getParams. getParams sends
 * the stored timestamp, the page number and a fixed page size of 50.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

class GetWhiteListNetworkOperation extends SamsungPassNetworkOperation {
	
	private static final String TAG = GetWhiteListNetworkOperation.class.getSimpleName();
	
	private static final String WHITE_LIST_API_RESOURCE = "/p/v2/whitelist/apps";
	private static final String CHANNEL_LIST_API_RESOURCE = "/p/v2/whitelist/channel/apps";
	
	private static final int MAX_LIST_COUNTS = 50;
	
	/**
	 * Each constant pairs a path with its timestamp parameter name. These are reached only through
	 * the static apiResourceOf and paramNameOf, because the instance getters are private.
	 */
	public enum PartnerInfoType {
		WHITE_LIST(WHITE_LIST_API_RESOURCE, "lastWhiteListTimestamp"), 
		CHANNEL_LIST(CHANNEL_LIST_API_RESOURCE, "lastTimestamp");
		
		private final String url;
		private final String param;
		
		PartnerInfoType(@NonNull String url, @NonNull String param) {
			this.url = url;
			this.param = param;
		}
		
		private String getApiResource() {
			return url;
		}
		
		private String getParam() {
			return param;
		}
		
		public static String apiResourceOf(PartnerInfoType list) {
			return list.getApiResource();
		}
		
		public static String paramNameOf(PartnerInfoType list) {
			return list.getParam();
		}
	}

	private final PartnerInfoType mPartnerInfoType;
	private final int mPage;
	private final long mTimeStamp;
	
	public GetWhiteListNetworkOperation(
		@NonNull PartnerInfoType partnerInfoType, int page, long timestamp,
		@NonNull NetworkOperationResponseListener listener) {
		super(listener);
		mPartnerInfoType = partnerInfoType;
		mPage = page;
		mTimeStamp = timestamp;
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
				+ PartnerInfoType.apiResourceOf(mPartnerInfoType) + "?" 
				+ NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
	}

	@Override
	public int getMethod() {
		return 0; // GET
	}
	
	@NonNull
	@Override
	public Map<String, String> getParams() {
		// For CHANNEL_LIST, page 2 and timestamp 1700, this yields lastTimestamp=1700, count=50
		// and page=2 on top of the common params, replacing any common entries with the same
		// names.
		final Map<String, String> params = new HashMap<String, String>(getCommonParams());		
		params.put(PartnerInfoType.paramNameOf(mPartnerInfoType), String.valueOf(mTimeStamp));		
		params.put("count", String.valueOf(MAX_LIST_COUNTS));
		params.put("page", String.valueOf(mPage));
		return ImmutableMap.copyOf(params);
	}	
}
