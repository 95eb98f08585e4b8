/*
 * Wraps a key identifier byte array as a tagged element. It is decoded by the byte[] constructor
 * or set directly, and encoded under the same tag.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class KeyId {

	private static short tag = (short) 0x2e09;
	private byte[] keyId;

	public KeyId() {
	}

	public KeyId(byte[] value) {
		keyId = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putBytes(keyId).encode();
	}

	public byte[] getValue() {
		return keyId;
	}

	/**
	 * Rejects null and zero-length input, and keeps the array by reference.
	 */
	public KeyId setValue(byte[] keyId) {
		Preconditions.checkNotNull(keyId, "keyId is NULL");
		Preconditions.checkArgument(keyId.length != 0, "keyId is EMPTIED");

		this.keyId = keyId;

		return this;
	}
}
