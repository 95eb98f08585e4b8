package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslCheckedTextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Binding for simple_spinner_item, whose root is itself the text1 view.
 */
public final class SimpleSpinnerItemBinding {
    @o0_2
    private final SeslCheckedTextView rootView;
    @o0_2
    public final SeslCheckedTextView text1;

    private SimpleSpinnerItemBinding(@o0_2 SeslCheckedTextView rootView, @o0_2 SeslCheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @o0_2
    public SeslCheckedTextView getRoot() {
        return this.rootView;
    }

    @o0_2
    public static SimpleSpinnerItemBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static SimpleSpinnerItemBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so the inflated view is returned
        // rather than the parent. Passing true with a null parent throws.
        View root = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static SimpleSpinnerItemBinding bind(@o0_2 View rootView) {
        // The root and text1 are the same object, so a root that is not a SeslCheckedTextView
        // fails the cast.
        if (rootView != null) {
            SeslCheckedTextView text1 = (SeslCheckedTextView) rootView;
            return new SimpleSpinnerItemBinding((SeslCheckedTextView) rootView, text1);
        }
        throw new NullPointerException("rootView");
    }
}
