/*
 * Holds a type-name string and a value as one preference entry; Gson fills both fields from JSON
 * input.
 */
package com.samsung.android.samsungpass.base.common.utils;

import androidx.annotation.Keep;

@Keep
public final class PreferenceData<D> {
    private String mType;
    private D mData;

    public PreferenceData(String type, D data) {
        mType = type;
        mData = data;
    }

    public D getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }
}
