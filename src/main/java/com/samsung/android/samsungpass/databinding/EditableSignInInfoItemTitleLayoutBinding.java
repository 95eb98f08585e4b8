/*
 * Declares the typed views of the editable_sign_in_info_item_title_layout data-binding layout: an
 * editable title field, an error text and a header text. Each static factory resolves through
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal using that layout ID, and the library
 * chooses the concrete binding class. The overloads without a component pass null as the binding
 * component. Subclasses find the three views in the tree and pass them to the constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class EditableSignInInfoItemTitleLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText autofillItemEditTitle;

    @NonNull
    public final TextView autofillItemEditTitleError;

    @NonNull
    public final TextView autofillItemEditTitleHeader;

    /**
     * view must come from this layout, or the cast of the library's result fails.
     */
    public static EditableSignInInfoItemTitleLayoutBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with a null binding component.
        return bind(view, null);
    }

    @NonNull
    public static EditableSignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static EditableSignInInfoItemTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID selects which binding class ViewDataBinding creates for view.
        return (EditableSignInInfoItemTitleLayoutBinding) ViewDataBinding.bind(component, view, R.layout.editable_sign_in_info_item_title_layout);
    }

    @Deprecated
    @NonNull
    public static EditableSignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through to the inflater, so attaching requires a
        // non-null root.
        return (EditableSignInInfoItemTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.editable_sign_in_info_item_title_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EditableSignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Uses the detached overload, so the new view has no parent.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static EditableSignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so layout params come only from the layout file.
        return (EditableSignInInfoItemTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.editable_sign_in_info_item_title_layout, null, false, component);
    }

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable fields to track.
     */
    public EditableSignInInfoItemTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText autofillItemEditTitle, TextView autofillItemEditTitleError, TextView autofillItemEditTitleHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autofillItemEditTitle = autofillItemEditTitle;
        this.autofillItemEditTitleError = autofillItemEditTitleError;
        this.autofillItemEditTitleHeader = autofillItemEditTitleHeader;
    }
}
