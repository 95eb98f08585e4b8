/*
 * Exposes the do_not_show_checkbox layout's LinearLayout root and its checkbox as typed fields.
 * inflate creates the layout detached, optionally adds it to a parent, then calls bind. bind
 * requires the checkbox child and throws a NullPointerException with its resource name when it is
 * missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DoNotShowCheckboxBinding {
    @NonNull
    public final CheckBox doNotShowAgain;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static DoNotShowCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DoNotShowCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps bind working on the layout root even when parent is given for
        // layout params.
        View root = inflater.inflate(R.layout.do_not_show_checkbox, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static DoNotShowCheckboxBinding bind(@NonNull View rootView) {
        int id = R.id.do_not_show_again;
        // findChildViewById searches the children of rootView for this ID.
        CheckBox doNotShowAgain = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (doNotShowAgain != null) {
            // The cast requires the layout root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new DoNotShowCheckboxBinding((LinearLayout) rootView, doNotShowAgain);
        }
        // The message names the missing ID via its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private DoNotShowCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox doNotShowAgain) {
        this.rootView = rootView;
        this.doNotShowAgain = doNotShowAgain;
    }
}
