package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

/**
 * UpdateExpirationTimeRequest class is used for updating the expiration period
 * of a group, build method of builder will create actual
 * UpdateExpirationTimeRequest object.
 */
public class UpdateExpirationTimeRequest {

	private String groupId;
	private long expiry;

	public String getGroupId() {
		return groupId;
	}

	public long getExpiry() {
		return expiry;
	}

	/**
	 * This class helps to create UpdateExpirationTimeRequest.
	 */
	public static class Builder {
		private String TAG = "UpdateExpirationTimeRequest." + Builder.class.getSimpleName();

		private String mGroupId;
		/**
		 * Stays 0 when setExpiry is never called.
		 */
		private long mExpiry;
		/**
		 * This method will set the groupId whose expiration period is updated
		 * 
		 * @param groupId
		 *            String
		 * @return Builder
		 */
		public Builder setGroupId(final String groupId) {
			this.mGroupId = groupId;
			return this;
		}

		/**
		 * This method will set the expiration period
		 * 
		 * @param expiry
		 *            long value
		 * @return Builder
		 */
		public Builder setExpiry(long expiry) {
			this.mExpiry = expiry;
			return this;
		}

		/**
		 * This method creates the request from the values set on this builder
		 * 
		 * @return UpdateExpirationTimeRequest object
		 */
		public UpdateExpirationTimeRequest build() throws IllegalArgumentException {
			// No field is checked. The group id may be null and the expiry may be 0.
			UpdateExpirationTimeRequest request = new UpdateExpirationTimeRequest();

			
			request.expiry = this.mExpiry;
			request.groupId = this.mGroupId;

			return request;
		}
	}
}
