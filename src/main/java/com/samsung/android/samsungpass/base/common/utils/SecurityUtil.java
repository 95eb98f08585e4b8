package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import com.google.common.base.Strings;

public class SecurityUtil {

    public static final String HOOKING_API_XPOSED;
    public static final String HOOKING_API_SUBSTRATE;
    private static final String TAG = SecurityUtil.class.getSimpleName();

    // Strings are saved as obfuscated Base64 string
    private static final String[] COMPOSITE_KEY = new String[]{"", ""};

    private static final String SECURE_EXTRA_NAME_FOR_MAIN;
    private static final String SECURE_EXTRA_VALUE_FOR_MAIN;

    private static final SecureRandom sRandom = new SecureRandom();
    private static final String[] VALID_REFERRERS = {
            "com.google.android.googlequicksearchbox",
            "com.samsung.android.dkey"
    };

    static {
        // Static initializers run in textual order, so TAG and COMPOSITE_KEY, declared above, are
        // already set when restoreString runs here; moving this block above them would make it see
        // them still null.
        HOOKING_API_XPOSED = restoreString("");
        HOOKING_API_SUBSTRATE = restoreString("");
        SECURE_EXTRA_NAME_FOR_MAIN = restoreString("");
        SECURE_EXTRA_VALUE_FOR_MAIN = restoreString("");
    }

    /**
     * Always throws, so not even a reflective call can create an instance.
     */
    private SecurityUtil() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this directly");
    }

    public static String generateApplicationSignatureHash(Context context, String packageName) {
        try {
            // A null or empty packageName falls back to the calling app's own package, and only
            // the first signer's certificate is hashed.
            String pkgName = packageName == null || packageName.equals("") ? context.getPackageName() : packageName;
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature sig = info.signatures[0];
            ByteArrayInputStream stream = new ByteArrayInputStream(sig.toByteArray());
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(stream);
            String hashCode = Base64.encodeToString(MessageDigest.getInstance("SHA256").digest(cert.getEncoded()), Base64.NO_WRAP);
            // SHA-256 gives 32 bytes, which Base64 encodes as 44 characters ending in one '=' pad;
            // stripping it leaves 43 characters.
            if (!Strings.isNullOrEmpty(hashCode) && hashCode.endsWith("=") && hashCode.length() > 1) {
                hashCode = hashCode.substring(0, hashCode.length() - 1);
            }
            return hashCode;
        } catch (Exception e) {
            CommonLog.d(TAG, "failed to verify: " + e);
            return "";
        }
    }

    /**
     * Splits the UTF-8 bytes of str into a random mask and the mask XOR the input, each Base64
     * encoded. XORing the two decoded halves restores the input: input byte 0x41 with mask 0x3C
     * gives 0x7D, and 0x3C ^ 0x7D = 0x41. On failure both entries are "fail".
     */
    public static String[] generateKey(@NonNull String str) {
        String[] result = new String[2];
        try {
            byte[] randKey = new byte[str.length()];
            byte[] xorKey = new byte[str.length()];
            byte[] strKey = str.getBytes(StandardCharsets.UTF_8);

            for (int i = 0; i < str.length(); i++) {
                randKey[i] = (byte) sRandom.nextInt(256);
                xorKey[i] = (byte) (randKey[i] ^ strKey[i]);
            }

            result[0] = Base64.encodeToString(randKey, Base64.DEFAULT);
            result[1] = Base64.encodeToString(xorKey, Base64.DEFAULT);

            CommonLog.d(TAG, "XOR0: " + result[0]);
            CommonLog.d(TAG, "XOR1: " + result[1]);
        } catch (Exception e) {
            CommonLog.e(TAG, "cannot create composite key: " + e);
            result[0] = "fail";
            result[1] = "fail";
        }
        return result;
    }

    public static String getSecureExtraNameForMain() {
        return obfuscateString(SECURE_EXTRA_NAME_FOR_MAIN);
    }

    public static String getSecureExtraValueForMain() {
        return obfuscateString(SECURE_EXTRA_VALUE_FOR_MAIN);
    }

    /**
     * XORs the two decoded halves position by position to rebuild the mask; any error is logged
     * and gives an empty array.
     */
    private static byte[] getXorKey() {
        try {
            byte[] key0 = Base64.decode(COMPOSITE_KEY[0], Base64.DEFAULT);
            byte[] key1 = Base64.decode(COMPOSITE_KEY[1], Base64.DEFAULT);

            byte[] xorKey = new byte[key0.length];

            for (int i = 0; i < key1.length; i++) {
                xorKey[i] = (byte) (key0[i] ^ key1[i]);
            }

            return xorKey;
        } catch (Exception e) {
            CommonLog.e(TAG, "cannot validate key:" + e);
        }
        return new byte[0];
    }

    public static boolean hasSecureScreenStatus(Object object) {
        // Looks only at the annotation on the object's runtime class; a null object throws
        // NullPointerException.
        final SecureScreen secureScreenStatus = object.getClass().getAnnotation(SecureScreen.class);
        return secureScreenStatus != null;
    }

    public static boolean isValidSecureExtraValueForMain(String str) {
        // Unmasks the given string and compares it with the stored plain value, so the output of
        // getSecureExtraValueForMain is accepted back.
        return SECURE_EXTRA_VALUE_FOR_MAIN.equals(restoreString(str));
    }

    public static boolean matchForValidReferrers(String str) {
        CommonLog.i(TAG, "referrer " + str);
        // Exact, case-sensitive match against the fixed package list; null gives false.
        return Arrays.asList(VALID_REFERRERS).contains(str);
    }

    public static String obfuscateString(@NonNull String str) {
        try {
            byte[] xorKey = getXorKey();
            byte[] obfuscateArray = str.getBytes(StandardCharsets.UTF_8);
            xorValues(obfuscateArray, xorKey);
            // Flag 0 is Base64.DEFAULT, so the output may contain line breaks; any exception gives
            // an empty string.
            return Base64.encodeToString(obfuscateArray, 0);
        } catch (Exception e) {
            CommonLog.e(TAG, "failed to obfuscateString: " + e);
            return "";
        }
    }

    public static String restoreString(@NonNull String str) {
        try {
            byte[] xorKey = getXorKey();
            byte[] decodeArray = Base64.decode(str, 0);
            // The same XOR undoes the masking, because XOR with an identical byte is its own
            // inverse.
            xorValues(decodeArray, xorKey);
            return new String(decodeArray, StandardCharsets.UTF_8);
        } catch (Exception e) {
            CommonLog.e(TAG, "failed to restoreString: " + e);
            return "";
        }
    }

    public static void secureScreen(Window window) {
        if (window != null) {
            // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays;
            // a null window is ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * XORs array1 in place and cycles through array2 by modulo, so five bytes with a two-byte key
     * use key indices 0,1,0,1,0. Returns the count processed, which equals array1.length.
     */
    private static int xorValues(@NonNull byte[] array1, @NonNull byte[] array2) {
        int i = 0;
        while (i < array1.length) {
            array1[i] = (byte) (array2[i % array2.length] ^ array1[i]);
            i++;
        }
        return i;
    }
}
