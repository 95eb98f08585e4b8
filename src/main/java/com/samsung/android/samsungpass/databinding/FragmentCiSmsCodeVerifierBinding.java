/*
 * Holds direct references to the views of the fragment_ci_sms_code_verifier layout, whose root is
 * a FrameLayout. Callers either inflate the layout through an inflate overload or wrap an existing
 * tree with bind. Both paths end in bind, which looks up each child by id and builds the instance
 * through the private constructor. The class keeps no state beyond these fixed references and does
 * no rebinding.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentCiSmsCodeVerifierBinding {
    @NonNull
    public final TextView errorMessageText;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final Button requestAgain;
    /**
     * Private, so the root is exposed as a View through getRoot and as a FrameLayout through
     * getRootFrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout smsCodeVerificationBottomBarLayout;
    @NonNull
    public final TextView smsCodeVerifierDescription;
    @NonNull
    public final TextView smsCodeVerifierExpirationSecond;
    @NonNull
    public final BottomNavigationView smsVerifyBottomNavigationBar;

    @NonNull
    public static FragmentCiSmsCodeVerifierBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the root gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootFrameLayout();
    }

    @NonNull
    public static FragmentCiSmsCodeVerifierBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false and adds the view by hand when z is true, so
        // viewGroup must be non-null whenever z is true. The binding's root is the inflated view,
        // not viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_ci_sms_code_verifier, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public FrameLayout getRootFrameLayout() {
        return this.rootView;
    }

    /**
     * Reached only through bind, which has already checked every argument for null.
     */
    private FragmentCiSmsCodeVerifierBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull EditText editText, @NonNull Button button, @NonNull LinearLayout linearLayout, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull BottomNavigationView bottomNavigationView) {
        this.rootView = frameLayout;
        this.errorMessageText = textView;
        this.inputField = editText;
        this.requestAgain = button;
        this.smsCodeVerificationBottomBarLayout = linearLayout;
        this.smsCodeVerifierDescription = textView2;
        this.smsCodeVerifierExpirationSecond = textView3;
        this.smsVerifyBottomNavigationBar = bottomNavigationView;
    }

    @NonNull
    public static FragmentCiSmsCodeVerifierBinding bind(@NonNull View view) {
        // Holds the id of the first missing view, used for the error message.
        int i;
        // Ids are checked in a fixed order and the first missing one wins; if both input_field and
        // request_again are absent, the message names input_field.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.error_message_text);
        if (textView != null) {
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.input_field);
            if (editText != null) {
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.request_again);
                if (button != null) {
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.sms_code_verification_bottom_bar_layout);
                    if (linearLayout != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.sms_code_verifier_description);
                        if (textView2 != null) {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.sms_code_verifier_expiration_second);
                            if (textView3 != null) {
                                BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, R.id.sms_verify_bottom_navigation_bar);
                                if (bottomNavigationView != null) {
                                    // The root is cast to FrameLayout, so a tree with a different
                                    // root type throws ClassCastException instead of the
                                    // missing-view error.
                                    return new FragmentCiSmsCodeVerifierBinding((FrameLayout) view, textView, editText, button, linearLayout, textView2, textView3, bottomNavigationView);
                                }
                                i = R.id.sms_verify_bottom_navigation_bar;
                            } else {
                                i = R.id.sms_code_verifier_expiration_second;
                            }
                        } else {
                            i = R.id.sms_code_verifier_description;
                        }
                    } else {
                        i = R.id.sms_code_verification_bottom_bar_layout;
                    }
                } else {
                    i = R.id.request_again;
                }
            } else {
                i = R.id.input_field;
            }
        } else {
            i = R.id.error_message_text;
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
