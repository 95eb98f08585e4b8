/*
 * Carries the resource id, language, setup string and content version for a GetContent call. The
 * nested Builder gathers these four values plus the inherited request id and user data, and its
 * build passes itself to the constructor, which copies each field once.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Request parameters for GetContent API
 */
public class GetContentRequest extends BaseRequest {

	private String rsrc_id;
	private String lang;
	private String setup;
	private String req_ver;

	public GetContentRequest(Builder builder) {
		super(builder);
		rsrc_id = builder.rsrc_id;
		lang = builder.lang;
		req_ver = builder.req_ver;
		// Any value never set on the builder stays null here, since no field is checked or
		// defaulted.
		setup = builder.setup;
	}

	/**
	 *
	 * @return the mobile device's current language code
	 */
	public String getLanguage() {
		return lang;
	}

	/**
	 *
	 * @return resource id of accessory
	 */
	public String getResourceId() {
		return rsrc_id;
	}

	/**
	 *
	 * @return current content version of accessory
	 *
	 */
	public String getContentVersion() {
		return req_ver;
	}

	/**
	 *
	 * @return setup details
	 */
	public String getSetup() {
		return setup;
	}

	/**
	 * Typed on itself, so setReqId and setUserData from BaseRequest.Builder return
	 * GetContentRequest.Builder and can be mixed with the setters below in one chain.
	 */
	public static class Builder extends BaseRequest.Builder<GetContentRequest.Builder> {

		private String rsrc_id;
		private String lang;
		private String setup;
		private String req_ver;

		public Builder setResourceId(String rsrc_id) {
			this.rsrc_id = rsrc_id;
			return this;
		}

		public Builder setLanguage(String lang) {
			this.lang = lang;
			return this;
		}

		public GetContentRequest.Builder setSetup(String setup) {
			this.setup = setup;
			return this;
		}

		public GetContentRequest.Builder setContentVersion(String req_ver) {
			this.req_ver = req_ver;
			return this;
		}

		public GetContentRequest build() {
			return new GetContentRequest(this);
		}
	}
}
