/*
 * Wraps a nonce byte array as a tagged element and enforces a minimum length of 8 bytes on both
 * ways in. Decoding uses checkState and setValue uses checkArgument.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthenticatorNonce {

	private static short tag = (short) 0x2e0f;
	private byte[] authenticatorNonce;

	public AuthenticatorNonce() {
	}

	public AuthenticatorNonce(byte[] value) {
		authenticatorNonce = TlvDecoder.newDecoder(tag, value).getValue();
		// The length is checked after extraction, so a 7-byte decoded nonce fails here while an
		// 8-byte one passes.
		Preconditions.checkState(8 <= authenticatorNonce.length,
				"Length of Authenticator Nonce MUST be at least 8 bytes");
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putBytes(authenticatorNonce).encode();
	}

	public byte[] getValue() {
		return authenticatorNonce;
	}

	public AuthenticatorNonce setValue(byte[] authenticatorNonce) {
		Preconditions.checkNotNull(authenticatorNonce, "authenticatorNonce is NULL");
		// The same 8-byte floor applies here. Null is checked first, so the length test always
		// sees an array.
		Preconditions.checkArgument(8 <= authenticatorNonce.length,
				"Length of Authenticator Nonce MUST be at least 8 bytes");

		this.authenticatorNonce = authenticatorNonce;

		return this;
	}
}
