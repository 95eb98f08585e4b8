/*
 * Defines the transaction codes AuthHistory accepts, mapping each to its constant name so codes
 * can be validated and logged readably.
 */
package com.samsung.android.samsungpass.passservice.statistics;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class HistoryTxCode {

    public static final int TXC_OFFLINE_AUTH = 302;
    public static final int TXC_ONPREMISE_REG = 320;
    public static final int TXC_ONPREMISE_DEREG = 321;
    public static final int TXC_ONPREMISE_AUTH = 322;
    public static final int TXC_DI_EXTERNAL_FIDO_AUTH = 1102;
    public static final int TXC_PASSKEY_REG = 330;
    public static final int TXC_PASSKEY_AUTH = 332;

    private HistoryTxCode() {
        throw new AssertionError();
    }

    /**
     * Keys are the codes, values their constant names; filled once by the static block below.
     */
    private static HashMap<Integer, String> sCodes = new HashMap<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface TxCode {
    }

    static {
        sCodes.put(TXC_OFFLINE_AUTH, "TXC_OFFLINE_AUTH");
        sCodes.put(TXC_ONPREMISE_REG, "TXC_ONPREMISE_REG");
        sCodes.put(TXC_ONPREMISE_DEREG, "TXC_ONPREMISE_DEREG");
        sCodes.put(TXC_ONPREMISE_AUTH, "TXC_ONPREMISE_AUTH");
        sCodes.put(TXC_DI_EXTERNAL_FIDO_AUTH, "TXC_DI_EXTERNAL_FIDO_AUTH");
        sCodes.put(TXC_PASSKEY_REG, "TXC_PASSKEY_REG");
        sCodes.put(TXC_PASSKEY_AUTH, "TXC_PASSKEY_AUTH");
    }

    /**
     * Only codes put into the map count, so a value such as 999 returns false.
     */
    public static boolean contains(int txCode) {
        return sCodes.containsKey(txCode);
    }

    /**
     * An unknown code yields "" rather than null: 302 gives "TXC_OFFLINE_AUTH", 999 gives "".
     */
    public static String stringValueOf(int txCode) {
        String value = sCodes.get(txCode);
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
