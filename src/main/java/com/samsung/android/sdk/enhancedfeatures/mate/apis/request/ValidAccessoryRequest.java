/*
 * Collects the phone-side values (country, mcc, csc, model and application version) and a list of
 * ResourceInfo entries, each holding a service id and serial number, for a ValidAccessory call.
 * Every field is read from the nested Builder when build runs, and any field never set stays null.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

import java.util.List;

/**
 * Request message for ValidAccessory API
 */
public class ValidAccessoryRequest extends BaseRequest {

	private String country;
	private String mcc;
	private String csc;
	private String model;
	private String appVersion;
	private List<ResourceInfo> rsrc;
	
	/**
	 * Private, unlike the constructors of the other request classes, so callers can create one
	 * only through Builder.build.
	 */
	private ValidAccessoryRequest(Builder builder) {

		super(builder);
		// The list is held by reference, so entries the caller adds or removes after build appear
		// in getAccessoryDetails; an empty list passes through unchanged.
		rsrc = builder.rsrc;
        country = builder.country;
        appVersion = builder.appVersion;
        mcc = builder.mcc;
        csc = builder.csc;
        model = builder.model;
	}

	/**
	 *
	 * @return list of accessory details
	 */
	public List<ResourceInfo> getAccessoryDetails() {
		return rsrc;
	}

	/**
	 *
	 * @return current MateAgent's application version
	 */
	public String getApplicationVersion() {
		return appVersion;
	}

	/**
	 *
	 * @return mobile country code
	 */
	public String getMobileCountryCode() {
		return mcc;
	}

	/**
	 *
	 * @return customer sales code
	 */
	public String getCustomerSalesCode() {
		return csc;
	}

	/**
	 *
	 * @return device model number
	 */
	public String getModelNumber() {
		return model;
	}

	/**
	 *
	 * @return current mobile device's country code
	 */
	public String getCountry() {
		return country;
	}

	public static class Builder extends BaseRequest.Builder<ValidAccessoryRequest.Builder> {

		private String country;
		private String mcc;
        private String csc;
        private String model;
		private String appVersion;
		private List<ResourceInfo> rsrc;
		
		public Builder setAccessoryDetails(List<ResourceInfo> rsrc) {
			this.rsrc = rsrc;
			return this;
		}

		public Builder setCountry(String country) {
			this.country = country;
			return this;
		}

		public Builder setMobileCountryCode(String mcc) {
			this.mcc = mcc;
			return this;
		}

		public Builder setCustomerSalesCode(String csc) {
			this.csc = csc;
			return this;
		}

		public Builder setModelNumber(String model) {
			this.model = model;
			return this;
		}

		public Builder setApplicationVersion(String appVersion) {
			this.appVersion = appVersion;
			return this;
		}

		public ValidAccessoryRequest build() {
			return new ValidAccessoryRequest(this);
		}
	}
}
