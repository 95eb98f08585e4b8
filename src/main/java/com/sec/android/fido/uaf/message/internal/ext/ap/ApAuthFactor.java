/*
 * Defines the user-verification factor bit flags, one bit each from 0x01 to 0x400, with a table
 * from each single flag to its name, filled once at class load. contains accepts a value by range
 * rather than by table lookup. stringValueOf hands the table and the value to BitFields for
 * rendering.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap;

import com.sec.android.fido.uaf.message.util.BitFields;

import java.util.HashMap;
import java.util.Map;

public final class ApAuthFactor {

	public static final int USER_VERIFY_PRESENCE = 0x01;
	public static final int USER_VERIFY_FINGERPRINT = 0x02;
	public static final int USER_VERIFY_PASSCODE = 0x04;
	public static final int USER_VERIFY_VOICEPRINT = 0x08;
	public static final int USER_VERIFY_FACEPRINT = 0x10;
	public static final int USER_VERIFY_LOCATION = 0x20;
	public static final int USER_VERIFY_EYEPRINT = 0x40;
	public static final int USER_VERIFY_PATTERN = 0x80;
	public static final int USER_VERIFY_HANDPRINT = 0x100;
	public static final int USER_VERIFY_NONE = 0x200;
	public static final int USER_VERIFY_ALL = 0x400;

	private static final int sLowerBound = 0x01;
	private static final int sUpperBound = 0x400;

	/**
	 * Keys are single flags only, so a combined value such as 0x03 has no direct entry here.
	 */
	private static Map<Integer, String> sAuthenticationFactor = new HashMap<Integer, String>();
	static {
		sAuthenticationFactor.put(USER_VERIFY_PRESENCE, "USER_VERIFY_PRESENCE");
		sAuthenticationFactor.put(USER_VERIFY_FINGERPRINT,
				"USER_VERIFY_FINGERPRINT");
		sAuthenticationFactor.put(USER_VERIFY_PASSCODE, "USER_VERIFY_PASSCODE");
		sAuthenticationFactor.put(USER_VERIFY_VOICEPRINT,
				"USER_VERIFY_VOICEPRINT");
		sAuthenticationFactor
				.put(USER_VERIFY_FACEPRINT, "USER_VERIFY_FACEPRINT");
		sAuthenticationFactor
				.put(USER_VERIFY_LOCATION, "USER_VERIFY_LOCATION");
		sAuthenticationFactor.put(USER_VERIFY_EYEPRINT, "USER_VERIFY_EYEPRINT");
		sAuthenticationFactor
				.put(USER_VERIFY_PATTERN, "USER_VERIFY_PATTERN");
		sAuthenticationFactor.put(USER_VERIFY_HANDPRINT,
				"USER_VERIFY_HANDPRINT");
		sAuthenticationFactor.put(USER_VERIFY_NONE, "USER_VERIFY_NONE");
		sAuthenticationFactor.put(USER_VERIFY_ALL, "USER_VERIFY_ALL");
	}

	private ApAuthFactor() {
		throw new AssertionError();
	}

	// Any combination of the factor bits is accepted.
	public static boolean contains(Integer authFactor) {
		// The range 0x01 up to 0x7FF covers every nonzero mix of the eleven flags, e.g. 0x03
		// passes, while 0, 0x800 and negatives fail.
		if (authFactor != null
				&& (sLowerBound <= authFactor && authFactor < 0x800)) {
			return true;
		}

		return false;
	}

	public static String stringValueOf(Integer authFactor) {
		// Null yields the empty string without calling BitFields.
		if (authFactor == null) {
			return "";
		}

		String result = "";
		if (authFactor != null) {
			// Unboxes to int to match the Integer-keyed table passed alongside it.
			result = BitFields.stringValueOf(
					ApAuthFactor.sAuthenticationFactor, authFactor.intValue());
		}

		return result;
	}
}
