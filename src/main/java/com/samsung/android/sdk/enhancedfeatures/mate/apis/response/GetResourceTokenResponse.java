/*
 * Adds a resource token and its expiration time to the base reply. Both keep their defaults, null
 * and zero, when the server sent no body.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.response;

public class GetResourceTokenResponse extends BaseResponse {

	protected String rsrc_tkn;	
	protected long expr_time;

	public String getResourceToken() {
		return rsrc_tkn;
	} 
	public void setResourceToken(String pResourceToken) {
		this.rsrc_tkn = pResourceToken;
	}

	public long getExpirationTime() {
		return expr_time;
	}

	public void setExpirationTime(long Time) {
		this.expr_time = Time;
	}

}
