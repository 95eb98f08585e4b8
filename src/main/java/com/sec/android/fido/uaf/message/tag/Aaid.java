/*
 * Wraps one byte array as a tagged TLV element. The byte[] constructor decodes it under the class
 * tag, setValue assigns it directly, and encode writes it back under that same tag.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Aaid {

	private static short tag = (short) 0x2e0b;
	private byte[] aaid;

	public Aaid() {
	}

	public Aaid(byte[] value) {
		aaid = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putBytes(aaid).encode();
	}

	public byte[] getValue() {
		return aaid;
	}

	/**
	 * Rejects null and zero-length arrays. The array is kept by reference, so later changes by the
	 * caller show up in encode.
	 */
	public Aaid setValue(byte[] aaid) {
		Preconditions.checkNotNull(aaid, "aaid is NULL");
		Preconditions.checkArgument(aaid.length != 0, "aaid is EMPTIED");

		this.aaid = aaid;

		return this;
	}
}
