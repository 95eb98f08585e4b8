/*
 * Names the two registration auth type codes, 0x01 for fingerprint index and 0x03 for fingerprint
 * image, and offers membership and name lookups.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public final class ApRegAuthType {

	public static final short AP_REG_AUTH_TYPE_FINGERPRINT_INDEX = 0x01;
	public static final short AP_REG_AUTH_TYPE_FINGERPRINT_IMAGE = 0x03;

	private static Map<Short, String> sApRegAuthType = new HashMap<Short, String>();
	static {
		sApRegAuthType.put(AP_REG_AUTH_TYPE_FINGERPRINT_INDEX,
				"AP_REG_AUTH_TYPE_FINGERPRINT_INDEX");
		sApRegAuthType.put(AP_REG_AUTH_TYPE_FINGERPRINT_IMAGE,
				"AP_REG_AUTH_TYPE_FINGERPRINT_IMAGE");
	}

	private ApRegAuthType() {
		throw new AssertionError();
	}

	/**
	 * Exact key match only: 0x02 is not registered, and null returns false.
	 */
	public static boolean contains(Short authType) {
		if (authType == null) {
			return false;
		} else {
			return sApRegAuthType.containsKey(authType);
		}
	}

	public static String stringValueOf(Short authType) {
		if (authType == null) {
			return "";
		}

		String result = "";
		if (authType != null) {
			// Non-null values go to BitFields together with the Short-keyed table, unboxed to a
			// primitive short.
			result = BitFields.stringValueOf(ApRegAuthType.sApRegAuthType,
					authType.shortValue());
		}

		return result;
	}
}
