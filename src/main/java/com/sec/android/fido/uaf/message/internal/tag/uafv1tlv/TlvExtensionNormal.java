/*
 * Has the same structure as TlvExtensionCritical but uses a different outer tag. It nests an
 * encoded TlvExtensionId record followed by an encoded TlvExtensionData record inside its own
 * tagged value. Decoding rebuilds each child from its nested record. build validates both
 * children, and the raw-bytes constructor does not.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvExtensionNormal extends TlvExtension {
	private static final short sTag =	15890;

	private final TlvExtensionId mTlvExtensionId;
	private final TlvExtensionData mTlvExtensionData;

	private TlvExtensionNormal( Builder builder ) {
		super( sTag );
		mTlvExtensionId = builder.mTlvExtensionId;
		mTlvExtensionData = builder.mTlvExtensionData;
	}

	public TlvExtensionNormal(byte[] rawData) {
		super( sTag );
		// The outer tag passed here differs from TlvExtensionCritical's, and that tag is the only
		// thing that tells the two record kinds apart in this code.
		TlvDecoder de = TlvDecoder.newDecoder( sTag , rawData );
		// Child records are read in encode's order, id then data; reordering only one side would
		// feed each child constructor the other child's bytes.
		mTlvExtensionId = new TlvExtensionId( de.getTlv() );
		mTlvExtensionData = new TlvExtensionData( de.getTlv() );
	}

	public static TlvExtensionNormal.Builder newBuilder(
			TlvExtensionId tlvExtensionId,
			TlvExtensionData tlvExtensionData
			) {
		return new TlvExtensionNormal.Builder(
					tlvExtensionId,
					tlvExtensionData);
	}

	@Override
	public byte[] encode() {
		// Nests each child's complete encoded record, so the outer value holds two full records
		// one after another.
		return TlvEncoder.newEncoder( sTag )
				.putValue( mTlvExtensionId.encode() )
				.putValue( mTlvExtensionData.encode() )
				.encode();
	}

	@Override
	public TlvExtensionData getTlvExtensionData () {
		return mTlvExtensionData;
	}

	@Override
	public TlvExtensionId getTlvExtensionId () {
		return mTlvExtensionId;
	}

	@Override
    public String toString() {
        return "TlvVendorSpecificExtension { "
        		+ "sTag = " + sTag
        		+ ", mTlvExtensionId = " + mTlvExtensionId
        		+ ", mTlvExtensionData = " + mTlvExtensionData
        		+ " }";
    }

	@Override
	public void validate() {
		// Through the child's validate, this also rejects an id whose bytes are not valid UTF-8.
		Preconditions.checkNotNull( mTlvExtensionId, "mTlvExtensionId is NULL" );
		mTlvExtensionId.validate();
		Preconditions.checkNotNull( mTlvExtensionData, "mTlvExtensionData is NULL" );
		mTlvExtensionData.validate();
	}

	public static final class Builder extends Tlv.Builder {
		private TlvExtensionId mTlvExtensionId;
		private TlvExtensionData mTlvExtensionData;

		private Builder (
				TlvExtensionId tlvExtensionId,
				TlvExtensionData tlvExtensionData
					) {
			mTlvExtensionId = tlvExtensionId;
			mTlvExtensionData = tlvExtensionData;
		}

		@Override
		public TlvExtensionNormal build () {
			TlvExtensionNormal gen = new TlvExtensionNormal( this );
			gen.validate();
			return gen;
		}
	}


}
