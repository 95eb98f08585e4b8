/*
 * Extends the platform length filter so that a listener is told each time the base filter changes
 * an edit to stay within the limit. The listener can be given in the constructor or set later, and
 * it receives the stored maximum.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util;

import android.text.InputFilter;
import android.text.Spanned;

public class ObservableLengthFilter extends InputFilter.LengthFilter {

    public interface OnMaxLengthReachListener {
        void onMaxLengthReachListener(int max);
    }

    private int mMaxLength;
    private OnMaxLengthReachListener mListener;

    public ObservableLengthFilter(int max) {
        this(max, null);
    }

    public ObservableLengthFilter(int max, OnMaxLengthReachListener listener) {
        super(max);
        // Kept here so it can be passed to the listener and returned by getMaxLength.
        mMaxLength = max;
        mListener = listener;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setOnMaxLengthReachListener(OnMaxLengthReachListener listener) {
        this.mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter returns null when the edit fits unchanged, so any non-null result means
        // input was cut; for example, with max 5, dest "abcd" and typed "xy", it keeps 5-4=1
        // character, returns "x", and the listener fires.
        CharSequence ret = super.filter(source, start, end, dest, dstart, dend);

        if (ret != null && mListener != null)
            mListener.onMaxLengthReachListener(mMaxLength);

        return ret;
    }
}
