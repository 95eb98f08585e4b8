/*
 * Gives typed access to the PIN entry views of the fragment_pin_input layout: an error TextView, a
 * link TextView, the EditText and an underline View. inflate builds the tree and hands its
 * LinearLayout root to bind. bind looks the four views up in order and throws NullPointerException
 * naming the first one missing. Because the binding is only constructed after every lookup
 * succeeds, all fields are non-null for its lifetime.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPinInputBinding {
    @androidx.annotation.NonNull
    public final TextView pinError;
    @androidx.annotation.NonNull
    public final TextView pinForgottenLink;
    @androidx.annotation.NonNull
    public final EditText pinInput;
    @androidx.annotation.NonNull
    public final View pinInputUnderline;
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    private FragmentPinInputBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView pinError, @androidx.annotation.NonNull TextView pinForgottenLink, @androidx.annotation.NonNull EditText pinInput, @androidx.annotation.NonNull View pinInputUnderline) {
        this.rootView = rootView;
        this.pinError = pinError;
        this.pinForgottenLink = pinForgottenLink;
        this.pinInput = pinInput;
        this.pinInputUnderline = pinInputUnderline;
    }

    @androidx.annotation.NonNull
    public static FragmentPinInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPinInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the return value is the layout root that bind casts.
        // Attaching is done separately, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pin_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPinInputBinding bind(@androidx.annotation.NonNull View rootView) {
        // id always holds the ID of the lookup in progress. If, say, pin_input is missing, the
        // throw at the end reports R.id.pin_input, because the later pin_input_underline step is
        // never reached.
        int id = R.id.pin_error;
        TextView pinError = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (pinError != null) {
            id = R.id.pin_forgotten_link;
            TextView pinForgottenLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pinForgottenLink != null) {
                id = R.id.pin_input;
                EditText pinInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (pinInput != null) {
                    id = R.id.pin_input_underline;
                    // Kept as a plain View with no cast, so the layout may use any view type for
                    // the underline without a ClassCastException.
                    View pinInputUnderline = ViewBindings.findChildViewById(rootView, id);
                    if (pinInputUnderline != null) {
                        // The root must be a LinearLayout. A root of any other type throws
                        // ClassCastException after all four lookups have succeeded.
                        return new FragmentPinInputBinding((LinearLayout) rootView, pinError, pinForgottenLink, pinInput, pinInputUnderline);
                    }
                }
            }
        }
        // Reached only through a failed lookup, since every fully successful path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
