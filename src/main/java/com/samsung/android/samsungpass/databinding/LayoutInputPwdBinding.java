/*
 * Binds the password-entry layout: two text-input layouts with their edit fields, descriptive
 * texts and a bottom navigation bar. inflate builds the view tree and hands it to bind. bind
 * resolves each child by ID in a fixed order and stops at the first one it cannot find, throwing
 * an exception that names it. A successful bind returns a holder with final fields that can be
 * used without null checks.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.EmptyableTextInputLayout;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LayoutInputPwdBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaxLargeSizeTextView confirmPwdInfoText;
    @NonNull
    public final MaxLargeSizeTextView desc;
    @NonNull
    public final MaxSizeEditText inputConfirmPassword;
    @NonNull
    public final EmptyableTextInputLayout inputConfirmPwdField;
    @NonNull
    public final MaxSizeEditText inputPassword;
    @NonNull
    public final EmptyableTextInputLayout inputPwdField;
    @NonNull
    public final ConstraintLayout inputPwdLayout;
    @NonNull
    public final MaxLargeSizeTextView pwdInfoText;
    @NonNull
    public final BottomNavigationView pwdLayoutBtn;
    private LayoutInputPwdBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaxLargeSizeTextView confirmPwdInfoText,
                                  @NonNull MaxLargeSizeTextView desc,
                                  @NonNull MaxSizeEditText inputConfirmPassword,
                                  @NonNull EmptyableTextInputLayout inputConfirmPwdField,
                                  @NonNull MaxSizeEditText inputPassword,
                                  @NonNull EmptyableTextInputLayout inputPwdField,
                                  @NonNull ConstraintLayout inputPwdLayout,
                                  @NonNull MaxLargeSizeTextView pwdInfoText,
                                  @NonNull BottomNavigationView pwdLayoutBtn) {
        this.rootView = rootView;
        this.confirmPwdInfoText = confirmPwdInfoText;
        this.desc = desc;
        this.inputConfirmPassword = inputConfirmPassword;
        this.inputConfirmPwdField = inputConfirmPwdField;
        this.inputPassword = inputPassword;
        this.inputPwdField = inputPwdField;
        this.inputPwdLayout = inputPwdLayout;
        this.pwdInfoText = pwdInfoText;
        this.pwdLayoutBtn = pwdLayoutBtn;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that leaves the view unparented.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInputPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so the root gets the parent's layout params
        // but is added by hand. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_input_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInputPwdBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // id is updated before each lookup, so when a break leaves this block the code after it
        // knows which ID failed.
        missingId: {
            id = R.id.confirm_pwd_info_text;
            MaxLargeSizeTextView confirmPwdInfoText = ViewBindings.findChildViewById(rootView, id);
            if (confirmPwdInfoText == null) {
                break missingId;
            }

            id = R.id.desc;
            MaxLargeSizeTextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.input_confirm_password;
            // The generic lookup result is cast to the declared type on assignment, so a view of
            // another class under this ID throws ClassCastException here.
            MaxSizeEditText inputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputConfirmPassword == null) {
                break missingId;
            }

            id = R.id.input_confirm_pwd_field;
            EmptyableTextInputLayout inputConfirmPwdField = ViewBindings.findChildViewById(rootView, id);
            if (inputConfirmPwdField == null) {
                break missingId;
            }

            id = R.id.input_password;
            MaxSizeEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) {
                break missingId;
            }

            id = R.id.input_pwd_field;
            EmptyableTextInputLayout inputPwdField = ViewBindings.findChildViewById(rootView, id);
            if (inputPwdField == null) {
                break missingId;
            }

            // No lookup for the root: it is cast directly because the child search looks only
            // below rootView, so bind requires a ConstraintLayout root.
            ConstraintLayout inputPwdLayout = (ConstraintLayout) rootView;

            id = R.id.pwd_info_text;
            MaxLargeSizeTextView pwdInfoText = ViewBindings.findChildViewById(rootView, id);
            if (pwdInfoText == null) {
                break missingId;
            }

            id = R.id.pwd_layout_btn;
            BottomNavigationView pwdLayoutBtn = ViewBindings.findChildViewById(rootView, id);
            if (pwdLayoutBtn == null) {
                break missingId;
            }

            // rootView appears twice in the argument list, once as the private root and once as
            // inputPwdLayout.
            return new LayoutInputPwdBinding((ConstraintLayout) rootView, confirmPwdInfoText, desc,
                    inputConfirmPassword, inputConfirmPwdField, inputPassword, inputPwdField,
                    inputPwdLayout, pwdInfoText, pwdLayoutBtn);
        }
        // Reached only after a break. The resource name is fetched for the ID that failed and
        // thrown as a NullPointerException; for example, a name ending in id/pwd_layout_btn when
        // the navigation bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
