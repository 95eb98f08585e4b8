/*
 * Gathers an int service id, a serial number and a CpCustom object for a RegisterAccessory call.
 * The Builder stores each value, and build passes it to the constructor, which copies them over
 * with the inherited request id and user data.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.CpCustom;

/**
 * Request message for RegisterAccessory API
 */
public class RegisterAccessoryRequest extends BaseRequest {

	private int svc_id;
	private String ser_no;
	private CpCustom cp_custm_info;

	public RegisterAccessoryRequest(Builder builder) {
		super(builder);
		svc_id = builder.svc_id;
		ser_no = builder.ser_no;
		// Holds the same CpCustom object the caller passed to the builder, not a copy of it.
		cp_custm_info = builder.cp_custm_info;
	}

	/**
	 *
	 * @return the CP service identification number
	 */
	public int getCpServiceId() {
		return svc_id;
	}

	/**
	 *
	 * @return serial number of the accessory
	 */
	public String getSerialNo() {
		return ser_no;
	}

	/**
	 *
	 * @return the customer information object
	 */
	public CpCustom getCpCustomInfo() {
		return cp_custm_info;
	}

	public static class Builder extends BaseRequest.Builder<RegisterAccessoryRequest.Builder> {

		private int svc_id;
		private String ser_no;
		private CpCustom cp_custm_info;

		/**
		 * The parameter is named serviceId but lands in svc_id, which the request exposes through
		 * getCpServiceId; if it is left unset, it reads as 0.
		 */
		public Builder setCpServiceId(int serviceId) {
			this.svc_id = serviceId;
			return this;
		}

		public Builder setSerialNo(String serialNo) {
			this.ser_no = serialNo;
			return this;
		}

		public Builder setCpCustomInfo(CpCustom cpCustom) {
			this.cp_custm_info = cpCustom;
			return this;
		}

		public RegisterAccessoryRequest build() {
			return new RegisterAccessoryRequest(this);
		}
	}
}
