/*
 * Wraps a transaction content hash as a tagged element. It is decoded by the byte[] constructor,
 * set through setValue, and encoded under the same tag.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class TransactionContentHash {

	private static short tag = (short) 0x2e10;
	private byte[] tcHash;

	public TransactionContentHash() {
	}

	public TransactionContentHash(byte[] value) {
		tcHash = TlvDecoder.newDecoder(tag, value).getValue();
	}

	public byte[] encode() {
		return TlvEncoder.newEncoder(tag).putBytes(tcHash).encode();
	}

	public byte[] getValue() {
		return tcHash;
	}

	/**
	 * Only null is rejected here, so unlike most sibling elements a zero-length hash is accepted.
	 */
	public TransactionContentHash setValue(byte[] tcHash) {
		Preconditions.checkNotNull(tcHash, "tcHash is NULL");

		this.tcHash = tcHash;

		return this;
	}
}
