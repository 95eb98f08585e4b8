/*
 * Abstract data-binding class for the activity_issuing_code layout, exposing its toolbar,
 * description container and three option text views as final fields. The static bind and inflate
 * overloads all lead into ViewDataBinding's bind or inflateInternal with this layout's ID, which
 * build the concrete binding and return it cast to this type. The forms without a component read
 * the default component but pass null in its place; the deprecated forms forward an explicit
 * component object.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Class ActivityIssuingCodeBinding.
 */
public abstract class ActivityIssuingCodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView enterSettingKey;

    @NonNull
    public final TextView importQrCode;

    @NonNull
    public final TextView scanQrCode;

    @NonNull
    public final LinearLayout setUpDesc;

    @NonNull
    public final Toolbar toolbar;

    public static ActivityIssuingCodeBinding bind(
            @NonNull View view
    ) {
        // The default component is read and discarded; null goes forward as the component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static ActivityIssuingCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        DataBindingUtil.getDefaultComponent();
        // Forwards attachToParent unchanged, so attaching is left to inflateInternal.
        return inflate(inflater, parent, attachToParent, null);
    }

    @Deprecated
    public static ActivityIssuingCodeBinding bind(
            @NonNull View view,
            @Nullable Object component
    ) {
        // Builds the binding for a view already inflated from activity_issuing_code; the cast
        // holds only for a view from that layout.
        return (ActivityIssuingCodeBinding) bind(component, view, R.layout.activity_issuing_code);
    }

    @Deprecated
    @NonNull
    public static ActivityIssuingCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // inflateInternal inflates the layout into parent, attaching only when attachToParent is
        // true, and returns the binding built for it.
        return (ActivityIssuingCodeBinding) inflateInternal(inflater, R.layout.activity_issuing_code, parent, attachToParent, component);
    }

    @NonNull
    public static ActivityIssuingCodeBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        DataBindingUtil.getDefaultComponent();
        // Goes through the deprecated two-argument overload, which inflates with no parent and
        // never attaches.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityIssuingCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // A null parent with attach false means the caller must place the returned root itself.
        return (ActivityIssuingCodeBinding) inflateInternal(inflater, R.layout.activity_issuing_code, null, false, component);
    }

    /**
     * Called by the concrete subclass with views it has already mapped; localFieldCount is the
     * number of observable fields the binding tracks.
     */
    public ActivityIssuingCodeBinding(
            Object component,
            View view,
            int localFieldCount,
            TextView enterSettingKey,
            TextView importQrCode,
            TextView scanQrCode,
            LinearLayout setUpDesc,
            Toolbar toolbar
    ) {
        super(component, view, localFieldCount);
        this.enterSettingKey = enterSettingKey;
        this.importQrCode = importQrCode;
        this.scanQrCode = scanQrCode;
        this.setUpDesc = setUpDesc;
        this.toolbar = toolbar;
    }
}
