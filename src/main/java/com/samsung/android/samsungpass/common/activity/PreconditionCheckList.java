/*
 * A serializable, ordered queue of check-type strings that is passed through an intent. Callers
 * add types, sort them into the default order, then read the front, pop it and test for emptiness.
 */
package com.samsung.android.samsungpass.common.activity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class PreconditionCheckList implements Serializable {
    /**
     * arrangeCheckOrder ranks each entry by its index in this array.
     */
    private static final String[] DEFAULT_CHECK_ORDER = {CheckType.SMS_RUNTIME_PERMISSION, CheckType.STORAGE_RUNTIME_PERMISSION, CheckType.ACCOUNT_INFO_UPDATE};
    /**
     * A fixed UID keeps the serialized form readable across the intent boundary.
     */
    private static final long serialVersionUID = 4639521578525976721L;
    /**
     * add does not check for duplicates, so a type can appear more than once.
     */
    private ArrayList<String> mCheckList = new ArrayList<>();

    public static class CheckType {
        public static final String ACCOUNT_INFO_UPDATE = "account_info_update";
        public static final String SMS_RUNTIME_PERMISSION = "sms_runtime_permission";
        public static final String STORAGE_RUNTIME_PERMISSION = "storage_runtime_permission";

        private CheckType() {
            throw new IllegalAccessError("CheckType cannot be instantiated");
        }
    }

    /**
     * A marker annotation with no members.
     */
    public @interface CheckTypes {
    }

    public static String[] getDefaultCheckOrder() {
        // Returns the shared array itself, so a caller that writes to it changes the sort order
        // for everyone.
        return DEFAULT_CHECK_ORDER;
    }

    public void addPrecondition(@CheckTypes @NonNull String type) {
        this.mCheckList.add(type);
    }

    public void arrangeCheckOrder() {
        Collections.sort(this.mCheckList, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Example: [account, sms] gives indices 2 and 0 and sorts to [sms, account]; an
                // unknown type gets -1 and goes first, and the stable sort keeps equal entries in
                // insertion order.
                return Integer.compare(Arrays.asList(PreconditionCheckList.getDefaultCheckOrder()).indexOf(first), Arrays.asList(PreconditionCheckList.getDefaultCheckOrder()).indexOf(second));
            }
        });
    }

    public String getFront() {
        // Throws IndexOutOfBoundsException when empty; call isCheckListEmpty first.
        return this.mCheckList.get(0);
    }

    public boolean hasPrecondition(@CheckTypes @NonNull String checkType) {
        return this.mCheckList.contains(checkType);
    }

    public boolean isCheckListEmpty() {
        return this.mCheckList.isEmpty();
    }

    public void popFront() {
        // Also throws on an empty list.
        this.mCheckList.remove(0);
    }

    public void removePrecondition(@CheckTypes @NonNull String type) {
        // Removes only the first occurrence, so any duplicate entries stay.
        this.mCheckList.remove(type);
    }
}
