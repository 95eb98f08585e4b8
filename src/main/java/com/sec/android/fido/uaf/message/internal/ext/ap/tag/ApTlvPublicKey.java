/*
 * Wraps two nested TLVs, ApTlvRsaModulus and ApTlvRsaExponent, under tag 44. Like the other tag
 * classes here, it is built through a validating build() or decoded by the byte[] constructor.
 * encode() writes the modulus before the exponent, and the byte[] constructor reads them in that
 * same order.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvPublicKey extends Tlv
{
	private static final short sTag = 44; // 0x2C
	/**
	 * The exponent is declared first, but the wire order is modulus then exponent.
	 */
	private final ApTlvRsaExponent mApTlvRsaExponent;
	private final ApTlvRsaModulus mApTlvRsaModulus;
	
	public static final class Builder extends Tlv.Builder {
		private ApTlvRsaModulus mApTlvRsaModulus;
		private ApTlvRsaExponent mApTlvRsaExponent;
		
		private Builder( ApTlvRsaModulus mApTlvRsaModulus, ApTlvRsaExponent mApTlvRsaExponent ) {
			this.mApTlvRsaModulus = mApTlvRsaModulus;
			this.mApTlvRsaExponent = mApTlvRsaExponent;
		}
		
		@Override
		public ApTlvPublicKey build() {
			// Validates before returning, so a null or invalid child makes build() fail.
			final ApTlvPublicKey retVal = new ApTlvPublicKey(this);
			
			retVal.validate();
			
			return retVal;
		}
	}
	
	private ApTlvPublicKey(ApTlvPublicKey.Builder builder) {
		super(sTag);

		this.mApTlvRsaModulus = builder.mApTlvRsaModulus;
		this.mApTlvRsaExponent = builder.mApTlvRsaExponent;
	}

	/**
	 * No validate() runs here; the modulus is read first, to match encode().
	 */
	public ApTlvPublicKey(byte[] encoded){
		super(sTag);
		
		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		
		this.mApTlvRsaModulus = new ApTlvRsaModulus( dec.getTlv() );
		this.mApTlvRsaExponent = new ApTlvRsaExponent( dec.getTlv() );
	}

	public static ApTlvPublicKey.Builder newBuilder( ApTlvRsaModulus mApTlvRsaModulus, ApTlvRsaExponent mApTlvRsaExponent ){
		return new Builder( mApTlvRsaModulus, mApTlvRsaExponent );
	}
	
	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);
		
		enc.putValue( this.mApTlvRsaModulus.encode() );
		enc.putValue( this.mApTlvRsaExponent.encode() );
		
		return enc.encode();
	}

	public ApTlvRsaExponent getApTlvRsaExponent(){
		return this.mApTlvRsaExponent;
	}

	public ApTlvRsaModulus getApTlvRsaModulus(){
		return this.mApTlvRsaModulus;
	}

	@Override
	public String toString() {
		return "ApTlvPublicKey { sTag = " + sTag + 
				   ", mApTlvRsaModulus = " + this.mApTlvRsaModulus +
				   ", mApTlvRsaExponent = " + this.mApTlvRsaExponent +
				 " }";
	}

	@Override
	public void validate() {
		// Checks the modulus before the exponent, and each null check guards the validate() call
		// that follows it.
		Preconditions.checkNotNull( this.mApTlvRsaModulus, "mApTlvRsaModulus is NULL" );
		this.mApTlvRsaModulus.validate();
		
		Preconditions.checkNotNull( this.mApTlvRsaExponent, "mApTlvRsaExponent is NULL" );
		this.mApTlvRsaExponent.validate();
	}
}
