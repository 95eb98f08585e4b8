/*
 * Certificate authority codes, each a distinct bit flag apart from NONE, which is zero.
 */
package com.samsung.android.authfw.pass.common;

public class CaCode {
    public static final int NONE = 0;
    public static final int KICA = 1;
    public static final int NCASIGN = 1 << 3;
    public static final int TRADESIGN = 1 << 4;
    public static final int ZENBEVEX = 1 << 5;
}
