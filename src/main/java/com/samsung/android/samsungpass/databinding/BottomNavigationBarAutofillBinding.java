/*
 * Declares the typed holder for the bottom_navigation_bar_autofill layout: a root LinearLayout,
 * bottomBar, around one BottomNavigationView. The bind and inflate overloads all lead into
 * ViewDataBinding.bind or inflateInternal with that layout id and cast the result. The short forms
 * pass a null component object to their deprecated counterparts, and the return value of
 * getDefaultComponent is dropped.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class BottomNavigationBarAutofillBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final BottomNavigationView editBottomNavigationBar;

    /**
     * The first view is the root and the second is the navigation bar. Subclasses fix this order
     * when they index the mapped view array.
     */
    public BottomNavigationBarAutofillBinding(Object obj, View view, int i, LinearLayout linearLayout, BottomNavigationView bottomNavigationView) {
        super(obj, view, i);
        this.bottomBar = linearLayout;
        this.editBottomNavigationBar = bottomNavigationView;
    }

    public static BottomNavigationBarAutofillBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @NonNull
    public static BottomNavigationBarAutofillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    public static BottomNavigationBarAutofillBinding bind(@NonNull View view, @Nullable Object obj) {
        return (BottomNavigationBarAutofillBinding) ViewDataBinding.bind(obj, view, R.layout.bottom_navigation_bar_autofill);
    }

    @Deprecated
    @NonNull
    public static BottomNavigationBarAutofillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is forwarded as the flag for attaching the root to viewGroup.
        return (BottomNavigationBarAutofillBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_autofill, viewGroup, z, obj);
    }

    @NonNull
    public static BottomNavigationBarAutofillBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates without a parent or attachment, so the caller must add getRoot to a container
        // itself.
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static BottomNavigationBarAutofillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (BottomNavigationBarAutofillBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_autofill, (ViewGroup) null, false, obj);
    }
}
