package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Status filter object to filter the status data of the accessory
 */
public class StatusFilter {

	/**
	 * Attribute name
	 */
	protected String attr_nm;
	
	/**
	 * State attribute value
	 */
	protected String attr_val;
	
	/**
	 * 
	 * @return attribute name
	 */
	public String getAttributeName() {
		// A new filter has a null name and value; both setters return void, so each must be called
		// as its own statement.
		return attr_nm;
	}
	
	/**
	 *
	 * @param attr_nm attribute name
	 */
	public void setAttributeName(String attr_nm) {
		this.attr_nm = attr_nm;
	}
	
	/**
	 * 
	 * @return attribute value
	 */
	public String getAttributeValue() {
		return attr_val;
	}
	
	/**
	 *
	 * @param attr_val attribute value
	 */
	public void setAttributeValue(String attr_val) {
		this.attr_val = attr_val;
	}
}
