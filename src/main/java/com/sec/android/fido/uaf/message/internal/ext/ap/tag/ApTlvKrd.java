/*
 * Models a composite TLV under tag 3 whose value is thirteen nested child TLVs, and converts it to
 * and from bytes. Objects come either from newBuilder, which takes every child at once and whose
 * build() validates the result, or from the byte[] constructor, which decodes the children one by
 * one. encode() writes the children in a fixed sequence and the decoding constructor reads them
 * back in that same sequence, so the two orders must be kept identical. validate() checks each
 * child for null and then calls that child's own validate().
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * All fields are final and are set once in a constructor, and the class exposes only getters, so a
 * different value means building a new object.
 */
public final class ApTlvKrd extends Tlv
{
	/**
	 * The same tag is given to the superclass, the encoder and the decoder, so the bytes encode()
	 * writes and the bytes the byte[] constructor reads agree on it.
	 */
	private static final short sTag = 3;
	/**
	 * Fields are declared alphabetically by type, which is not the wire order; that order is fixed
	 * only by encode() and the byte[] constructor.
	 */
	private final ApTlvAaid mApTlvAaid;
	private final ApTlvAuthFactor mApTlvAuthFactor;
	private final ApTlvAuthenticatorVersion mApTlvAuthenticatorVersion;
	private final ApTlvDeviceId mApTlvDeviceId;
	private final ApTlvFinalChallenge mApTlvFinalChallenge;
	private final ApTlvKeyId mApTlvKeyId;
	private final ApTlvPublicKey mApTlvPublicKey;
	private final ApTlvPublicKeyAlgorithmEncoding mApTlvPublicKeyAlgorithmEncoding;
	private final ApTlvRegCounter mApTlvRegCounter;
	private final ApTlvRegInfo mApTlvRegInfo;
	private final ApTlvRegType mApTlvRegType;
	private final ApTlvSignCounter mApTlvSignCounter;
	private final ApTlvSignatureAlgorithmEncoding mApTlvSignatureAlgorithmEncoding;
	
	/**
	 * Copies the builder's references with no checks; build() runs validate() right after, so only
	 * that path returns a checked object.
	 */
	private ApTlvKrd(ApTlvKrd.Builder builder) {
		super(sTag);
		
		this.mApTlvAaid = builder.mApTlvAaid;
		this.mApTlvAuthenticatorVersion = builder.mApTlvAuthenticatorVersion;
		this.mApTlvPublicKeyAlgorithmEncoding = builder.mApTlvPublicKeyAlgorithmEncoding;
		this.mApTlvSignatureAlgorithmEncoding = builder.mApTlvSignatureAlgorithmEncoding;
		this.mApTlvFinalChallenge = builder.mApTlvFinalChallenge;
		this.mApTlvKeyId = builder.mApTlvKeyId;
		this.mApTlvRegCounter = builder.mApTlvRegCounter;
		this.mApTlvSignCounter = builder.mApTlvSignCounter;
		this.mApTlvPublicKey = builder.mApTlvPublicKey;
		this.mApTlvDeviceId = builder.mApTlvDeviceId;
		this.mApTlvAuthFactor = builder.mApTlvAuthFactor;
		this.mApTlvRegType = builder.mApTlvRegType;
		this.mApTlvRegInfo = builder.mApTlvRegInfo;
	}
	
