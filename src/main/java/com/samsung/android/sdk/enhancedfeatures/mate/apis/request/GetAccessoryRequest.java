/*
 * Bundles a resource id, an optional list of status filters and an application version for a
 * GetAccessory call. A Builder gathers the values, and the constructor copies them, together with
 * the inherited request id and user data.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

import java.util.List;

/**
 * Parameters for GetAccessories API
 */
public class GetAccessoryRequest extends BaseRequest {

	private String rsrc_id;
	private List<StatusFilter> st_fltr;
	private String appVersion;

	public GetAccessoryRequest(Builder builder) {
		super(builder);
		rsrc_id = builder.rsrc_id;
		// Only the list reference is copied, so entries the caller adds or removes after build
		// still show through getStatusFilter.
		st_fltr = builder.st_fltr;
		appVersion = builder.appVersion;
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
	 * @return resource id of accessory
	 */
	public String getResourceId() {
		return rsrc_id;
	}

	/**
	 *
	 * @return list of status filter objects
	 */
	public List<StatusFilter> getStatusFilter() {
		return st_fltr;
	}
	
	public static class Builder extends BaseRequest.Builder<GetAccessoryRequest.Builder> { 
		
	 	private String rsrc_id;
        private List<StatusFilter> st_fltr;
        private String appVersion;
        
		public Builder setResourceId(String rsrc_id){	
			this.rsrc_id = rsrc_id;
			return this;
		}
		
        public Builder setApplicationVersion(String appVersion){
			this.appVersion = appVersion;
			return this;
		}
		
		/**
		 * Returns void, unlike the other setters, so it cannot sit inside a setter chain and must
		 * be called as its own statement before build.
		 */
		public void setStatusFilter(List<StatusFilter> st_fltr){
			this.st_fltr = st_fltr;
		}
		
		public GetAccessoryRequest build() {
		    return new GetAccessoryRequest(this);
		}
	}
}
