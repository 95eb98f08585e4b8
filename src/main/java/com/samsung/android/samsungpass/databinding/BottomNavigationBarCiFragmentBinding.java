package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;

import annotation.MaybeNull;
import annotation.NeverNull;

/**
 * Abstract base for the bottom bar of the layout named ci_fragment, with a LinearLayout root and a
 * navigation view.
 */
public abstract class BottomNavigationBarCiFragmentBinding extends ViewDataBinding {
    @NeverNull
    public final LinearLayout ciBottomBar;

    @NeverNull
    public final BottomNavigationView ciBottomNavigationBar;

    public BottomNavigationBarCiFragmentBinding(Object obj, View view, int i, LinearLayout linearLayout, BottomNavigationView bottomNavigationView) {
        super(obj, view, i);
        this.ciBottomBar = linearLayout;
        this.ciBottomNavigationBar = bottomNavigationView;
    }

    public static BottomNavigationBarCiFragmentBinding bind(@NeverNull View view) {
        // The default component is fetched but not used; a null component goes to the overload.
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @NeverNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull ViewGroup viewGroup, boolean z) {
        // Forwards the parent and z together with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    public static BottomNavigationBarCiFragmentBinding bind(@NeverNull View view, @MaybeNull Object obj) {
        // The cast assumes the view came from bottom_navigation_bar_ci_fragment.
        return (BottomNavigationBarCiFragmentBinding) ViewDataBinding.bind(obj, view, R.layout.bottom_navigation_bar_ci_fragment);
    }

    @Deprecated
    @NeverNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull ViewGroup viewGroup, boolean z, @MaybeNull Object obj) {
        // When z is true, the library attaches the inflated root to viewGroup.
        return (BottomNavigationBarCiFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_ci_fragment, viewGroup, z, obj);
    }

    @NeverNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NeverNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NeverNull
    public static BottomNavigationBarCiFragmentBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull Object obj) {
        // A null parent and a false attach leave the root detached, with no container layout
        // params.
        return (BottomNavigationBarCiFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_ci_fragment, (ViewGroup) null, false, obj);
    }
}
