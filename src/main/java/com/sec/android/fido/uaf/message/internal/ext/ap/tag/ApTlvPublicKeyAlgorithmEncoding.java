/*
 * Holds one 16-bit value under tag 41 and accepts it only when it equals 272. build() enforces
 * that check; the byte[] constructor reads the value with getUint16 and does not run it.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvPublicKeyAlgorithmEncoding extends Tlv
{
	private static final short sTag = 41; // 0x29
	/**
	 * The value is boxed so that validate() can null-check it. The builder takes a primitive
	 * short, so an object made by the builder never holds null.
	 */
	private final Short mAlgorithmEncoding;

	public static final class Builder extends Tlv.Builder {
		private Short mAlgorithmEncoding;

		private Builder( short mAlgorithmEncoding ) {
			this.mAlgorithmEncoding = mAlgorithmEncoding;
		}

		@Override
		public ApTlvPublicKeyAlgorithmEncoding build() {
			final ApTlvPublicKeyAlgorithmEncoding retVal = new ApTlvPublicKeyAlgorithmEncoding(this);

			retVal.validate();

			return retVal;
		}
	}

	private ApTlvPublicKeyAlgorithmEncoding(ApTlvPublicKeyAlgorithmEncoding.Builder builder) {
		super(sTag);

		this.mAlgorithmEncoding = builder.mAlgorithmEncoding;
	}

	public ApTlvPublicKeyAlgorithmEncoding(byte[] encoded){
		super(sTag);

		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		// No validate() runs here, so a decoded object may hold a value other than 272 until a
		// caller runs the check.
		this.mAlgorithmEncoding = dec.getUint16();
	}

	public static ApTlvPublicKeyAlgorithmEncoding.Builder newBuilder( short mAlgorithmEncoding ){
		return new Builder( mAlgorithmEncoding );
	}

	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);

		enc.putUint16( this.mAlgorithmEncoding );

		return enc.encode();
	}

	public short getAlgorithmEncoding(){
		return this.mAlgorithmEncoding;
	}

	@Override
	public String toString() {
		return "ApTlvPublicKeyAlgorithmEncoding { sTag = " + sTag +
				   ", mAlgorithmEncoding = " + this.mAlgorithmEncoding +
				 " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull(this.mAlgorithmEncoding, "mAlgorithmEncoding is NULL");
		// Only 272 passes; any other value, such as 273, makes checkArgument fail with that value
		// in the message. The Short is unboxed for the comparison.
		Preconditions.checkArgument(272 == this.mAlgorithmEncoding, "mAlgorithmEncoding is INVALID :  " + this.mAlgorithmEncoding);
	}
}
