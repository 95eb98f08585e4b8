/*
 * Pairs a CloudInfo with a tag string; the constructor sets both, and the setters can replace
 * either later.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

public class CloudContent {
	/**
	 * A {@link CloudInfo} object
	 */
	private CloudInfo mCloudInfo;

	/**
	 * A tag string
	 */
	private String mTag;
	
	public CloudInfo getCloudInfo() {
		return mCloudInfo;
	}

	public void setCloudInfo(CloudInfo cloudInfo) {
		this.mCloudInfo = cloudInfo;
	}

	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		this.mTag = tag;
	}

	/**
	 * Stores both arguments as given, null included, without any check.
	 */
	public CloudContent(CloudInfo cloudInfo, String tag) {
		mCloudInfo = cloudInfo;
		mTag = tag;
	}	
}
