/*
 * Integer result codes grouped in blocks: 10000 to 10006 for success and progress states, 11000 to
 * 11003 for network errors, 12000 to 12002 for server errors, and 90001 and 90002 for common input
 * errors. The protected bases from 20000 to 80000 each start a block of 10000 for one feature area
 * but define no codes here. Subclasses can add their own codes as offsets from those bases.
 */
package com.samsung.android.sdk.ssf.common.model;

public class ResultCode {
	/////////////////////////////////////////////////////////
	// 10xxx: Succeeded
	/////////////////////////////////////////////////////////
	protected static final int SUCCEEDED_START		= 10000;
	/**
	 * SUCCEEDED equals the base, so this block uses 10000 itself.
	 */
	public static final int SUCCEEDED				= SUCCEEDED_START;
	public static final int SUCCEEDED_PARTIALLY 	= SUCCEEDED_START + 1;
	public static final int STARTED			 		= SUCCEEDED_START + 2;
	public static final int ON_PROGRESS 			= SUCCEEDED_START + 3;
	public static final int STOPPED					= SUCCEEDED_START + 4;
	public static final int PAUSED					= SUCCEEDED_START + 5;
	/**
	 * CANCELED is 10000 + 6 = 10006, the last code in the success block.
	 */
	public static final int CANCELED				= SUCCEEDED_START + 6;

	/////////////////////////////////////////////////////////
	// 20000 ~ 29999 Account
	/////////////////////////////////////////////////////////
	protected static final int ACCOUNT_START		= 20000;

	/////////////////////////////////////////////////////////
	// 30000 ~ 39999 Contact
	/////////////////////////////////////////////////////////
	protected static final int CONTACT_START		= 30000;

	/////////////////////////////////////////////////////////
	// 40000 ~ 49999 File
	/////////////////////////////////////////////////////////
	protected static final int FILE_START			= 40000;
	
	/////////////////////////////////////////////////////////
	// 50000 ~ 59999 Share
	/////////////////////////////////////////////////////////
	protected static final int SHARE_START		= 50000;
	
	/////////////////////////////////////////////////////////
	// 60000 ~ 69999 Message
	/////////////////////////////////////////////////////////
	protected static final int MESSAGE_START		= 60000;

	/////////////////////////////////////////////////////////
	// 70000 ~ 79999 Shop
	/////////////////////////////////////////////////////////
	protected static final int SHOP_START			= 70000;

	/////////////////////////////////////////////////////////
	// 80000 ~ 89999 Accessory
	/////////////////////////////////////////////////////////
	protected static final int ACCESSORY_START		= 80000;

	/////////////////////////////////////////////////////////
	// 90xxx: COMMON ERROR
	/////////////////////////////////////////////////////////
	protected static final int ERROR_START			= 90000;
	
	/**
	 * Codes start at ERROR_START + 1, so 90000 itself is not assigned.
	 */
	public static final int INVALID_HEADER_DATA		= ERROR_START + 1;
	public static final int INVALID_PARAMETER		= ERROR_START + 2;

	/////////////////////////////////////////////////////////
	// 11xxx: Network Error
	/////////////////////////////////////////////////////////
	private static final int NETWORK_START				= 11000;
	/**
	 * NETWORK_START and SERVER_START are private, so unlike the protected bases above, subclasses
	 * cannot derive new codes from them.
	 */
	public static final int NETWORK_ERROR				= NETWORK_START;
	public static final int NETWORK_TIMEOUT				= NETWORK_START + 1;
	public static final int NETWORK_NO_CONNECTION		= NETWORK_START + 2;
	public static final int NETWORK_IO_ERROR			= NETWORK_START + 3;
	
	/////////////////////////////////////////////////////////
	// 12xxx: Server error
	/////////////////////////////////////////////////////////
	private static final int SERVER_START				= 12000;
	/**
	 * For example, SERVER_INVALID_RESPONSE is 12000 + 2 = 12002.
	 */
	public static final int SERVER_ERROR				= SERVER_START;		// general
	public static final int SERVER_BAD_ACCESS_TOKEN		= SERVER_START + 1;	// bad access token
	public static final int SERVER_INVALID_RESPONSE		= SERVER_START + 2;	// response is invalid
}
