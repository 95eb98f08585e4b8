/*
 * Declares the typed holder for the bottom_navigation_bar_ci_fragment layout with data binding:
 * ciBottomBar is the root LinearLayout and ciBottomNavigationBar is the navigation view inside it.
 * Six static overloads reach the library in two ways, either bind on an existing view or
 * inflateInternal with the layout id, and each casts the returned binding to this type. The
 * non-deprecated overloads supply a null component object.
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

public abstract class BottomNavigationBarCiFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ciBottomBar;

    @NonNull
    public final BottomNavigationView ciBottomNavigationBar;

    /**
     * The int i passes straight to the ViewDataBinding constructor. The view order, root then
     * navigation bar, must match what the subclass passes.
     */
    public BottomNavigationBarCiFragmentBinding(Object obj, View view, int i, LinearLayout linearLayout, BottomNavigationView bottomNavigationView) {
        super(obj, view, i);
        this.ciBottomBar = linearLayout;
        this.ciBottomNavigationBar = bottomNavigationView;
    }

    public static BottomNavigationBarCiFragmentBinding bind(@NonNull View view) {
        // The default component is fetched but not used, and the call goes on with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @NonNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    public static BottomNavigationBarCiFragmentBinding bind(@NonNull View view, @Nullable Object obj) {
        return (BottomNavigationBarCiFragmentBinding) ViewDataBinding.bind(obj, view, R.layout.bottom_navigation_bar_ci_fragment);
    }

    @Deprecated
    @NonNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (BottomNavigationBarCiFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_ci_fragment, viewGroup, z, obj);
    }

    @NonNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // A null parent and a false attach flag give an unattached root that the caller places
        // itself.
        return (BottomNavigationBarCiFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_ci_fragment, (ViewGroup) null, false, obj);
    }
}
