/*
 * Holds a single byte under tag 46 and accepts only the value 1. build() applies that check; the
 * byte[] constructor reads the byte with getByte and does not run it.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvRegType extends Tlv
{
	private static final short sTag = 46; // 0x2E
	/**
	 * The value is boxed so that validate() can null-check it. The builder takes a primitive byte,
	 * so an object made by the builder never holds null.
	 */
	private final Byte mRegType;

	public static final class Builder extends Tlv.Builder {
		private Byte mRegType;

		private Builder( byte mRegType ) {
			this.mRegType = mRegType;
		}

		@Override
		public ApTlvRegType build() {
			final ApTlvRegType retVal = new ApTlvRegType(this);

			retVal.validate();

			return retVal;
		}
	}

	private ApTlvRegType(ApTlvRegType.Builder builder) {
		super(sTag);

		this.mRegType = builder.mRegType;
	}

	public ApTlvRegType(byte[] encoded){
		super(sTag);

		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		// No validate() runs here, so a decoded value other than 1 is kept until a caller checks
		// it.
		this.mRegType = dec.getByte();
	}

	public static ApTlvRegType.Builder newBuilder( byte mRegType ){
		return new Builder( mRegType );
	}

	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);

		enc.putByte( this.mRegType );

		return enc.encode();
	}

	public byte getRegType() {
		return this.mRegType;
	}

	@Override
	public String toString() {
		return "ApTlvRegType { sTag = " + sTag +
				   ", mRegType = " + this.mRegType +
				 " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull(this.mRegType, "mRegType is NULL");
		// The Byte is unboxed for the comparison, and any other value, such as 0 or 2, fails with
		// that value in the message.
		Preconditions.checkArgument(1 == this.mRegType, "mRegType is INVALID :  " + this.mRegType);
	}
}
