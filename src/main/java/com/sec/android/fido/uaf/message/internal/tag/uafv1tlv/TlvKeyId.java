/*
 * Stores a key identifier as raw bytes in one tagged record; build validates it, and the raw-bytes
 * constructor only decodes.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvKeyId extends Tlv {
	private static final short sTag =   11785;

	private final byte[] mKeyId ;

	private TlvKeyId( Builder builder ) {
		super( sTag );
		mKeyId = builder.mKeyId;
	}

	public TlvKeyId(byte[] rawData) {
		super( sTag );
		TlvDecoder de = TlvDecoder.newDecoder( sTag , rawData );
		mKeyId = de.getValue();
	}

	public static TlvKeyId.Builder newBuilder( byte[] keyId ) {
		return new TlvKeyId.Builder( keyId );
	}

	@Override
	public byte[] encode() {
		return TlvEncoder.newEncoder( sTag )
				.putValue( mKeyId )
				.encode();
	}

	/**
	 * Returns the stored field itself, so changes to the returned array change the bytes that
	 * encode later writes.
	 */
	public byte[] getKeyId() {
		return mKeyId;
	}

	@Override
	public String toString() {
		return "TlvKeyId { "
				+ "sTag = " + sTag
				+ ", mKeyId = " + mKeyId
				+ " }";
	}

	@Override
	public void validate() {
		// Only null is rejected; no length or content rule applies to the key id.
		Preconditions.checkNotNull( mKeyId , "mKeyId is NULL" );
		
	}

	public static final class Builder extends Tlv.Builder {
		private byte[] mKeyId;

		private Builder ( byte[] keyId ) {
			mKeyId = keyId;
		}

		@Override
		public TlvKeyId build () {
			TlvKeyId gen = new TlvKeyId( this );
			gen.validate();
			return gen;
		}
	}
}
