package com.samsung.android.sdk.ssf.account;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

/**
 * Called by CommonBasicNetwork on a 400 response: returns the request to send again with a
 * refreshed token, or null to give up. The message channel, which has no request to resend, asks
 * for a fresh access token alone (true when one was obtained).
 */
public interface AuthorizationListener {

	Request refreshAccessToken(Request request, NetworkResponse networkResponse);

	boolean refreshAccessToken();
}
