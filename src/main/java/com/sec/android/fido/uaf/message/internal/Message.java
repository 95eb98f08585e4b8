/*
 * Base for self-validating messages serialized to JSON through one shared Gson instance.
 */
package com.sec.android.fido.uaf.message.internal;

import com.google.gson.Gson;

public abstract class Message {
	protected static final Gson gson = new Gson();

	public abstract void validate();

	public String toJson() {
		return gson.toJson(this);
	}

	public static abstract class Builder {
		public abstract Message build();
	}
}
