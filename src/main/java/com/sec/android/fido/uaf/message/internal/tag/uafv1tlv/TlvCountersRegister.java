/*
 * Holds two 32-bit counters, a signature counter and a registration counter, and converts them to
 * and from one tagged byte record through TlvEncoder and TlvDecoder. Objects come either from
 * newBuilder followed by build, which runs validate, or from the raw-bytes constructor, which
 * decodes but does not validate.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvCountersRegister extends Tlv {
	private static final short sTag = 	11789;

	private final Integer mSignCounter;
	private final Integer mRegCounter;

	private TlvCountersRegister( Builder builder ) {
		super( sTag );
		mSignCounter = builder.mSignCount;
		mRegCounter = builder.mRegCounter;
	}

	public TlvCountersRegister(byte[] rawData) {
		super( sTag );
		TlvDecoder de = TlvDecoder.newDecoder( sTag, rawData );
		// Values are read in the same order encode writes them, signature counter first; changing
		// the order on only one side would swap the two counters.
		mSignCounter = de.getUint32();
		mRegCounter = de.getUint32();
	}

	/**
	 * The second argument is stored as the registration counter.
	 */
	public static TlvCountersRegister.Builder newBuilder( int signCount, int counterType ) {
		return new TlvCountersRegister.Builder( signCount , counterType );
	}

	@Override
	public byte[] encode() {
		return TlvEncoder.newEncoder( sTag )
				.putUint32( mSignCounter )
				.putUint32( mRegCounter )
				.encode();
	}

	/**
	 * Masks to the low 32 bits so a stored negative int reads as unsigned; for example, -1 becomes
	 * 4294967295.
	 */
	public long getRegistrationCounter (){
		return mRegCounter.longValue () & 0xFFFFFFFFL ;
	}
	public long getSignatureCount() {
		return mSignCounter.longValue() & 0xFFFFFFFFL;
	}

	@Override
	public String toString() {
		return "TlvCounters { "
				+ "sTag = " + sTag
				+ ", mSignCounter = " + mSignCounter
				+ ", mRegCounter = " + mRegCounter
				+ " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull( mSignCounter , "mSignCount is NULL" );
		Preconditions.checkNotNull( mRegCounter , "mRegCounter is NULL" );

	}

	public static final class Builder extends Tlv.Builder {
		private Integer mSignCount;
		private Integer mRegCounter;

		private Builder ( int signCount , int regCounter ) {
			mSignCount = signCount;
			mRegCounter = regCounter ;
		}

		@Override
		public TlvCountersRegister build () {
			TlvCountersRegister gen = new TlvCountersRegister( this );
			gen.validate();
			return gen;
		}
	}

}
