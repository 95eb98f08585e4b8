/*
 * Names the extension ids used in request and response messages and sorts them into a request set
 * and a response set, both filled once at class load. The string overloads test one id. The list
 * overloads scan Extension objects by their getId value and return true as soon as any one
 * matches.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap;

import com.sec.android.fido.uaf.message.protocol.Extension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ApAsmExtensionId {

	public static final String REGISTER_REQUEST_ALIREGREQDATA = "ALIREGREQDATA";
	public static final String AUTHENTICATE_REQUEST_ALIAUTHREQDATA = "ALIAUTHREQDATA";
	public static final String AUTHENTICATE_REQUEST_EXPECTFPINDEX = "ALIEXPECTFPINDEX";
	public static final String DEREGISTER_REQUEST_ALIDEREQDATA = "ALIDEREQDATA";

	public static final String REGISTER_RESPONSE_ALIMATCHINDEX = "ALIMATCHINDEX";
	public static final String REGISTER_RESPONSE_KEYID = "ALIKEYID";
	public static final String REGISTER_RESPONSE_RESULTCODE = "ALIRESULTCODE";

	/**
	 * Same strings as the register response match index and result code, so the response set holds
	 * three distinct ids, not five.
	 */
	public static final String AUTHENTICATE_RESPONSE_ALIMATCHINDEX = "ALIMATCHINDEX";
	public static final String AUTHENTICATE_RESPONSE_RESULTCODE = "ALIRESULTCODE";

	public static Set<String> sApExtReqCode = new HashSet<String>();
	public static Set<String> sApExtResCode = new HashSet<String>();

	static {
		sApExtReqCode.add(ApAsmExtensionId.REGISTER_REQUEST_ALIREGREQDATA);
		sApExtReqCode.add(ApAsmExtensionId.AUTHENTICATE_REQUEST_ALIAUTHREQDATA);
		sApExtReqCode.add(ApAsmExtensionId.AUTHENTICATE_REQUEST_EXPECTFPINDEX);
		sApExtReqCode.add(ApAsmExtensionId.DEREGISTER_REQUEST_ALIDEREQDATA);

		sApExtResCode.add(ApAsmExtensionId.REGISTER_RESPONSE_ALIMATCHINDEX);
		sApExtResCode.add(ApAsmExtensionId.REGISTER_RESPONSE_KEYID);
		sApExtResCode.add(ApAsmExtensionId.REGISTER_RESPONSE_RESULTCODE);
		sApExtResCode.add(ApAsmExtensionId.AUTHENTICATE_RESPONSE_ALIMATCHINDEX);
		sApExtResCode.add(ApAsmExtensionId.AUTHENTICATE_RESPONSE_RESULTCODE);
	}

	/**
	 * Throws on any instantiation; every member is static.
	 */
	public ApAsmExtensionId() {
		throw new AssertionError();
	}

	/**
	 * Null returns false before the set is consulted; otherwise it is an exact match, e.g.
	 * "ALIKEYID" is a response id but not a request id.
	 */
	public static boolean containsRequest(String apId) {
		if (apId == null) {
			return false;
		} else {
			return sApExtReqCode.contains(apId);
		}
	}

	public static boolean containsResponse(String apId) {
		if (apId == null) {
			return false;
		} else {
			return sApExtResCode.contains(apId);
		}
	}

	/**
	 * Returns true at the first non-null element whose id is a request id; null elements are
	 * skipped, and a null or empty list gives false.
	 */
	public static boolean containsRequest(List<Extension> apAsmExtensions) {
		if (apAsmExtensions == null) {
			return false;
		}

		for (Extension apAsmExtension : apAsmExtensions) {
			if (apAsmExtension != null
					&& containsRequest(apAsmExtension.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mirrors the request scan against the response set, so a list holding one "ALIRESULTCODE"
	 * entry among unknown ids still returns true.
	 */
	public static boolean containsResponse(List<Extension> apAsmExtensions) {
		if (apAsmExtensions == null) {
			return false;
		}

		for (Extension apAsmExtension : apAsmExtensions) {
			if (apAsmExtension != null
					&& containsResponse(apAsmExtension.getId())) {
				return true;
			}
		}
		return false;

	}
}
