/*
 * Wraps a list of accessory details, shaped the same way as the accessory lookup reply.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.response;

import java.util.List;

public class ValidAccessoryResponse extends BaseResponse{
	protected List<AccessoryDetails> rsrc;

	public List<AccessoryDetails> getAccessoryDetails() {
		return rsrc;
	}

	public void setAccessoryDetails(List<AccessoryDetails> pAccessorydetails) {
		this.rsrc = pAccessorydetails;
	}
	

}
