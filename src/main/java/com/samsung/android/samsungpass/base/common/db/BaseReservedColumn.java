/*
 * Names for eight generic reserved columns. The schemas in DataBaseColumns give them types that
 * differ per table: for example, reserved_4 is TEXT in EasySigninData but BLOB in SCloudData.
 */
package com.samsung.android.samsungpass.base.common.db;

public interface BaseReservedColumn {
    public static final String RESERVED_1 = "reserved_1";
    public static final String RESERVED_2 = "reserved_2";
    public static final String RESERVED_3 = "reserved_3";
    public static final String RESERVED_4 = "reserved_4";
    public static final String RESERVED_5 = "reserved_5";
    public static final String RESERVED_6 = "reserved_6";
    public static final String RESERVED_7 = "reserved_7";
    public static final String RESERVED_8 = "reserved_8";
}
