/*
 * Holds two int result codes, SUCCESS as 1 and FAIL as 0; instantiating throws.
 */
package com.samsung.android.samsungpass.common.db;

public class MigrationCode {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    private MigrationCode() throws IllegalAccessException{
        throw new IllegalAccessException("Do not instantiate this");
    }
}
