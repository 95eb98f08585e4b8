/*
 * Wraps a challenge byte array as a tagged element. The byte[] constructor decodes it under the
 * class tag, setValue assigns it, and encode writes it back under the same tag.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class FinalChallenge {

	private static short tag = (short) 0x2e0a;
	private byte[] finalChallenge;

	public FinalChallenge() {
	}

	public FinalChallenge(byte[] value) {
		finalChallenge = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putBytes(finalChallenge).encode();
	}

	public byte[] getValue() {
		return finalChallenge;
	}

	/**
	 * Null and empty arrays are rejected here, while the decoding constructor applies no such
	 * check.
	 */
	public FinalChallenge setValue(byte[] finalChallenge) {
		Preconditions.checkNotNull(finalChallenge, "finalChallenge is NULL");
		Preconditions.checkArgument(finalChallenge.length != 0, "finalChallenge is EMPTIED");

		this.finalChallenge = finalChallenge;

		return this;
	}
}
