/*
 * Carries an arbitrary byte array as the data part of an extension, encoded as a single tagged
 * record. No copy is made in this class: the builder's array is stored as is, and getData returns
 * that stored field.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvExtensionData extends Tlv {
	private static final short sTag =   11796;

	private final byte[] mData;

	private TlvExtensionData( Builder builder ) {
		super( sTag );
		mData = builder.mData;
	}

	public TlvExtensionData(byte[] rawData) {
		super( sTag );
		TlvDecoder de = TlvDecoder.newDecoder( sTag , rawData );
		mData = de.getValue();
	}

	public static TlvExtensionData.Builder newBuilder( byte[] data ) {
		return new TlvExtensionData.Builder( data );
	}

	@Override
	public byte[] encode() {
		return TlvEncoder.newEncoder( sTag )
				.putValue( mData )
				.encode();
	}

	public byte[] getData() {
		return mData;
	}

	@Override
	public String toString() {
		return "TlvCounters { "
				+ "sTag = " + sTag
				+ ", mData = " + mData
				+ " }";
	}

	@Override
	public void validate() {
		// Only null is rejected; an empty array is valid.
		Preconditions.checkNotNull( mData , "mData is NULL" );
		
	}

	public static final class Builder extends Tlv.Builder {
		private byte[] mData;

		private Builder ( byte[] data ) {
			mData = data;
		}

		@Override
		public TlvExtensionData build () {
			TlvExtensionData gen = new TlvExtensionData( this );
			gen.validate();
			return gen;
		}
	}
}
