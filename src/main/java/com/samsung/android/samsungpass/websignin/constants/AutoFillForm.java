/*
 * Holds the string keys, integer mode codes and string type values that autofill form screens
 * share for an item, its form type, its view mode and its block-list type. Mode uses the same 0,
 * 1, 2 numbering as WebSignIn.Mode, and Form and BlockListType list the values the FORM_TYPE and
 * BLOCK_LIST_TYPE keys take.
 */
package com.samsung.android.samsungpass.websignin.constants;

public class AutoFillForm {
    public static final String DETAIL_ITEM = "detail_item";
    public static final String FORM_TYPE = "form_type";
    public static final String VIEW_MODE = "view_mode";
    public static final String SELECTED_ITEM = "selected_item";
    public static final String ITEM_ID = "itemID";
    public static final String BLOCK_LIST_TYPE = "block_list_type";

    public static final int NEW_ADDRESS_REQUEST_CODE = 1;

    /**
     * ADD, VIEW and EDIT are 0, 1 and 2, the same codes WebSignIn.Mode uses.
     */
    public static class Mode {
        public static final int ADD = 0;
        public static final int VIEW = 1;
        public static final int EDIT = 2;
    }

    public static class Form {
        public static final String CARD = "form_card";
        public static final String ADDRESS = "form_address";
        public static final String NOTE = "form_note";
    }

    public static class BlockListType {
        public static final String WEB = "web";
        public static final String APP = "app";
    }

}
