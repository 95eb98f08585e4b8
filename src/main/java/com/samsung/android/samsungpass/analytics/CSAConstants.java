/*
 * String codes for analytics events: 1xxx for screens, 2xxx for manually saved ID/password, card,
 * address and memo entries, and 3xxx for checks of those same four kinds.
 */
package com.samsung.android.samsungpass.analytics;

public class CSAConstants {
    public static String WELCOME_PAGE = "1001";
    public static String MAIN_SCREEN = "1002";
    public static String SETTING = "1003";
    public static String MANUAL_SAVE_ID_PW = "2001";
    public static String MANUAL_SAVE_CARD = "2002";
    public static String MANUAL_SAVE_ADDRESS = "2003";
    public static String MANUAL_SAVE_MEMO = "2004";
    public static String CHECK_ID_PW = "3001";
    public static String CHECK_CARD = "3002";
    public static String CHECK_ADDRESS = "3003";
    public static String CHECK_MEMO = "3004";
}
