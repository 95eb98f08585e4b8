/*
 * Carries the resource id for a DeregisterAccessory call. The nested Builder collects it alongside
 * the request id and user data from BaseRequest.Builder, and build copies all three into a new
 * request.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Request message for DeregisterAccessory API
 */
public class DeregisterAccessoryRequest extends BaseRequest {

	private String rsrc_id;

	public DeregisterAccessoryRequest(Builder builder) {
		super(builder);
		this.rsrc_id = builder.rsrc_id;
	}

	/**
	 *
	 * @return resourceId of the accessory
	 */
	public String getResourceId() {
		return rsrc_id;
	}

	public static class Builder extends BaseRequest.Builder<DeregisterAccessoryRequest.Builder> {

		private String rsrc_id;

		public DeregisterAccessoryRequest.Builder setResourceId(String rsrc_id) {
			this.rsrc_id = rsrc_id;
			return this;
		}

		/**
		 * Narrows the base build's return type, so callers get a DeregisterAccessoryRequest
		 * without a cast; an unset resource id stays null.
		 */
		public DeregisterAccessoryRequest build() {
			return new DeregisterAccessoryRequest(this);
		}
	}
}
