/*
 * Declares the data-binding base type for the QR-code import screen and exposes its preview image
 * as a field. The static inflate and bind methods hand the layout resource to ViewDataBinding,
 * which creates the concrete binding for that layout. The overloads without a component argument
 * pass null as the component and delegate to the deprecated ones.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityImportQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView preview;

    public ActivityImportQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView preview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
    }

    @NonNull
    public static ActivityImportQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ActivityImportQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and, when attachToRoot is true, adds it to root,
        // then returns the binding created for that layout.
        return (ActivityImportQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_import_qr_code, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityImportQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityImportQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityImportQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_import_qr_code, null, false, component);
    }

    public static ActivityImportQrCodeBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityImportQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind binds an existing view tree inflated from this layout, using the
        // given component.
        return (ActivityImportQrCodeBinding) ViewDataBinding.bind(component, view, R.layout.activity_import_qr_code);
    }
}
