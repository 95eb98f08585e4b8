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

import d.o0_2;
import d.q0_2;

/**
 * Data-binding base for R.layout.generate_password_dialog. The layout declares no variables, and
 * the generated implementation supplies the binding logic.
 */
public abstract class GeneratePasswordDialogBinding extends ViewDataBinding {

    @o0_2
    public final ImageButton GenerateRandomStringReload;

    @o0_2
    public final MaxLargeSizeTextView excludeSymbolText;

    @o0_2
    public final AppCompatCheckBox excludingSymbols;

    @o0_2
    public final LinearLayout excludingSymbolsLayout;

    @o0_2
    public final RelativeLayout generateItemEditLayout;

    @o0_2
    public final MaxLargeSizeTextView generateItemEditPassword;

    /**
     * Field order matches the arguments passed by GeneratePasswordDialogBindingImpl, which cast
     * each entry of its bindings array to these types.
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

    @o0_2
    public static GeneratePasswordDialogBinding inflate(@o0_2 LayoutInflater inflater) {
        // the default component is looked up, but no component is passed on
        DataBindingUtil.getDefaultComponent();
        // This goes through the deprecated overload with a null component, so the root is inflated
        // without a parent and without attaching.
        return inflate(inflater, null);
    }

    @o0_2
    public static GeneratePasswordDialogBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot) {
        // As above, the looked-up component is not used; null is passed as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @o0_2
    public static GeneratePasswordDialogBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
        // Which concrete binding class comes back is decided by the data-binding mapper for this
        // layout ID. The cast assumes it is a GeneratePasswordDialogBinding.
        return (GeneratePasswordDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.generate_password_dialog, root, attachToRoot, component);
    }

    @Deprecated
    @o0_2
    public static GeneratePasswordDialogBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 Object component) {
        // Same as the four-argument form with no parent and attachToRoot false.
        return (GeneratePasswordDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.generate_password_dialog, null, false, component);
    }

    /**
     * Binds to an already inflated view. The view must come from R.layout.generate_password_dialog
     * for the cast in the overload below to hold.
     */
    public static GeneratePasswordDialogBinding bind(@o0_2 View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static GeneratePasswordDialogBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (GeneratePasswordDialogBinding) ViewDataBinding.bind(component, view, R.layout.generate_password_dialog);
    }
}
