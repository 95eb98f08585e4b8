/*
 * Wraps a signature counter as a tag-length-value element under the sign-counter tag; it is made
 * through Builder or decoded from bytes, and encode writes it back as a 32-bit unsigned value.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvSignCounter extends Tlv
{
	private static final short sTag = ApTag.TAG_SIGN_COUNTER;
	private final Integer mCounter;

	public static final class Builder extends Tlv.Builder {
		private Integer mCounter;

		private Builder( int mCounter ) {
			this.mCounter = mCounter;
		}

		@Override
		public ApTlvSignCounter build() {
			final ApTlvSignCounter retVal = new ApTlvSignCounter(this);

			retVal.validate();

			return retVal;
		}
	}

	private ApTlvSignCounter(ApTlvSignCounter.Builder builder) {
		super(sTag);

		this.mCounter = builder.mCounter;
	}

	/**
	 * Reads the counter from encoded bytes; unlike build, this path does not call validate.
	 */
	public ApTlvSignCounter(byte[] encoded){
		super(sTag);

		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		this.mCounter = dec.getUint32();
	}

	public static ApTlvSignCounter.Builder newBuilder( int mCounter ){
		return new Builder( mCounter );
	}

	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);

		enc.putUint32( this.mCounter );

		return enc.encode();
	}

	/**
	 * The mask widens the stored int as unsigned, so a counter stored as -1 returns 4294967295
	 * rather than a negative value.
	 */
	public long getCounter() {
		return 0x00000000FFFFFFFFL & this.mCounter.intValue();
	}

	@Override
	public String toString() {
		return "ApTlvSignCounter { sTag = " + sTag +
				   ", mCounter = " + this.mCounter +
				 " }";
	}

	/**
	 * The only rule checked is that the counter is set; build runs this check before returning.
	 */
	@Override
	public void validate() {
		Preconditions.checkNotNull(this.mCounter, "mCounter is NULL");
	}
}
