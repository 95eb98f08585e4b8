/*
 * Holds one MSISDN value, set at construction and replaceable through its setter.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.response;

public class EnhancedAccountExAuthResponse {

	private String mMsisdn;
	
	public EnhancedAccountExAuthResponse(String msisdn) {
		mMsisdn = msisdn;
	}
	
	public String getMsisdn() {
		return mMsisdn;
	}

	public void setMsisdn(String msisdn) {
		this.mMsisdn = msisdn;
	}

}
