/*
 * Holds one 32-bit signature counter and converts it to and from a tagged byte record. It uses the
 * same tag value as TlvCountersRegister and differs only in carrying one counter instead of two.
 * build validates the result, while the raw-bytes constructor only decodes.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvCountersSign extends Tlv {
	private static final short sTag = 	11789;

	private final Integer mSignCounter;

	private TlvCountersSign( Builder builder ) {
		super( sTag );
		mSignCounter = builder.mSignCount;
	}

	public TlvCountersSign(byte[] rawData) {
		super( sTag );
		TlvDecoder de = TlvDecoder.newDecoder( sTag, rawData );
		mSignCounter = de.getUint32();
	}

	public static TlvCountersSign.Builder newBuilder( int signCount ) {
		return new TlvCountersSign.Builder( signCount );
	}

	@Override
	public byte[] encode() {
		return TlvEncoder.newEncoder( sTag )
				.putUint32( mSignCounter )
				.encode();
	}

	/**
	 * Returns the counter as unsigned by masking the long to 32 bits, so an int of -2 gives
	 * 4294967294.
	 */
	public long getSignatureCount() {
		return mSignCounter.longValue() & 0xFFFFFFFFL;
	}

	@Override
	public String toString() {
		return "TlvCounters { "
				+ "sTag = " + sTag
				+ ", mSignCounter = " + mSignCounter
				+ " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull( mSignCounter , "mSignCount is NULL" );
		
	}

	public static final class Builder extends Tlv.Builder {
		private Integer mSignCount;

		private Builder ( int signCount ) {
			mSignCount = signCount;
		}

		@Override
		public TlvCountersSign build () {
			TlvCountersSign gen = new TlvCountersSign( this );
			gen.validate();
			return gen;
		}
	}

}
