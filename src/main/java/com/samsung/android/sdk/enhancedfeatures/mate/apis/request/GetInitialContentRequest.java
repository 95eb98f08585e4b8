/*
 * Describes a request for initial content that is keyed by an int service id rather than a
 * resource id, with a language and a content version, all assembled through the nested Builder.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Parameters for retrieving initial content
 */
public class GetInitialContentRequest extends BaseRequest {

	private String lang;
	private int svc_id;
	private String req_ver;

	public GetInitialContentRequest(Builder builder) {
		super(builder);
		// svc_id reads 0 when setServiceId is never called, since int builder fields start at zero
		// and nothing here rejects that value.
		svc_id = builder.svc_id;
		req_ver = builder.req_ver;
		lang = builder.lang;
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
	 * @return CP service Id
	 */
	public int getServiceId() {
		return svc_id;
	}

	/**
	 *
	 * @return current content version of accessory
	 *
	 */
	public String getContentVersion() {
		return req_ver;
	}

	public static class Builder extends BaseRequest.Builder<GetInitialContentRequest.Builder> {

		private String lang;
		private int svc_id;
		private String req_ver;

		public GetInitialContentRequest.Builder setServiceId(int svc_id) {
			this.svc_id = svc_id;
			return this;
		}

		public GetInitialContentRequest.Builder setContentVersion(String req_ver) {
			this.req_ver = req_ver;
			return this;
		}

		public GetInitialContentRequest.Builder setLanguage(String lang) {
			this.lang = lang;
			return this;
		}

		/**
		 * Reads the builder at call time, so calling build again after more setters yields a
		 * separate request and leaves the earlier one's values unchanged.
		 */
		public GetInitialContentRequest build() {
			return new GetInitialContentRequest(this);
		}
	}
}
