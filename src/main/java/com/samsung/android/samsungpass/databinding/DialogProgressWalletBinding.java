/*
 * Abstract data-binding type for the dialog_progress_wallet layout. It exposes a MaxSizeTextView
 * for the loading message and a SeslProgressBar for progress. The static inflate and bind
 * overloads pass the layout id to ViewDataBinding. That builds the concrete subclass, which
 * supplies both views through the constructor. The non-deprecated overloads call
 * DataBindingUtil.getDefaultComponent, ignore its result and pass null as the component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogProgressWalletBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the subclass maps; never null.
     */
    @NonNull
    public final MaxSizeTextView loadingMessage;
    @NonNull
    public final SeslProgressBar progress;

    @NonNull
    public static DialogProgressWalletBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The default component's value is discarded; the call continues with a null component.
        return inflate(inflater, null);
    }

    @NonNull
    public static DialogProgressWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    @Deprecated
    public static DialogProgressWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal is generic, so its result is returned as this type without an explicit
        // cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress_wallet, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static DialogProgressWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress_wallet, null, false, component);
    }

    public static DialogProgressWalletBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DialogProgressWalletBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from dialog_progress_wallet; the cast assumes
        // ViewDataBinding builds a binding of this type for that layout id.
        return (DialogProgressWalletBinding) ViewDataBinding.bind(component, view, R.layout.dialog_progress_wallet);
    }

    /**
     * The SeslProgressBar parameter is stored in the field progress; argument order is message
     * first, then progress bar.
     */
    public DialogProgressWalletBinding(Object _bindingComponent, View _root, int _localFieldCount, MaxSizeTextView loadingMessage, SeslProgressBar seslProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingMessage = loadingMessage;
        this.progress = seslProgressBar;
    }
}
