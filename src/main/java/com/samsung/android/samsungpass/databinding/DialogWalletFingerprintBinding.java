/*
 * Declares the typed view fields for the dialog_wallet_fingerprint data-binding layout: a message
 * text, a progress bar and a lock-screen button. The static bind and inflate methods all funnel
 * into ViewDataBinding.bind or ViewDataBinding.inflateInternal with that layout ID, and the
 * library builds the concrete subclass. The overloads without a component pass null as the binding
 * component. The constructor only stores the child views, which subclasses resolve from the
 * inflated tree.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogWalletFingerprintBinding extends ViewDataBinding {

    @NonNull
    public final MaxSizeTextView dialogWalletFingerprintMessage;

    @NonNull
    public final SeslProgressBar dialogWalletFingerprintProgress;

    @NonNull
    public final MaxLargeSizeTextView useLockedScreenBtn;

    /**
     * bind expects a view inflated from dialog_wallet_fingerprint; the returned object is cast to
     * this type.
     */
    public static DialogWalletFingerprintBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return bind(view, null);
    }

    @NonNull
    public static DialogWalletFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static DialogWalletFingerprintBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID tells ViewDataBinding which binding class to create for view.
        return (DialogWalletFingerprintBinding) ViewDataBinding.bind(component, view, R.layout.dialog_wallet_fingerprint);
    }

    @Deprecated
    @NonNull
    public static DialogWalletFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal both inflates the layout and creates the binding, honouring root and
        // attachToRoot.
        return (DialogWalletFingerprintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wallet_fingerprint, root, attachToRoot, component);
    }

    @NonNull
    public static DialogWalletFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the detached overload with a null component, so the view is not added to
        // any parent.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static DialogWalletFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so layout params come only from the layout
        // itself.
        return (DialogWalletFingerprintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wallet_fingerprint, null, false, component);
    }

    /**
     * _localFieldCount is the number of observable fields the binding tracks; it is forwarded to
     * ViewDataBinding unchanged.
     */
    public DialogWalletFingerprintBinding(Object _bindingComponent, View _root, int _localFieldCount, MaxSizeTextView dialogWalletFingerprintMessage, SeslProgressBar dialogWalletFingerprintProgress, MaxLargeSizeTextView useLockedScreenBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogWalletFingerprintMessage = dialogWalletFingerprintMessage;
        this.dialogWalletFingerprintProgress = dialogWalletFingerprintProgress;
        this.useLockedScreenBtn = useLockedScreenBtn;
    }
}
