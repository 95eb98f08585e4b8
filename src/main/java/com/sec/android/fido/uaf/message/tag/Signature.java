/*
 * Wraps signature bytes as a tagged element. It is used on its own and nested inside both
 * attestation elements, which call its decoding constructor and encode.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Signature {

	private static short tag = (short) 0x2e06;
	private byte[] signature;

	public Signature() {
	}

	public Signature(byte[] value) {
		signature = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		// The value goes through putValue, as in AttestationCert.
		return TlvEncoder.newEncoder(tag).putValue(signature).encode();
	}

	public byte[] getValue() {
		return signature;
	}

	/**
	 * Rejects null and zero-length arrays, keeping the given array by reference.
	 */
	public Signature setValue(byte[] signature) {
		Preconditions.checkNotNull(signature, "signature is NULL");
		Preconditions.checkArgument(signature.length != 0, "signature is EMPTIED");

		this.signature = signature;

		return this;
	}
}
