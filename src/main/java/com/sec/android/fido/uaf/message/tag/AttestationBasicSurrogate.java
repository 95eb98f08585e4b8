/*
 * Composite tagged element holding only a nested Signature element, with no certificate. Decoding
 * reads one inner TLV from the outer value, and encode wraps the signature's own encoding inside
 * the outer tag.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AttestationBasicSurrogate {

	private static short tag = (short) 0x3e08;
	private Signature signature;

	public AttestationBasicSurrogate() {
	}

	public AttestationBasicSurrogate(byte[] value) {

		TlvDecoder tlvDecoder = TlvDecoder.newDecoder(tag, value);
		// The single inner TLV is handed to Signature, which decodes it under its own tag.
		signature = new Signature(tlvDecoder.getTlv());
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putValue(signature.encode()).encode();
	}

	public byte[] getSignature() {
		return signature.getValue();
	}

	/**
	 * Null is rejected because encode and getSignature call into the stored signature.
	 */
	public AttestationBasicSurrogate setValue(Signature signature) {
		Preconditions.checkNotNull(signature, "signature is NULL");

		this.signature = signature;

		return this;
	}
}
