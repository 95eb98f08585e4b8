/*
 * Keys and mode codes for sign-in item screens; the keys and Mode values equal those in
 * AutoFillForm.
 */
package com.samsung.android.samsungpass.websignin.constants;

public class WebSignIn {
    public static final String DETAIL_ITEM = "detail_item";
    public static final String VIEW_MODE = "view_mode";
    public static final String SELECTED_ITEM = "selected_item";

    public static class Mode {
        public static final int ADD = 0;
        public static final int VIEW = 1;
        public static final int EDIT = 2;
    }
}
