/*
 * Int type codes for autofill form list items, each value distinct within 0–13; no constant here
 * takes 7 or 9.
 */
package com.samsung.android.samsungpass.constants;

public class AutofillFormItemTypeConstants {
    public static final int AUTOFILL_FORM_ITEM_SECURE_BY_KNOX_IMAGE_VIEW = 6;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ADD_ITEM = 4;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ADD_UPI_EMPTY_CARDS = 13;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ADD_UPI_ITEM = 12;
    /**
     * CATEGORY holds 0 and NOTE_ITEM_TYPE_EMPTY_VIEW holds 1, so a new type needs a value not
     * already listed here to stay distinct.
     */
    public static final int AUTOFILL_FORM_ITEM_TYPE_CATEGORY = 0;
    public static final int AUTOFILL_FORM_ITEM_TYPE_INFO_ITEM = 5;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ITEM_ADDRESS = 2;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ITEM_CARD = 3;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ITEM_NOTE = 8;
    public static final int AUTOFILL_FORM_ITEM_TYPE_ITEM_UPI = 11;
    public static final int AUTOFILL_FORM_ITEM_TYPE_TIP_CARD = 10;
    public static final int NOTE_ITEM_TYPE_EMPTY_VIEW = 1;
}
