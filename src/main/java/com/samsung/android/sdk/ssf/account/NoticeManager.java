/*
 * Builds and queues the GET request that fetches a notice list, using the API server address,
 * device id and tokens held by the SsfClient. The worker method checks its inputs, forms the URL
 * from the API server address, the notice path and the four request fields as query values, adds
 * identity headers and hands the request to the shared Volley queue from RequestManager. The reply
 * is parsed as NoticeResponse and is passed to an AccountResponseListener that wraps the caller's
 * SsfListener, so the boolean result only says whether the request was queued.
 */
package com.samsung.android.sdk.ssf.account;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.io.NoticeReqInfo;
import com.samsung.android.sdk.ssf.account.io.NoticeResponse;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;

public class NoticeManager {
	private static final String PATH_NOTICE = "tnc/v1/noticelist";

	/**
	 * Same as the five-argument form with a null timeout, so the request keeps the retry settings
	 * it was built with.
	 */
	public static boolean noticelist(SsfClient manager,
			NoticeReqInfo reqParam, int reqId, SsfListener ssfResponseListener) {
		return noticelist(manager, reqParam, reqId, ssfResponseListener,
				null);
	}

	public static boolean noticelist(SsfClient manager,
			NoticeReqInfo reqParam, int reqId,
			SsfListener ssfResponseListener, ConnectTimeout timeout) {
		boolean result = false;
		if (manager == null || reqParam == null || ssfResponseListener == null) {
			throw new IllegalArgumentException(
					"Input shouldn't be null apiMgr=" + manager
							+ "info =" + reqParam + "listener ="
							+ ssfResponseListener);
		}
		// Both values become required headers below, so either one missing stops the call before
		// anything is queued.
		if(manager.getDuid() == null || manager.getAccessToken() == null){
			throw new IllegalArgumentException(
					"Input shouldn't be null duid=" + manager.getDuid()
					+ " AccessToken= "+ manager.getAccessToken());
		}

		String baseUrl = manager.getApiServerUrl();
		// A null API server address skips all request building and returns false, so nothing is
		// queued for the listener.
		if (baseUrl != null) {
			Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
			// appendEncodedPath adds the path unescaped, so its slashes stay segment separators
			// after the base address's own path.
			builder.appendEncodedPath(PATH_NOTICE);
			builder.appendQueryParameter("appid", reqParam.getAppid());
			builder.appendQueryParameter("pv", reqParam.getPv());
			builder.appendQueryParameter("lang", reqParam.getLang());
			builder.appendQueryParameter("country", reqParam.getCountry());

			String url = builder.build().toString();
			Class clazz = NoticeResponse.class;
			@SuppressWarnings({ "rawtypes", "unchecked" })
			AccountResponseListener responseListener = new AccountResponseListener(
					ssfResponseListener);

			// method 0 = GET
			@SuppressWarnings({ "unchecked", "rawtypes" })
			GsonRequest request = new GsonRequest(0, url, clazz,
					reqId, responseListener);
			request.addHeader("Duid", manager.getDuid());
			request.addHeader("Access-token", manager.getAccessToken());
			request.addHeader("Authorization",
							manager.getAuthHeader());
			if (timeout != null) {
				request.setTimeout(timeout.getTimeout(), timeout.getRetris(),
						timeout.getBackoffMult());
			}
			// The same four fields sent as query values are also serialized into the JSON body.
			Gson gson = new Gson();
			String requestBodyString = gson.toJson(reqParam);
			request.setBody(requestBodyString);

			RequestQueue q = RequestManager.getRequestQueue();
			q.add(request);

			result = true;
		}

		return result;
	}

}
