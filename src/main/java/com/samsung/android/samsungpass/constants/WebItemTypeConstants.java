/*
 * Defines int codes for item kinds, running from 14 to 26 with 15 skipped and no two codes equal.
 */
package com.samsung.android.samsungpass.constants;

public class WebItemTypeConstants {
    /**
     * Any new code must differ from every value listed, or code comparing against these constants
     * could not tell the two kinds apart.
     */
    public static final int WEB_ITEM_TYPE_WEB = 14;
    public static final int WEB_ITEM_TYPE_INTEGRATED_AUTOFILL = 16;
    public static final int WEB_ITEM_TYPE_SIGN_IN_INFO_ITEM = 17;
    public static final int WEB_ITEM_TYPE_TIP_CARD = 18;
    public static final int WEB_ITEM_TYPE_EMPTY_VIEW = 19;
    public static final int WEB_ITEM_TYPE_SECURE_BY_KNOX_IMAGE_VIEW = 20;
    public static final int WEB_ITEM_TYPE_MANNUAL = 21;
    public static final int WEB_ITEM_TYPE_ADD_MANNUAL_SIGN_IN = 22;
    public static final int WEB_ITEM_TYPE_ADD_ITEM = 23;
    public static final int WEB_ITEM_TYPE_PASSKEY = 24;
    public static final int WEB_ITEM_TYPE_CATEGORY = 25;
    public static final int WEB_ITEM_TYPE_EMPTY_HEADER = 26;
}
