package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import u4.a_2;

/**
 * Binding for R.layout.fragment_pin_input. The root must be a LinearLayout, and all four child
 * views must exist.
 */
public final class FragmentPinInputBinding {
    @d.o0_2
    public final TextView pinError;
    @d.o0_2
    public final TextView pinForgottenLink;
    @d.o0_2
    public final EditText pinInput;
    @d.o0_2
    public final View pinInputUnderline;
    @d.o0_2
    private final LinearLayout rootView;

    private FragmentPinInputBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 TextView pinError, @d.o0_2 TextView pinForgottenLink, @d.o0_2 EditText pinInput, @d.o0_2 View pinInputUnderline) {
        this.rootView = rootView;
        this.pinError = pinError;
        this.pinForgottenLink = pinForgottenLink;
        this.pinInput = pinInput;
        this.pinInputUnderline = pinInputUnderline;
    }

    @d.o0_2
    public static FragmentPinInputBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static FragmentPinInputBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root, not the parent, is what bind() receives. addView
        // then attaches it on request and fails if parent is null.
        View root = inflater.inflate(R.layout.fragment_pin_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static FragmentPinInputBinding bind(@d.o0_2 View rootView) {
        // Each lookup overwrites id first, so the exception names the first missing view. The
        // order is error, forgotten link, input, underline.
        int id = R.id.pin_error;
        TextView pinError = (TextView) a_2.a(rootView, id);
        if (pinError != null) {
            id = R.id.pin_forgotten_link;
            TextView pinForgottenLink = (TextView) a_2.a(rootView, id);
            if (pinForgottenLink != null) {
                id = R.id.pin_input;
                EditText pinInput = (EditText) a_2.a(rootView, id);
                if (pinInput != null) {
                    id = R.id.pin_input_underline;
                    // No cast here: the underline is kept as a plain View, so any view type with
                    // this id satisfies it.
                    View pinInputUnderline = a_2.a(rootView, id);
                    if (pinInputUnderline != null) {
                        return new FragmentPinInputBinding((LinearLayout) rootView, pinError, pinForgottenLink, pinInput, pinInputUnderline);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @d.o0_2
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
