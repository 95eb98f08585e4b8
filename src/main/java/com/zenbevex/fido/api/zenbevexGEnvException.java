package com.zenbevex.fido.api;

/**
 * A checked exception with a message and an optional nested cause. zenbevexGEnv.initialize and
 * FidoConfigure.setDefaultConfigure declare it.
 */
public class zenbevexGEnvException extends Exception {
	private static final long serialVersionUID = 1L;

	public zenbevexGEnvException(String message) {
		super(message);
	}

	public zenbevexGEnvException(String message, Throwable nestedException) {
		super(message, nestedException);
	}
}
