/*
 * A fixed JSON document shaped like a server reply: a result code and message, an appInfo array of
 * three app entries, and a timestamp. Each entry carries a device type, support and device codes,
 * a package name, a current and a mandatory version, an update flag, a release note, and a
 * dependencyList of further packages with the same version fields. Every value is a JSON string,
 * including the codes, versions and timestamp, so readers must convert any of them they need as
 * numbers.
 */
package com.samsung.android.samsungpass.remote.wallet;

/**
 * Has only the one constant and no methods, so it holds no state.
 */
public class WalletEnablerDummyData {
    /**
     * The value is built only from string literals joined by +, so it is a compile-time constant
     * that Java copies into each class reading it; a change here reaches those classes only when
     * they are recompiled. Two dependencyList arrays hold an empty object: the second element of
     * the first entry's list, and the only element of the third entry's list. Code reading the
     * list must accept entries that have none of the fields.
     */
    public static final String WALLET_ENABLER_DUMMY_DATA =
            "{" +
                    "  \"resultCode\": \"0\"," +
                    "  \"resultMessage\": \"SUCCESS\"," +
                    "  \"appInfo\" : [{" +
                    "      \"walletDeviceType\": \"61\"," +
                    "      \"supportCode\": \"01\"," +
                    "      \"deviceType\": \"01\"," +
                    "      \"appVersion\": \"3.9.19\"," +
                    "      \"appPackage\": \"com.samsung.android.spay\"," +
                    "      \"mandatoryAppVersion\": \"4.9.19\"," +
                    "      \"updateApplyYn\": \"N\"," +
                    "      \"releaseNote\": \"Wallet App launching\"," +
                    "      \"dependencyList\": [{" +
                    "        \"appVersion\": \"3.0.03.1\"," +
                    "        \"updateApplyYn\": \"N\"," +
                    "        \"mandatoryAppVersion\": \"5.0.03.1\"," +
                    "        \"packageName\": \"com.samsung.android.spayfw\"," +
                    "        \"releaseNote\": \"Release Note Test_edited\"" +
                    "       }," +
                    "       {" +
                    "       }]" +
                    "    }," +
                    "    {" +
                    "      \"walletDeviceType\": \"62\"," +
                    "      \"supportCode\":\"01\"," +
                    "      \"deviceType\": \"01\"," +
                    "      \"appVersion\": \"3.0.04.1\"," +
                    "      \"appPackage\": \"com.samsung.android.samsungpass\"," +
                    "      \"mandatoryAppVersion\": \"3.0.04.1\"," +
                    "      \"updateApplyYn\": \"N\"," +
                    "      \"releaseNote\": \"Support PASS app wallet feature\"," +
                    "      \"dependencyList\": [{" +
                    "        \"appVersion\": \"3.0.03.1\"," +
                    "        \"updateApplyYn\": \"N\"," +
                    "        \"mandatoryAppVersion\": \"6.0.03.1\"," +
                    "        \"packageName\": \"com.samsung.android.samsungpassautofill\"," +
                    "        \"releaseNote\": \"Release Note Test_edited\"" +
                    "       }," +
                    "       {" +
                    "        \"appVersion\": \"2.6.04.6\"," +
                    "        \"updateApplyYn\": \"N\"," +
                    "        \"mandatoryAppVersion\": \"2.6.04.6\"," +
                    "        \"packageName\": \"com.samsung.android.authfw\"," +
                    "        \"releaseNote\": \"Release Note Test_edited\"" +
                    "       }]" +
                    "    }," +
                    "    {" +
                    "      \"walletDeviceType\": \"63\"," +
                    "      \"supportCode\":\"01\"," +
                    "      \"deviceType\": \"01\"," +
                    "      \"appVersion\": \"1.0.06.0\"," +
                    "      \"appPackage\": \"com.samsung.android.dkey\"," +
                    "      \"mandatoryAppVersion\": \"1.0.06.0\"," +
                    "      \"updateApplyYn\": \"N\"," +
                    "      \"releaseNote\": \"Support Digital Key app wallet feature\"," +
                    "      \"dependencyList\": [{}]" +
                    "    }]," +
                    "  \"timestamp_gmt0\": \"1463467874118\"" +
                    "}";
}
