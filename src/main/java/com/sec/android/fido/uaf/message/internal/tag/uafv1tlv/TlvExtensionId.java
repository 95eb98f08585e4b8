/*
 * Carries the identifier part of an extension as raw bytes in one tagged record and requires those
 * bytes to be valid UTF-8. The check lives in validate, which build runs. The raw-bytes
 * constructor decodes without it, so decoded ids are checked only when validate is called, as the
 * validate methods of TlvExtensionCritical and TlvExtensionNormal do.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvExtensionId extends Tlv {
	private static final short sTag =   11795;

	private final byte[] mId;

	private TlvExtensionId( Builder builder ) {
		super( sTag );
		mId = builder.mId;
	}

	public TlvExtensionId(byte[] rawData) {
		super( sTag );
		TlvDecoder de = TlvDecoder.newDecoder( sTag , rawData );
		mId = de.getValue();
	}

	public static TlvExtensionId.Builder newBuilder( byte[] id ) {
		return new TlvExtensionId.Builder( id );
	}

	@Override
	public byte[] encode() {
		return TlvEncoder.newEncoder( sTag )
				.putValue( mId )
				.encode();
	}

	public byte[] getId() {
		return mId;
	}

	@Override
	public String toString() {
		return "TlvCounters { "
				+ "sTag = " + sTag
				+ ", mId = " + mId
				+ " }";
	}

	@Override
	public void validate() {
		Preconditions.checkNotNull( mId , "mId is NULL" );

		// A fresh decoder set to REPORT throws on bad input instead of replacing it, so a lone
		// 0xFF byte fails.
		CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();
		utf8Decoder.onMalformedInput(CodingErrorAction.REPORT);
		utf8Decoder.onUnmappableCharacter(CodingErrorAction.REPORT);

		ByteBuffer utf8enc= ByteBuffer.wrap(mId);
		try {
			// The decoded text is discarded, because the call is made only for its exceptions; an
			// empty array decodes to an empty string and passes.
			utf8Decoder.decode(utf8enc);
		} catch (MalformedInputException e) {
		   // MalformedInputException is a subclass of CharacterCodingException, so it has to be
		   // caught first to get its own message.
		   throw new IllegalArgumentException("MalformedInputException : mId is not UTF-8 character set");
		} catch (CharacterCodingException e) {
			throw new IllegalArgumentException("CharacterCodingException : mId is not UTF-8 character set");
		}

	}

	public static final class Builder extends Tlv.Builder {
		private byte[] mId;

		private Builder ( byte[] id ) {
			mId = id;
		}

		@Override
		public TlvExtensionId build () {
			TlvExtensionId gen = new TlvExtensionId( this );
			gen.validate();
			return gen;
		}
	}
}
