/*
 * Holds a 32-bit counter under tag 69, which is written with putUint32 and read with getUint32,
 * and exposes it as an unsigned number through getCounter(). validate() only rejects null, so
 * every int value is accepted.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvRegCounter extends Tlv
{
	private static final short sTag = 69; // 0x45
	/**
	 * Stored as a signed Integer, so counts above 2147483647 appear negative in this field and in
	 * toString().
	 */
	private final Integer mCounter;

	public static final class Builder extends Tlv.Builder {
		private Integer mCounter;

		private Builder( int mCounter ) {
			this.mCounter = mCounter;
		}

		@Override
		public ApTlvRegCounter build() {
			final ApTlvRegCounter retVal = new ApTlvRegCounter(this);

			retVal.validate();

			return retVal;
		}
	}

	private ApTlvRegCounter(ApTlvRegCounter.Builder builder) {
		super(sTag);

		this.mCounter = builder.mCounter;
	}

	public ApTlvRegCounter(byte[] encoded){
		super(sTag);

		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		this.mCounter = dec.getUint32();
	}

	public static ApTlvRegCounter.Builder newBuilder( int mCounter ){
		return new Builder( mCounter );
	}

	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);

		enc.putUint32( this.mCounter );

		return enc.encode();
	}

	public long getCounter() {
		// Masks the sign-extended int to its low 32 bits so it reads as unsigned. A stored -1
		// gives 4294967295, and Integer.MIN_VALUE gives 2147483648.
		return 0x00000000FFFFFFFFL & this.mCounter.intValue();
	}

	@Override
	public String toString() {
		return "ApTlvRegCounter { sTag = " + sTag +
				   ", mCounter = " + this.mCounter +
				 " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull(this.mCounter, "mCounter is NULL");
	}
}
