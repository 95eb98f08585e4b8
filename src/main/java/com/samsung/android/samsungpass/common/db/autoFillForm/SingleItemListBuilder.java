/*
 * Wraps one object in a fixed-size, one-element list backed by a fresh array.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm;

import java.util.Arrays;

import java.util.List;

public abstract class SingleItemListBuilder {
    public static List singletonList(Object obj) {
        return Arrays.asList(new Object[]{obj});
    }
}
