/*
 * Wraps a certificate byte array as a tagged element. It is decoded by the byte[] constructor or
 * set directly, and written back by encode.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AttestationCert {

	private static short tag = (short) 0x2e05;
	private byte[] attestationCert;

	public AttestationCert() {
	}

	public AttestationCert(byte[] value) {
		attestationCert = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		// As in Signature, the value goes through putValue, whereas Aaid, KeyId and PubKey use
		// putBytes.
		return TlvEncoder.newEncoder(tag).putValue(attestationCert).encode();
	}

	public byte[] getValue() {
		return attestationCert;
	}

	/**
	 * Null and zero-length input are rejected, and the array is kept by reference.
	 */
	public AttestationCert setValue(byte[] attestationCert) {
		Preconditions.checkNotNull(attestationCert, "certificate is NULL");
		Preconditions.checkArgument(attestationCert.length != 0, "certificate is EMPTIED");

		this.attestationCert = attestationCert;

		return this;
	}
}
