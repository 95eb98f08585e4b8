/*
 * Contract for self-checking objects and builders that produce them.
 */
package com.sec.android.fido.uaf.message.internal.ext;

public interface Validator {

	public void validate() throws IllegalArgumentException;

	public interface Builder {
		Validator build();
	}
}
