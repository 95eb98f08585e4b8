/*
 * Carries a raw byte array under tag 47 as the TLV's whole value, and its validate() requires the
 * array's length to be a multiple of 4.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvRegInfo extends Tlv
{
	private static final short sTag = 47; // 0x2F
	/**
	 * The builder stores the caller's array reference and the getter returns this same reference,
	 * so a caller that holds it shares it with this object.
	 */
	private final byte[] mRegInfo;

	public static final class Builder extends Tlv.Builder {
		private byte[] mRegInfo;

		private Builder( byte[] mRegInfo ) {
			this.mRegInfo = mRegInfo;
		}

		@Override
		public ApTlvRegInfo build() {
			final ApTlvRegInfo retVal = new ApTlvRegInfo(this);

			retVal.validate();

			return retVal;
		}
	}

	private ApTlvRegInfo(ApTlvRegInfo.Builder builder) {
		super(sTag);

		this.mRegInfo = builder.mRegInfo;
	}

	public ApTlvRegInfo(byte[] encoded){
		super(sTag);

		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		// Takes the whole value as the array; no validate() runs here.
		this.mRegInfo = dec.getValue();
	}

	public static ApTlvRegInfo.Builder newBuilder( byte[] mRegInfo ){
		return new Builder( mRegInfo );
	}

	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);

		enc.putValue( this.mRegInfo );

		return enc.encode();
	}

	public byte[] getRegInfo() {
		return this.mRegInfo;
	}

	@Override
	public String toString() {
		return "ApTlvRegInfo { sTag = " + sTag +
				   ", mRegInfo = " + this.mRegInfo +
				 " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull(this.mRegInfo, "mRegInfo is NULL");
		// Lengths 0, 4 and 8 pass, while a 6-byte array fails with 6 in the message.
		Preconditions.checkArgument((this.mRegInfo.length % 4) == 0, "mRegInfo is INVALID :  " + this.mRegInfo.length);
	}
}
