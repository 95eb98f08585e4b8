/*
 * Carries the resource id of an accessory and a CpCustom object for an UpdateAccessory call. It is
 * built through a Builder that, unlike the register request's, takes no service id or serial
 * number.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.CpCustom;

/**
 * Request message for UpdateAccessory API
 */
public class UpdateAccessoryRequest extends BaseRequest {

	private String rsrc_id;
	private CpCustom cp_custm_info;

	public UpdateAccessoryRequest(Builder builder) {
		super(builder);
		rsrc_id = builder.rsrc_id;
		cp_custm_info = builder.cp_custm_info;
	}

	/**
	 *
	 * @return resourceId of accessory
	 */
	public String getResourceId() {
		return rsrc_id;
	}

	/**
	 *
	 * @return the customer information object
	 */
	public CpCustom getCpCustomInfo() {
		return cp_custm_info;
	}
	
	/**
	 * The self-typed generic parameter lets the inherited setReqId and setUserData return this
	 * Builder, so the whole request can be set in one chain.
	 */
	public static class Builder extends BaseRequest.Builder<UpdateAccessoryRequest.Builder> {
		
		private String rsrc_id;
		private CpCustom cp_custm_info;
		
		public Builder setResourceId(String rsrc_id) {
			this.rsrc_id = rsrc_id;
			return this;
		}

		public Builder setCpCustomInfo(CpCustom cpCustom) {
			this.cp_custm_info = cpCustom;
			return this;
		}
		
		public UpdateAccessoryRequest build() {
			return new UpdateAccessoryRequest(this);
		}
	}
}