	/**
	 * Reads children in this exact sequence: ApTlvAaid, ApTlvAuthenticatorVersion, the two
	 * algorithm encodings, ApTlvFinalChallenge, ApTlvKeyId, the register and sign counters,
	 * ApTlvPublicKey, ApTlvDeviceId, ApTlvAuthFactor, ApTlvRegType, ApTlvRegInfo. Each child
	 * constructor then decodes its own bytes under its own tag. No validate() runs here, so a
	 * caller that needs the checks calls it afterwards.
	 */
	public ApTlvKrd(byte[] encoded){
		super(sTag);
		
		final TlvDecoder dec = TlvDecoder.newDecoder(sTag, encoded);
		this.mApTlvAaid = new ApTlvAaid(dec.getTlv());
		this.mApTlvAuthenticatorVersion = new ApTlvAuthenticatorVersion(dec.getTlv());
		this.mApTlvPublicKeyAlgorithmEncoding = new ApTlvPublicKeyAlgorithmEncoding(dec.getTlv());
		this.mApTlvSignatureAlgorithmEncoding = new ApTlvSignatureAlgorithmEncoding(dec.getTlv());
		this.mApTlvFinalChallenge = new ApTlvFinalChallenge(dec.getTlv());
		this.mApTlvKeyId = new ApTlvKeyId(dec.getTlv());
		this.mApTlvRegCounter = new ApTlvRegCounter(dec.getTlv());
		this.mApTlvSignCounter = new ApTlvSignCounter(dec.getTlv());
		this.mApTlvPublicKey = new ApTlvPublicKey(dec.getTlv());
		this.mApTlvDeviceId = new ApTlvDeviceId(dec.getTlv());
		this.mApTlvAuthFactor = new ApTlvAuthFactor(dec.getTlv());
		this.mApTlvRegType = new ApTlvRegType(dec.getTlv());
		this.mApTlvRegInfo = new ApTlvRegInfo(dec.getTlv());
	}
	
	/**
	 * This is the only public way to get a Builder, and it takes all thirteen children at once
	 * because the Builder has no setters. Nulls are accepted here and are rejected later by
	 * build().
	 */
	public static ApTlvKrd.Builder newBuilder(
			ApTlvAaid mApTlvAaid, 
			ApTlvAuthenticatorVersion mApTlvAuthenticatorVersion, 
			ApTlvPublicKeyAlgorithmEncoding mApTlvPublicKeyAlgorithmEncoding, 
			ApTlvSignatureAlgorithmEncoding mApTlvSignatureAlgorithmEncoding, 
			ApTlvFinalChallenge mApTlvFinalChallenge,
			ApTlvKeyId mApTlvKeyId,
			ApTlvRegCounter mApTlvRegCounter,
			ApTlvSignCounter mApTlvSignCounter,
			ApTlvPublicKey mApTlvPublicKey,
			ApTlvDeviceId mApTlvDeviceId,
			ApTlvAuthFactor mApTlvAuthFactor,
			ApTlvRegType mApTlvRegType,
			ApTlvRegInfo mApTlvRegInfo
			){
		return new Builder(mApTlvAaid, mApTlvAuthenticatorVersion, mApTlvPublicKeyAlgorithmEncoding, mApTlvSignatureAlgorithmEncoding, mApTlvFinalChallenge, mApTlvKeyId, mApTlvRegCounter, mApTlvSignCounter, mApTlvPublicKey, mApTlvDeviceId, mApTlvAuthFactor, mApTlvRegType, mApTlvRegInfo);
	}
	
	/**
	 * Appends each child's own full encoding to this TLV's value, in the order the byte[]
	 * constructor reads them. For example, moving the ApTlvRegType line above ApTlvAuthFactor
	 * would make decoding hand the ApTlvAuthFactor bytes to ApTlvRegType. A null child makes this
	 * throw NullPointerException.
	 */
	@Override
	public byte[] encode() {
		final TlvEncoder enc = TlvEncoder.newEncoder(sTag);
		
		enc.putValue(this.mApTlvAaid.encode());
		enc.putValue(this.mApTlvAuthenticatorVersion.encode());
		enc.putValue(this.mApTlvPublicKeyAlgorithmEncoding.encode());
		enc.putValue(this.mApTlvSignatureAlgorithmEncoding.encode());
		enc.putValue(this.mApTlvFinalChallenge.encode());
		enc.putValue(this.mApTlvKeyId.encode());
		enc.putValue(this.mApTlvRegCounter.encode());
		enc.putValue(this.mApTlvSignCounter.encode());
		enc.putValue(this.mApTlvPublicKey.encode());
		enc.putValue(this.mApTlvDeviceId.encode());
		enc.putValue(this.mApTlvAuthFactor.encode());
		enc.putValue(this.mApTlvRegType.encode());
		enc.putValue(this.mApTlvRegInfo.encode());
		
		return enc.encode();
	}
	
	public ApTlvAaid getApTlvAaid(){
		return this.mApTlvAaid;
	}
	
	public ApTlvAuthFactor getApTlvAuthFactor(){
		return this.mApTlvAuthFactor;
	}
	
