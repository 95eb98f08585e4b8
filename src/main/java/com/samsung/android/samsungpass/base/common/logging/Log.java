/*
 * Wraps android.util.Log so every tag reads "[PASS][module]tag", and hides debug and verbose
 * output behind compile-time flags. The s methods log secret values only as RSA-encrypted hex.
 * Each level method returns android.util.Log's result, or 0 when its flag suppresses the call.
 * encode does the encryption with a hex-encoded public key and BouncyCastle's PKCS#1 cipher, and
 * showByteArray dumps byte buffers through v in rows of 16.
 */
package com.samsung.android.samsungpass.base.common.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import net.sf.scuba.util.Hex;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Log {
    /**
     * Compile-time false: both d overloads return 0 without logging, showByteArray returns at
     * once, and s leaves the plaintext out.
     */
    private static final boolean DEBUG = false;
    /**
     * Compile-time false, so both v overloads return 0 and showByteArray's rows would go nowhere
     * even with DEBUG set.
     */
    private static final boolean LOG_VERBOSE = false;
    /**
     * Set once at class load from getPublicKey and left null if parsing fails.
     */
    private static final PublicKey LOG_KEY = getPublicKey();

    /**
     * Source retention drops the annotation after compiling; its String constants are compile-time
     * constants that callers pass as the module argument, as CommonLog does with the "CMN" value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Module {
        public static final String COMMON = "CMN";
        public static final String FIDO_ASM = "FASM";
        public static final String FIDO_CLIENT = "FCLNT";
        public static final String HONEYBOARD = "HBDPI";
        public static final String PASS_APP = "SPASS";
        public static final String PASS_FW = "PASS";
        public static final String WALLET_COMPANION = "WALLET";
    }

    private static String getTag(String module, @NonNull String tag) {
        // For module "CMN" and tag "Auth" this yields "[PASS][CMN]Auth".
        return "[PASS][" + module + "]" + tag;
    }

    public static int d(String module, @NonNull String tag, @NonNull String log) {
        if (DEBUG) {
            return android.util.Log.d(getTag(module, tag), log);
        }
        return 0;
    }

    public static int v(String module, @NonNull String tag, @NonNull String log) {
        return LOG_VERBOSE ? android.util.Log.v(getTag(module, tag), log) : 0;
    }

    public static int i(String module, @NonNull String tag, @NonNull String log) {
        // Info, warning and error levels have no flag and always reach android.util.Log.
        return android.util.Log.i(getTag(module, tag), log);
    }

    public static int w(String module, @NonNull String tag, @NonNull String log) {
        return android.util.Log.w(getTag(module, tag), log);
    }

    public static int e(String module, @NonNull String tag, @NonNull String log) {
        return android.util.Log.e(getTag(module, tag), log);
    }

    public static int s(String module, @NonNull String tag, @NonNull String name, @NonNull String secretLog) {
        // For name "pin" this logs "pin - " followed by the ciphertext hex at info level; DEBUG
        // would insert the plaintext and " : " before the hex, and a failed encryption leaves just
        // "pin - ".
        return android.util.Log.i(getTag(module, tag), name + " - " + (DEBUG ? secretLog + " : " : "") + encode(secretLog));
    }

    public static int d(String module, @NonNull String tag, @NonNull String log, @NonNull Throwable throwable) {
        if (DEBUG) {
            return android.util.Log.d(getTag(module, tag), log, throwable);
        }
        return 0;
    }

    public static int v(String module, @NonNull String tag, @NonNull String log, @NonNull Throwable throwable) {
        return LOG_VERBOSE ? android.util.Log.v(getTag(module, tag), log, throwable) : 0;
    }

    public static int i(String module, @NonNull String tag, @NonNull String log, @NonNull Throwable throwable) {
        return android.util.Log.i(getTag(module, tag), log, throwable);
    }

    public static int w(String module, @NonNull String tag, @NonNull String log, @NonNull Throwable throwable) {
        return android.util.Log.w(getTag(module, tag), log, throwable);
    }

    public static int e(String module, @NonNull String tag, @NonNull String log, @NonNull Throwable throwable) {
        return android.util.Log.e(getTag(module, tag), log, throwable);
    }

    public static int s(String module, @NonNull String tag, @NonNull String name, @NonNull String secretLog, @NonNull Throwable throwable) {
        // This error-level variant never includes the plaintext, whatever DEBUG is set to.
        return android.util.Log.e(getTag(module, tag), name + " - " + encode(secretLog), throwable);
    }

    public static String getStackTraceString(@NonNull Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    public static String encode(String raw) {
        // A null secret becomes an empty string rather than being encrypted.
        if (raw == null) {
            return "";
        }
        try {
            // Registers BouncyCastle on every call; Security.addProvider returns -1 and adds
            // nothing when a provider of the same name is already installed.
            Security.addProvider(new BouncyCastleProvider());

            String publicKeyStr = "30819D300D06092A864886F70D010101050003818B0030818702818100DD304989EE82722B6A3C0456271A560D6EE68E92C20FE95D4DD6DEAF309F26523E9948E4BCCFA67BD553EBEF35E7B7D16628931B6C6B6EE4D7529EC2ABC47883049D8FB47AC41E6355CAEA7D59C9985E6E8AD5968C8C1D15DF98074CF2C551E428AFE2F0EDF19E4682667426BC8B79B635EF2544BBF9A705039EEE07526C61C3020103";
            // The hex text is turned into bytes and parsed as an encoded public key into a
            // BouncyCastle key parameter.
            AsymmetricKeyParameter key = PublicKeyFactory.createKey(Hex.hexStringToBytes(publicKeyStr));
            // PKCS#1 v1.5 padding around raw RSA; init with true selects encryption, whose padding
            // is random, so the same secret gives different hex on each call.
            AsymmetricBlockCipher cipher = new PKCS1Encoding(new RSAEngine());
            cipher.init(true, key);
            byte[] encodeRaw = raw.getBytes(StandardCharsets.UTF_8);
            // Only the first getInputBlockSize() bytes of the UTF-8 encoding are encrypted as one
            // block; if that size is N, a longer secret loses everything past byte N, and the
            // result is the single ciphertext block in hex.
            return Hex.bytesToHexString(cipher.processBlock(encodeRaw, 0, Math.min(encodeRaw.length, cipher.getInputBlockSize())));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e2) {
            return "";
        }
    }

    private static PublicKey getPublicKey() {
        // Any failure while decoding or generating the key returns null instead of throwing, so
        // class initialization does not fail here.
        try {
            String keyValue = "30819D300D06092A864886F70D010101050003818B0030818702818100DD304989EE82722B6A3C0456271A560D6EE68E92C20FE95D4DD6DEAF309F26523E9948E4BCCFA67BD553EBEF35E7B7D16628931B6C6B6EE4D7529EC2ABC47883049D8FB47AC41E6355CAEA7D59C9985E6E8AD5968C8C1D15DF98074CF2C551E428AFE2F0EDF19E4682667426BC8B79B635EF2544BBF9A705039EEE07526C61C3020103";
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(keyValue));
            KeyFactory pubKeyFactory = KeyFactory.getInstance("RSA");
            return pubKeyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showByteArray(String module, @NonNull String tag, @NonNull String name, @Nullable byte[] buffer) {
        // A no-op while DEBUG is false; even when it is set, every line goes through v and so also
        // needs LOG_VERBOSE.
        if (!DEBUG) {
            return;
        }
        // A null buffer prints a banner naming it and the closing rule, then stops.
        if (buffer == null) {
            v(module, tag, "=================== " + name + " is null.  ===================");
            v(module, tag, "====================================================");
            return;
        }
        StringBuilder peekLine = new StringBuilder();
        // Header row of column indices |00| through |0F|, lined up with the 16 bytes of each data
        // row.
        for (int i = 0; i < 16; i++) {
            peekLine.append(String.format("|%02X|", Integer.valueOf(i)));
        }
        v(module, tag, "=================== " + name + " ===================");
        v(module, tag, name + " length = " + buffer.length);
        v(module, tag, peekLine.toString());
        // Cleared so the same builder can collect the data rows.
        peekLine.delete(0, peekLine.length());
        int cnt = 0;
        byte[] bytes = buffer;
        for (byte ele : bytes) {
            // Formatter shows a negative byte as its unsigned value, so -1 prints as [FF].
            peekLine.append(String.format("[%02X]", Byte.valueOf(ele)));
            cnt++;
            // Every 16th byte flushes a row; a 20-byte buffer gives one full row here and a 4-byte
            // row after the loop.
            if (cnt % 16 == 0) {
                v(module, tag, peekLine.toString());
                peekLine.delete(0, peekLine.length());
            }
        }
        // Flushes the partial last row; skipped when the length is a multiple of 16, including an
        // empty buffer.
        if (peekLine.length() > 0) {
            v(module, tag, peekLine.toString());
        }
        v(module, tag, "====================================================");
    }
}
