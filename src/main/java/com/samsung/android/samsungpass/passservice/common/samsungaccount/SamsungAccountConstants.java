/*
 * Integer account states returned by SamsungAccountManager.isSamsungAccountValid; only VALID (0)
 * means the stored login matches the signed-in account.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount;

public class SamsungAccountConstants {
    public static final int SAMSUNG_ACCOUNT_STATE_DIFFERENT = 2;
    public static final int SAMSUNG_ACCOUNT_STATE_NONE = 4;
    public static final int SAMSUNG_ACCOUNT_STATE_NOT_SIGNED_IN = 1;
    public static final int SAMSUNG_ACCOUNT_STATE_STORED_ACCOUNT_EMPTY = 3;
    public static final int SAMSUNG_ACCOUNT_STATE_VALID = 0;

}