	public ApTlvAuthenticatorVersion getApTlvAuthenticatorVersion(){
		return this.mApTlvAuthenticatorVersion;
	}
	
	public ApTlvDeviceId getApTlvDeviceId(){
		return this.mApTlvDeviceId;
	}
	
	public ApTlvFinalChallenge getApTlvFinalChallenge(){
		return this.mApTlvFinalChallenge;
	}
	
	public ApTlvKeyId getApTlvKeyId(){
		return this.mApTlvKeyId;
	}
	
	public ApTlvPublicKey getApTlvPublicKey(){
		return this.mApTlvPublicKey;
	}
	
	public ApTlvPublicKeyAlgorithmEncoding getApTlvPublicKeyAlgorithmEncoding(){
		return this.mApTlvPublicKeyAlgorithmEncoding;
	}

	public ApTlvRegCounter getApTlvRegCounter(){
		return this.mApTlvRegCounter;
	}
	
	public ApTlvRegInfo getApTlvRegInfo(){
		return this.mApTlvRegInfo;
	}
	
	public ApTlvRegType getApTlvRegType(){
		return this.mApTlvRegType;
	}
	
	public ApTlvSignCounter getApTlvSignCounter(){
		return this.mApTlvSignCounter;
	}
	
	public ApTlvSignatureAlgorithmEncoding getApTlvSignatureAlgorithmEncoding(){
		return this.mApTlvSignatureAlgorithmEncoding;
	}

	/**
	 * Nests each child's own toString(), so the text follows the same tree as the encoding.
	 */
	@Override
	public String toString() {
		return "ApTlvKrd { sTag = " + sTag + 
				", mApTlvAaid = " + mApTlvAaid + 
				", mApTlvAuthenticatorVersion = " + mApTlvAuthenticatorVersion + 
				", mApTlvPublicKeyAlgorithmEncoding = " + mApTlvPublicKeyAlgorithmEncoding + 
				", mApTlvSignatureAlgorithmEncoding = " + mApTlvSignatureAlgorithmEncoding + 
				", mApTlvFinalChallenge = " + mApTlvFinalChallenge + 
				", mApTlvKeyId = " + mApTlvKeyId + 
				", mApTlvRegCounter = " + mApTlvRegCounter + 
				", mApTlvSignCounter = " + mApTlvSignCounter + 
				", mApTlvPublicKey = " + mApTlvPublicKey + 
				", mApTlvDeviceId = " + mApTlvDeviceId + 
				", mApTlvAuthFactor = " + mApTlvAuthFactor + 
				", mApTlvRegType = " + mApTlvRegType + 
				", mApTlvRegInfo = " + mApTlvRegInfo +
				" }";
	}

	/**
	 * Stops at the first failure and checks children in encoding order. Each null check comes
	 * before that child's validate() call, so a missing child is reported with its own message
	 * rather than as a NullPointerException.
	 */
	@Override
	public void validate() {
		Preconditions.checkNotNull(this.mApTlvAaid, "mApTlvAaid is NULL");
		this.mApTlvAaid.validate();
		
		Preconditions.checkNotNull(this.mApTlvAuthenticatorVersion, "mApTlvAuthenticatorVersion is NULL");
		this.mApTlvAuthenticatorVersion.validate();
		
		Preconditions.checkNotNull(this.mApTlvPublicKeyAlgorithmEncoding, "mApTlvPublicKeyAlgorithmEncoding is NULL");
		this.mApTlvPublicKeyAlgorithmEncoding.validate();
		
		Preconditions.checkNotNull(this.mApTlvSignatureAlgorithmEncoding, "mApTlvSignatureAlgorithmEncoding is NULL");
		this.mApTlvSignatureAlgorithmEncoding.validate();
		
		Preconditions.checkNotNull(this.mApTlvFinalChallenge, "mApTlvFinalChallenge is NULL");
		this.mApTlvFinalChallenge.validate();
		
		Preconditions.checkNotNull(this.mApTlvKeyId, "mApTlvKeyId is NULL");
		this.mApTlvKeyId.validate();
		
		Preconditions.checkNotNull(this.mApTlvRegCounter, "mApTlvRegCounter is NULL");
		this.mApTlvRegCounter.validate();
		
		Preconditions.checkNotNull(this.mApTlvSignCounter, "mApTlvSignCounter is NULL");
		this.mApTlvSignCounter.validate();
		
		Preconditions.checkNotNull(this.mApTlvPublicKey, "mApTlvPublicKey is NULL");
		this.mApTlvPublicKey.validate();
		
		Preconditions.checkNotNull(this.mApTlvDeviceId, "mApTlvDeviceId is NULL");
		this.mApTlvDeviceId.validate();
		
		Preconditions.checkNotNull(this.mApTlvAuthFactor, "mApTlvAuthFactor is NULL");
		this.mApTlvAuthFactor.validate();
		
		Preconditions.checkNotNull(this.mApTlvRegType, "mApTlvRegType is NULL");
		this.mApTlvRegType.validate();
		
		Preconditions.checkNotNull(this.mApTlvRegInfo, "mApTlvRegInfo is NULL");
		this.mApTlvRegInfo.validate();
	}
	
