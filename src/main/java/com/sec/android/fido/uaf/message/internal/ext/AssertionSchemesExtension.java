/*
 * Keeps a fixed registry of recognised assertion scheme extension names, holding only UAFV1_ALI,
 * and answers membership queries against it.
 */
package com.sec.android.fido.uaf.message.internal.ext;

import java.util.HashSet;
import java.util.Set;

public final class AssertionSchemesExtension {

	public static final String UAFV1_ALI = "UAFV1ALI";

	private static Set<String> sAssertionSchemesExtension = new HashSet<String>();

	static {
		sAssertionSchemesExtension.add(UAFV1_ALI);
	}

	private AssertionSchemesExtension() {
		throw new AssertionError();
	}

	/**
	 * Exact, case-sensitive match against the registered set.
	 */
	public static boolean contains(String assertionSchemesExtension) {
		return sAssertionSchemesExtension.contains(assertionSchemesExtension);
	}
}
