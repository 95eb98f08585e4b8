/*
 * Wraps one resource id for a GetResourceToken call, created through the nested Builder, whose
 * build hands itself to the constructor.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Request message for GetResourceToken API
 */
public class GetResourceTokenRequest extends BaseRequest {

	private String rsrc_id;

	public GetResourceTokenRequest(Builder builder) {

		super(builder);
		// The resource id stays null if setResourceId was never called; nothing here checks for
		// it.
		this.rsrc_id = builder.rsrc_id;
	}

	/**
	 * @return resource id of accessory
	 */
	public String getResourceId() {
		return rsrc_id;
	}

	public static class Builder extends BaseRequest.Builder<GetResourceTokenRequest.Builder> {

		private String rsrc_id;

		public Builder setResourceId(String rsrc_id){
			this.rsrc_id = rsrc_id;
			return this;
		}

		public GetResourceTokenRequest build() {
			return new GetResourceTokenRequest(this);
		}
	}
}
