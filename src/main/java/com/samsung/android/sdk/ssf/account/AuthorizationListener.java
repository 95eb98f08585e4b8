package com.samsung.android.sdk.ssf.account;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

/**
 * Called by CommonBasicNetwork on a 400 response: returns the request to send again with a
 * refreshed token, or null to give up.
 */
public interface AuthorizationListener {

	Request refreshAccessToken(Request request, NetworkResponse networkResponse);
}