	/**
	 * Holds the children between newBuilder and build(). Its fields are not final, but no method
	 * here changes them after the constructor.
	 */
	public static final class Builder extends Tlv.Builder {
		private ApTlvAaid mApTlvAaid;
		private ApTlvAuthenticatorVersion mApTlvAuthenticatorVersion;
		private ApTlvPublicKeyAlgorithmEncoding mApTlvPublicKeyAlgorithmEncoding;
		private ApTlvSignatureAlgorithmEncoding mApTlvSignatureAlgorithmEncoding;
		private ApTlvFinalChallenge mApTlvFinalChallenge;
		private ApTlvKeyId mApTlvKeyId;
		private ApTlvRegCounter mApTlvRegCounter;
		private ApTlvSignCounter mApTlvSignCounter;
		private ApTlvPublicKey mApTlvPublicKey;
		private ApTlvDeviceId mApTlvDeviceId;
		private ApTlvAuthFactor mApTlvAuthFactor;
		private ApTlvRegType mApTlvRegType;
		private ApTlvRegInfo mApTlvRegInfo;
		
		private Builder(
				ApTlvAaid mApTlvAaid, 
				ApTlvAuthenticatorVersion mApTlvAuthenticatorVersion, 
				ApTlvPublicKeyAlgorithmEncoding mApTlvPublicKeyAlgorithmEncoding, 
				ApTlvSignatureAlgorithmEncoding mApTlvSignatureAlgorithmEncoding, 
				ApTlvFinalChallenge mApTlvFinalChallenge,
				ApTlvKeyId mApTlvKeyId,
				ApTlvRegCounter mApTlvRegCounter,
				ApTlvSignCounter mApTlvSignCounter,
				ApTlvPublicKey mApTlvPublicKey,
				ApTlvDeviceId mApTlvDeviceId,
				ApTlvAuthFactor mApTlvAuthFactor,
				ApTlvRegType mApTlvRegType,
				ApTlvRegInfo mApTlvRegInfo
				){
			this.mApTlvAaid = mApTlvAaid;
			this.mApTlvAuthenticatorVersion = mApTlvAuthenticatorVersion;
			this.mApTlvPublicKeyAlgorithmEncoding = mApTlvPublicKeyAlgorithmEncoding;
			this.mApTlvSignatureAlgorithmEncoding = mApTlvSignatureAlgorithmEncoding;
			this.mApTlvFinalChallenge = mApTlvFinalChallenge;
			this.mApTlvKeyId = mApTlvKeyId;
			this.mApTlvRegCounter = mApTlvRegCounter;
			this.mApTlvSignCounter = mApTlvSignCounter;
			this.mApTlvPublicKey = mApTlvPublicKey;
			this.mApTlvDeviceId = mApTlvDeviceId;
			this.mApTlvAuthFactor = mApTlvAuthFactor;
			this.mApTlvRegType = mApTlvRegType;
			this.mApTlvRegInfo = mApTlvRegInfo;
		}
		
		/**
		 * Constructs and then validates, so any object returned here has passed every child check.
		 * A failing check propagates out of build(), and no object is returned.
		 */
		@Override
		public ApTlvKrd build() {
			final ApTlvKrd retVal = new ApTlvKrd( this );
			
			retVal.validate();
			
			return retVal;
		}
	}
}
