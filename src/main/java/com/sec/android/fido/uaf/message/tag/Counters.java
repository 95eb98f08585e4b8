/*
 * Holds counter values whose layout depends on the operation string. "Auth" carries only the sign
 * counter, and "Reg" adds the registration counter. The operation comes from a setValue overload
 * or the decoding constructor, and it decides what encode writes and whether getRegCounter may be
 * called. After the no-arg constructor it stays null until a setValue call.
 */
package com.sec.android.fido.uaf.message.tag;

import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

public class Counters {

	private static short tag = (short) 0x2e0d;
	private int signCounter;
	private int regCounter;
	private String operation;

	public Counters() {
	}

	public Counters setValue(int signCounter, int regCounter) {
		this.signCounter = signCounter;
		this.regCounter = regCounter;

		// The two-argument overload selects "Reg", so encode writes both counters.
		operation = "Reg";

		return this;
	}

	public Counters(byte[] value, String Operation) {

		TlvDecoder decoder = TlvDecoder.newDecoder(tag, value);

		try {
			// Reads the 4-byte sign counter shared by both layouts. Fewer than 4 bytes is rethrown
			// as IllegalStateException carrying the raw value.
			signCounter = decoder.getUint32();

		} catch (BufferUnderflowException e) {
			throw new IllegalStateException("BufferUnderflowException is occurred. The buffer has invalid length"
					+ Arrays.toString(decoder.getValue()));
		}

		switch (Operation) {

			case "Auth" :
				break;
			case "Reg" :
				// "Reg" reads a second 4-byte counter, so the value spans 8 bytes.
				regCounter = decoder.getUint32();
				break;
			default :
				throw new IllegalArgumentException("Unsupported operation(" + Operation + ")");

		}

		operation = Operation;
	}

	public Counters setValue(int signCounter) {
		this.signCounter = signCounter;

		// The one-argument overload selects "Auth", so regCounter is left out of encode and
		// getRegCounter throws.
		operation = "Auth";

		return this;
	}

	public byte[] encode() {
		switch (operation) {

			case "Auth" :
				return TlvEncoder.newEncoder(tag).putUint32(signCounter).encode();
			case "Reg" :
				// Example: "Reg" yields 4 + 4 = 8 value bytes, while "Auth" yields 4.
				return TlvEncoder.newEncoder(tag).putUint32(signCounter).putUint32(regCounter).encode();
			default :
				throw new IllegalStateException("Unsupported operation(" + operation + ")");

		}

	}

	public int getRegCounter() {
		// The registration counter exists only for "Reg" elements.
		if (!operation.equals("Reg")) {
			throw new UnsupportedOperationException("The method is unsupported when the operation is 'Auth'");
		}

		return regCounter;
	}

	public int getSignCounter() {
		return signCounter;
	}

}
