/*
 * Holds two int constants, ON as 1 and OFF as 0; instantiating throws.
 */
package com.samsung.android.samsungpass.common.db;

public class SyncWifiOnlyCode {
    public static final int ON = 1;
    public static final int OFF = 0;

    private SyncWifiOnlyCode() throws IllegalAccessException{
        throw new IllegalAccessException("Do not instantiate this");
    }
}
