package com.samsung.android.sdk.enhancedfeatures.mate.apis.request;

/**
 * Resource object which has the service id and serial number of the accessory
 */
public class ResourceInfo {

	/**
	 * Service ID
	 */
	protected int svc_id;
	
	/**
	 * Serial number of the accessory
	 */
	protected String ser_no;

	/**
	 * @return service id
	 */
	public int getServiceId() {
		return svc_id;
	}
	
	/**
	 *
	 * @param svc_id service id
	 */
	public void setServiceId(int svc_id) {
		// A new instance holds service id 0 and a null serial number until these setters run.
		this.svc_id = svc_id;
	}
	
	/**
	 *
	 * @return serial no.
	 */
	public String getSerialNo() {
		return ser_no;
	}
	
	/**
	 *
	 * @param ser_no serial no.
	 */
	public void setSerialNo(String ser_no) {
		this.ser_no = ser_no;
	}
}
