/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. encrypt returns Base64
 * text, and decrypt accepts that text back. Both directions normalise the key the same way and use
 * one fixed IV, so a value only round-trips when the same key string is passed to both. Cipher
 * failures are logged and returned as null rather than thrown.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Group SDK uses {AES/CBC/PKCS5Padding} to encrypt or decrypt strings.
 */
public class EncryptUtil {
	private static final String TAG = EncryptUtil.class.getSimpleName();
	private static final String IV_KEY = "dhOdGx2akRv4fgFx";
	private static final String ALGORITHM_AES128 = "AES/CBC/PKCS5Padding";
	private static final String ALGORITHM_SHA1 = "SHA-1";
	private static final Charset CHARSET = Charset.forName("UTF-8");
	/**
	 * Built once from the UTF-8 bytes of the constant, and used by every encrypt and decrypt call.
	 */
	private static final IvParameterSpec IV = new IvParameterSpec(IV_KEY.getBytes(CHARSET));

	public static String encrypt(String value, String key) {
		// Keys that are not 16 characters long are replaced by the first 16 hex digits of their SHA-1
		if (key.length() != 16) {
			// Example: a 5-character key becomes the first 16 hex characters of its SHA-1. Hex
			// digits are ASCII, so this gives 16 bytes, an AES-128 key. A null key throws here,
			// outside the try, instead of yielding null.
			key = sha1(key).substring(0, 16);
		}

		SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(CHARSET),
				"AES");

		String result = null;
		try {
			byte[] encrypted = value.getBytes(Charset.defaultCharset());

			Cipher cipher = Cipher.getInstance(ALGORITHM_AES128);
			cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, IV);
			encrypted = cipher.doFinal(encrypted);

			result = Base64.encodeToString(encrypted, Base64.DEFAULT);
		} catch (Exception e) {
			GLog.e(e, TAG);
		}
		return result;
	}

	public static String decrypt(String value, String key) {
		if (key.length() != 16) {
			key = sha1(key).substring(0, 16);
		}

		SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(CHARSET),
				"AES");

		String result = null;
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM_AES128);
			cipher.init(Cipher.DECRYPT_MODE, sKeySpec, IV);

			byte[] decoded = Base64.decode(value.getBytes(CHARSET),
					Base64.DEFAULT);

			// A wrong key or altered ciphertext can fail the padding check here, which is caught
			// and gives null.
			byte[] decrypted = cipher.doFinal(decoded);
			result = new String(decrypted, CHARSET);
		} catch (Exception e) {
			GLog.e(e, TAG);
		}
		return result;
	}

	private static String sha1(String value) {
		return toHex(executeHashing(ALGORITHM_SHA1, value));
	}

	private static byte[] executeHashing(String algorithm, String value) {
		MessageDigest messageDigest = null;
		byte[] result = null;
		try {
			messageDigest = MessageDigest.getInstance(algorithm);
			result = messageDigest.digest(value.getBytes(CHARSET));

		} catch (NoSuchAlgorithmException e) {
			GLog.e(e, TAG);
		}
		return result;
	}

	private static String toHex(byte[] result) {
		// Signum 1 makes BigInteger read the bytes as an unsigned number, so toString drops any
		// leading zero digits.
		String tempUid = new BigInteger(1, result).toString(16);
		// Example: a 20-byte SHA-1 needs 40 hex digits. If its first byte is 0x0A, toString gives
		// 39 digits, count is 1, and one '0' is prepended.
		int count = (result.length * 2) - tempUid.length();
		if (count > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				sb.append("0");
			}
			tempUid = sb + tempUid;
		}
		return tempUid;
	}
}
