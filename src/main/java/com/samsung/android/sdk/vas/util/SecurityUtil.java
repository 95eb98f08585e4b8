package com.samsung.android.sdk.vas.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a log value with a key of at least 16 characters: AES/CBC/PKCS5Padding, the key's first
 * 16 bytes as key and IV, URL-safe Base64 without padding or line breaks.
 */
public class SecurityUtil {

    public static String encode(String text, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        byte[] enc = cipher.doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(enc, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
