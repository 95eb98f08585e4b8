/*
 * Translates pass authenticator names such as "Iris" to and from integer bit codes through one
 * static map filled at class load, and keeps a separate list of the names counted as FIDO
 * authenticators. Lookups in either direction fall back instead of failing: an unknown name gives
 * the USER_VERIFY_ALL code and an unknown code gives an empty string, so integerValueOf followed
 * by stringValueOf turns an unknown name into "". The getters hand out immutable copies, so
 * callers cannot change the tables.
 */
package com.samsung.android.authfw.pass.common;

import com.google.common.collect.ImmutableList;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pass authenticator types
 *
 */
public class AuthenticatorType {
    public static final String FINGERPRINT = "Fingerprint";
    public static final String NONE = "None";
    public static final String FACEPRINT = "Faceprint";
    public static final String ONLINE = "Online";
    public static final String IRIS = "Iris";
    public static final String PIN = "PIN";
    public static final String PPP = "ppp";
    public static final String FINGERPRINT_OR_IRIS = "Fingerprint|Iris";
    /**
     * Each verification method owns one bit; only the values put into sPassAuthenticators below
     * are known to contains, integerValueOf and stringValueOf.
     */
    private static final int USER_VERIFY_PRESENCE = 1;
    private static final int USER_VERIFY_FINGERPRINT = 1<<1;
    private static final int USER_VERIFY_PASSWORD = 1<<2;
    private static final int USER_VERIFY_VOICEPRINT = 1<<3;
    private static final int USER_VERIFY_FACEPRINT = 1<<4;
    private static final int USER_VERIFY_LOCATION = 1<<5;
    private static final int USER_VERIFY_IRIS = 1<<6;
    private static final int USER_VERIFY_PATTERN = 1<<7;
    private static final int USER_VERIFY_NONE = 1<<9;
    private static final int USER_VERIFY_HANDPRINT = 1<<8;
    private static final int USER_VERIFY_ONLINE = 1<<12;
    private static final int USER_VERIFY_PIN = 1<<13;
    private static final int USER_VERIFY_ALL = 1<<10;
    private static final int USER_VERIFY_3P = -9999;

    private static HashMap<Integer, String> sPassAuthenticators = new HashMap<Integer, String>();
    private static final List<String> sFidoAuthenticator = new ArrayList<String>();

    static {
        sPassAuthenticators.put(USER_VERIFY_NONE, NONE);
        sPassAuthenticators.put(USER_VERIFY_FINGERPRINT, FINGERPRINT);
        sPassAuthenticators.put(USER_VERIFY_IRIS, IRIS);
        sPassAuthenticators.put(USER_VERIFY_FACEPRINT, FACEPRINT);
        sPassAuthenticators.put(USER_VERIFY_ONLINE, ONLINE);
        sPassAuthenticators.put(USER_VERIFY_PIN, PIN);
        // The combined key is 1<<1 | 1<<6 = 2 + 64 = 66, so stringValueOf(66) gives
        // "Fingerprint|Iris", while 2 alone gives "Fingerprint".
        sPassAuthenticators.put(USER_VERIFY_FINGERPRINT | USER_VERIFY_IRIS, FINGERPRINT_OR_IRIS);
        sFidoAuthenticator.add(FINGERPRINT);
        sFidoAuthenticator.add(IRIS);
        sFidoAuthenticator.add(FACEPRINT);

    }

    public static boolean contains(@NonNull String name) {
        return sPassAuthenticators.containsValue(name);
    }
    public static boolean contains(int value) {
        return sPassAuthenticators.containsKey(value);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VerificationType {
    }

    private AuthenticatorType(){
        throw new AssertionError();
    }

    public static List<String> getFidoAuthenticator() {
        return ImmutableList.copyOf(sFidoAuthenticator);
    }

    public static List<String> getPassAuthenticators() {
        // Order follows HashMap iteration, not the order of the puts above.
        return ImmutableList.copyOf(sPassAuthenticators.values());
    }

    public static String hexStringValueOf(String stringValue) {
        // For example "Iris" gives 64 and so "40"; an unknown name gives USER_VERIFY_ALL, 1024,
        // and so "400".
        return Integer.toHexString(integerValueOf(stringValue));
    }
    /**
     * Names are unique among the map's values, so the first matching entry is the only one; a null
     * name is not among the values and also falls through to USER_VERIFY_ALL.
     */
    public static Integer integerValueOf(@NonNull String stringValue) {
        if (sPassAuthenticators.containsValue(stringValue)) {
            for(Map.Entry<Integer, String> entry : sPassAuthenticators.entrySet()) {
                if (stringValue.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return USER_VERIFY_ALL;
    }

    public static String stringValueOf(@VerificationType int intValue) {
        String result = sPassAuthenticators.get(intValue);
        if (result == null) { // unknown value, e.g. USER_VERIFY_ALL
            result = "";
        }
        return result;
    }
}
