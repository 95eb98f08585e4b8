/*
 * Composite tagged element that holds a nested Signature element followed by a nested
 * AttestationCert element. The byte[] constructor reads the two inner TLVs in that order from the
 * outer value and hands each to its own class for decoding. encode writes them back in the same
 * order inside the outer tag.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AttestationBasicFull {

	private static short tag = (short) 0x3e07;
	private Signature signature;
	private AttestationCert attestationCert;

	public AttestationBasicFull() {
	}

	public AttestationBasicFull(byte[] value) {

		TlvDecoder tlvDecoder = TlvDecoder.newDecoder(tag, value);
		// Order matters: the first inner TLV goes to Signature and the second to AttestationCert,
		// and each decodes with its own tag.
		signature = new Signature(tlvDecoder.getTlv());
		attestationCert = new AttestationCert(tlvDecoder.getTlv());
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putValue(signature.encode())
				.putValue(attestationCert.encode()).encode();
	}

	public byte[] getAttestationCert() {
		return attestationCert.getValue();
	}

	public byte[] getSignature() {
		return signature.getValue();
	}

	/**
	 * Both parts are required, because encode and both getters dereference them without further
	 * checks.
	 */
	public AttestationBasicFull setValue(Signature signature, AttestationCert attestationCert) {
		Preconditions.checkNotNull(signature, "signature is NULL");
		Preconditions.checkNotNull(attestationCert, "attestationCert is NULL");

		this.signature = signature;
		this.attestationCert = attestationCert;

		return this;
	}
}
