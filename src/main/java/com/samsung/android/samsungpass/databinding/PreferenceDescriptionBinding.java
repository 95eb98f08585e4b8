/*
 * Wraps the preference_description layout, a LinearLayout root holding one TextView, and exposes
 * that text as textDescription. The inflate overloads inflate the layout unattached, add the root
 * to parent when asked, and pass it to bind. bind needs the text_description child and a
 * LinearLayout root.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class PreferenceDescriptionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public static PreferenceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static PreferenceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.preference_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private PreferenceDescriptionBinding(@NonNull LinearLayout rootView2, @NonNull TextView textView) {
        this.rootView = rootView2;
        this.textDescription = textView;
    }

    @NonNull
    public static PreferenceDescriptionBinding bind(@NonNull View rootView2) {
        int i = R.id.text_description;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, i);
        if (textView != null) {
            return new PreferenceDescriptionBinding((LinearLayout) rootView2, textView);
        }
        // Reached only when text_description is absent. The message appends the resource name that
        // getResourceName returns for the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
