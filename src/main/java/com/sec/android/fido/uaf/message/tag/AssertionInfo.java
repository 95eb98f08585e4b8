/*
 * Holds a fixed-layout tagged element whose fields depend on the operation string. "Auth" carries
 * the version, mode and signature algorithm, and "Reg" adds the public-key algorithm. The
 * operation is set by whichever setValue overload or the decoding constructor was used. It decides
 * both the layout encode writes and whether getPublicKeyAlgAndEncoding may be called. After the
 * no-arg constructor the operation is null, so a setValue call must come before encode or any
 * operation-dependent getter.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

public class AssertionInfo {

	private static short tag = (short) 0x2e0e;
	private short authenticatorVersion;
	private byte authenticationMode;
	private short signatureAlgAndEncoding;
	private short publicKeyAlgAndEncoding;
	/**
	 * Holds "Auth" or "Reg" once set, and stays null after the no-arg constructor.
	 */
	private String operation;

	public AssertionInfo() {
	}

	public AssertionInfo setValue(short authenticatorVersion, byte authenticationMode, short signatureAlgAndEncoding,
			short publicKeyAlgAndEncoding) {

		this.authenticatorVersion = authenticatorVersion;
		this.authenticationMode = authenticationMode;
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;
		this.publicKeyAlgAndEncoding = publicKeyAlgAndEncoding;

		// The four-argument overload marks the element as "Reg", so encode appends
		// publicKeyAlgAndEncoding.
		operation = "Reg";

		return this;
	}

	public AssertionInfo(byte[] value, String Operation) {

		TlvDecoder decoder = TlvDecoder.newDecoder(tag, value);

		// The three fields shared by both layouts are read in order, 2 + 1 + 2 = 5 bytes. A
		// shorter value underflows and is rethrown as IllegalStateException with the raw bytes in
		// the message.
		try {
			authenticatorVersion = decoder.getUint16();
			authenticationMode = decoder.getByte();
			signatureAlgAndEncoding = decoder.getUint16();

		} catch (BufferUnderflowException e) {
			throw new IllegalStateException("BufferUnderflowException is occurred. The buffer has invalid length"
					+ Arrays.toString(decoder.getValue()));
		}

		// The operation is matched case-sensitively, and only after the shared fields have been
		// read. Any value other than "Auth" or "Reg" is rejected.
		switch (Operation) {

			case "Auth" :
				break;
			case "Reg" :
				// For "Reg", two more bytes follow, for 7 value bytes in all.
				publicKeyAlgAndEncoding = decoder.getUint16();
				break;
			default :
				throw new IllegalArgumentException("Unsupported operation(" + Operation + ")");
		}

		operation = Operation;
	}

	public AssertionInfo setValue(short authenticatorVersion, byte authenticationMode, short signatureAlgAndEncoding) {

		this.authenticatorVersion = authenticatorVersion;
		this.authenticationMode = authenticationMode;
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;

		// The three-argument overload marks the element as "Auth", so encode writes five value
		// bytes and getPublicKeyAlgAndEncoding throws.
		operation = "Auth";

		return this;
	}

	public byte[] encode() {

		switch (operation) {

			case "Auth" :
				return TlvEncoder.newEncoder(tag).putUint16(authenticatorVersion).putByte(authenticationMode)
						.putUint16(signatureAlgAndEncoding).encode();
			case "Reg" :
				// Example: "Reg" writes 2 + 1 + 2 + 2 = 7 value bytes, while "Auth" writes 5.
				return TlvEncoder.newEncoder(tag).putUint16(authenticatorVersion).putByte(authenticationMode)
						.putUint16(signatureAlgAndEncoding).putUint16(publicKeyAlgAndEncoding).encode();
			default :
				throw new IllegalStateException("Unsupported operation(" + operation + ")");
		}
	}

	public byte getAuthenticatorMode() {
		return authenticationMode;
	}

	public short getAuthenticatorVersion() {
		return authenticatorVersion;
	}

	public short getPublicKeyAlgAndEncoding() {
		// Only "Reg" elements carry this field, so any other operation throws here.
		if (!operation.equals("Reg")) {
			throw new UnsupportedOperationException("The method is unsupported when the operation is 'Auth'");
		}

		return publicKeyAlgAndEncoding;
	}

	public short getSignatureAlgAndEncoding() {
		return signatureAlgAndEncoding;
	}
}
