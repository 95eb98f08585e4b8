/*
 * View binding for the simple spinner item layout, whose root view is itself the checked text
 * view. The root and text1 fields therefore hold the same view. The factories inflate without
 * attaching and add the view to the parent only when asked.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslCheckedTextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SimpleSpinnerItemBinding {
    @NonNull
    private final SeslCheckedTextView rootView;
    @NonNull
    public final SeslCheckedTextView text1;

    private SimpleSpinnerItemBinding(@NonNull SeslCheckedTextView rootView, @NonNull SeslCheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    public SeslCheckedTextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand, so passing true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleSpinnerItemBinding bind(@NonNull View rootView) {
        // The root is cast directly because the layout is a single checked text view; a null root
        // throws with the argument name.
        if (rootView != null) {
            SeslCheckedTextView text1 = (SeslCheckedTextView) rootView;
            return new SimpleSpinnerItemBinding((SeslCheckedTextView) rootView, text1);
        }
        throw new NullPointerException("rootView");
    }
}
