/*
 * Stores a final challenge byte array of at most 32 bytes as a single tagged record. build
 * enforces the limit through validate. The raw-bytes constructor accepts any length it decodes
 * until validate is called.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvFinalChallenge extends Tlv {
	private static final short sTag =   11786;

	private final byte[] mFinalChallenge ;

	private TlvFinalChallenge( Builder builder ) {
		super( sTag );
		mFinalChallenge = builder.mFinalChallenge;
	}

	public TlvFinalChallenge(byte[] rawData) {
		super( sTag );
		TlvDecoder de = TlvDecoder.newDecoder( sTag , rawData );
		mFinalChallenge = de.getValue();
	}

	public static TlvFinalChallenge.Builder newBuilder(byte[] finalChallenge) {
		return new TlvFinalChallenge.Builder(finalChallenge);
	}

	@Override
	public byte[] encode() {
		return TlvEncoder.newEncoder( sTag )
				.putValue( mFinalChallenge )
				.encode();
	}

	public byte[] getFinalChallenge() {
		return mFinalChallenge;
	}

	@Override
	public String toString() {
		return "TlvFinalChallenge { "
				+ "sTag = " + sTag
				+ ", mFinalChallenge = " + mFinalChallenge
				+ " }";
	}

	@Override
	public void validate() {
		// The null check has to come first, because the length check below reads
		// mFinalChallenge.length.
		Preconditions.checkNotNull( mFinalChallenge , "mFinalChallenge is NULL" );
		// There is only an upper bound: 32 bytes passes, 33 fails with a message ending in 33, and
		// an empty array passes.
		Preconditions.checkArgument( mFinalChallenge.length <= 32 , "mFinalChallenge is TOO LONG(max 32 bytes) :  " + mFinalChallenge.length );
	}

	public static final class Builder extends Tlv.Builder {
		private byte[] mFinalChallenge;

		private Builder ( byte[] finalChallenge ) {
			mFinalChallenge = finalChallenge;
		}

		@Override
		public TlvFinalChallenge build () {
			TlvFinalChallenge gen = new TlvFinalChallenge( this );
			gen.validate();
			return gen;
		}
	}
}
