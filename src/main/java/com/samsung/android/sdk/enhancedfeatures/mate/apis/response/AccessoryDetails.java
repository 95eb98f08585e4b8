/*
 * A plain data holder for one accessory entry. The protected fields are read and written only
 * through their paired getters and setters, while the public fields are read and set directly.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.response;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.CpCustom;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.StatusFilter;

import java.util.List;

public class AccessoryDetails {

	protected String ser_no;
	protected String rsrc_id;
	protected int svc_id;
	/**
	 * Holds attribute status pairs of name and value. The setter keeps the given list reference,
	 * so later changes to that list show through here. GetAccessoryTransaction leaves this null
	 * when the source record had no status entries.
	 */
	protected List<StatusFilter> rsrc_st;
	/**
	 * Stays null when the source record carried no custom info, since the lookup transaction sets
	 * it only in that case.
	 */
	protected CpCustom cp_custm_info;

	public int registeredState;
	public long expiryTimeStamp;
	public int registrationCount;
	public int MaxRegistrationCount;
	public int expired;

	public String getSerialNo() {
		return ser_no;
	}

	public void setSerialNo(String pSerialNumber) {
		this.ser_no = pSerialNumber;
	}

	public CpCustom getCpCustomInfo() {
		return cp_custm_info;
	}

	public void setCpCustomInfo(CpCustom pCpCustomInfo) {
		this.cp_custm_info = pCpCustomInfo;
	}

	public String getResourceId() {
		return rsrc_id;
	}

	public void setResourceId(String pResourceId) {
		this.rsrc_id = pResourceId;
	}

	public int getServiceId() {
		return svc_id;
	}

	public void setServiceId(int pServiceId) {
		this.svc_id = pServiceId;
	}

	public List<StatusFilter> getResourceStatus() {
		return rsrc_st;
	}

	public void setResourceStatus(List<StatusFilter> prs) {
		this.rsrc_st = prs;
	}
}
