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
 * Abstract base for the autofill bottom bar; the subclass supplies the LinearLayout root and the
 * navigation view.
 */
public abstract class BottomNavigationBarAutofillBinding extends ViewDataBinding {
    @NeverNull
    public final LinearLayout bottomBar;

    @NeverNull
    public final BottomNavigationView editBottomNavigationBar;

    public BottomNavigationBarAutofillBinding(Object obj, View view, int i, LinearLayout linearLayout, BottomNavigationView bottomNavigationView) {
        super(obj, view, i);
        this.bottomBar = linearLayout;
        this.editBottomNavigationBar = bottomNavigationView;
    }

    public static BottomNavigationBarAutofillBinding bind(@NeverNull View view) {
        // The result of getDefaultComponent is discarded, and binding proceeds with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @NeverNull
    public static BottomNavigationBarAutofillBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        // A null component is passed, so only the parent and z affect inflation.
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    public static BottomNavigationBarAutofillBinding bind(@NeverNull View view, @MaybeNull Object obj) {
        // The cast assumes the view was inflated from bottom_navigation_bar_autofill.
        return (BottomNavigationBarAutofillBinding) ViewDataBinding.bind(obj, view, R.layout.bottom_navigation_bar_autofill);
    }

    @Deprecated
    @NeverNull
    public static BottomNavigationBarAutofillBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull ViewGroup viewGroup, boolean z, @MaybeNull Object obj) {
        // The library inflates with this parent and attaches the root only when z is true.
        return (BottomNavigationBarAutofillBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_autofill, viewGroup, z, obj);
    }

    @NeverNull
    public static BottomNavigationBarAutofillBinding inflate(@NeverNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NeverNull
    public static BottomNavigationBarAutofillBinding inflate(@NeverNull LayoutInflater layoutInflater, @MaybeNull Object obj) {
        // With no parent, the root is inflated detached and gets no container layout params.
        return (BottomNavigationBarAutofillBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_navigation_bar_autofill, (ViewGroup) null, false, obj);
    }
}
