/*
 * Declares the data-binding class for the generate_password_dialog layout, with typed final fields
 * for six of its views. Each static inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the library
 * builds the concrete subclass. Overloads without a component argument delegate to the deprecated
 * ones, passing a null component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract, so callers get instances only through these factories, which cast the library's result
 * to this type.
 */
public abstract class GeneratePasswordDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton GenerateRandomStringReload;

    @NonNull
    public final MaxLargeSizeTextView excludeSymbolText;

    @NonNull
    public final AppCompatCheckBox excludingSymbols;

    @NonNull
    public final LinearLayout excludingSymbolsLayout;

    @NonNull
    public final RelativeLayout generateItemEditLayout;

    @NonNull
    public final MaxLargeSizeTextView generateItemEditPassword;

    /**
     * Stores the views that the subclass pulls from its bindings array. _localFieldCount is passed
     * straight to the superclass.
     */
    public GeneratePasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton GenerateRandomStringReload, MaxLargeSizeTextView excludeSymbolText, AppCompatCheckBox excludingSymbols, LinearLayout excludingSymbolsLayout, RelativeLayout generateItemEditLayout, MaxLargeSizeTextView generateItemEditPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.GenerateRandomStringReload = GenerateRandomStringReload;
        this.excludeSymbolText = excludeSymbolText;
        this.excludingSymbols = excludingSymbols;
        this.excludingSymbolsLayout = excludingSymbolsLayout;
        this.generateItemEditLayout = generateItemEditLayout;
        this.generateItemEditPassword = generateItemEditPassword;
    }

    @NonNull
    public static GeneratePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // the default component is looked up, but no component is passed on
        DataBindingUtil.getDefaultComponent();
        // With null as the second argument, the only matching two-argument overload is the
        // deprecated (LayoutInflater, Object) one, so this inflates with no parent and a null
        // component.
        return inflate(inflater, null);
    }

    @NonNull
    public static GeneratePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with a null component. As with any inflation,
        // attachToRoot set to true needs a non-null root.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static GeneratePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.generate_password_dialog and returns its binding,
        // which is cast here. The cast fails if the layout yields a binding of another type.
        return (GeneratePasswordDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.generate_password_dialog, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GeneratePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GeneratePasswordDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.generate_password_dialog, null, false, component);
    }

    /**
     * Like inflate, this drops the looked-up default component and forwards with null.
     */
    public static GeneratePasswordDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static GeneratePasswordDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view against this layout id and casts the returned binding.
        return (GeneratePasswordDialogBinding) ViewDataBinding.bind(component, view, R.layout.generate_password_dialog);
    }
}
