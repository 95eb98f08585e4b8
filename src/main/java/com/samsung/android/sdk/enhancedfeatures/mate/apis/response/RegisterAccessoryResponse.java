/*
 * Reply to an accessory registration. It adds the resource id, a string service id and the
 * attribute status list to the request id and user data from the base class.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.response;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.StatusFilter;

import java.util.List;

public class RegisterAccessoryResponse extends BaseResponse {

	protected String rsrc_id;

	/**
	 * Held as a string here, unlike the int service id kept in the accessory details.
	 */
	protected String cp_svc_id;
	protected List<StatusFilter> rsrc_st;

	public String getResourceId() {
		return rsrc_id;
	}

	public void setResourceId(String pResouceId) {
		this.rsrc_id = pResouceId;
	}

	public String getCpServiceId() {
		return cp_svc_id;
	}

	public void setCpServiceId(String pCpServiceId) {
		this.cp_svc_id = pCpServiceId;
	}

	public List<StatusFilter> getResourceStatus() {
		return rsrc_st;
	}

	public void setResourceStatus(List<StatusFilter> prs) {
		this.rsrc_st = prs;
	}
}
