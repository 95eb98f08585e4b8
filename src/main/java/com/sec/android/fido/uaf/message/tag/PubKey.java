/*
 * Wraps public key bytes as a tagged element. The byte[] constructor decodes them under the class
 * tag, setValue assigns them, and encode writes them back.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class PubKey {

	private static short tag = (short) 0x2e0c;
	private byte[] pubKey;

	public PubKey() {
	}

	public PubKey(byte[] value) {
		pubKey = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putBytes(pubKey).encode();
	}

	public byte[] getValue() {
		return pubKey;
	}

	/**
	 * Null and empty arrays are rejected, and the caller's array is stored by reference.
	 */
	public PubKey setValue(byte[] pubKey) {
		Preconditions.checkNotNull(pubKey, "pubKey is NULL");
		Preconditions.checkArgument(pubKey.length != 0, "pubKey is EMPTIED");

		this.pubKey = pubKey;

		return this;
	}
}
