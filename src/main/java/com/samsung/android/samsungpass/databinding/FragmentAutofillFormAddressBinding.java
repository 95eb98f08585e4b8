/*
 * Binds the address form fragment layout to typed references: a toolbar, two included layouts held
 * as their own bindings, a constraint container, an inner linear container and a progress bar.
 * Each static factory ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.fragment_autofill_form_address. The library picks the concrete binding for that layout,
 * and the cast narrows it to this type. Subclasses pass the views they resolved to the public
 * constructor, which stores them in the final fields.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillFormAddressBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    /**
     * This is the binding of an included layout rather than a view, and its own views are reached
     * through it. The navigation bar field below is the same kind.
     */
    @NonNull
    public final BottomBarEditDeleteBinding bottomBarEditDelete;
    @NonNull
    public final BottomNavigationBarAutofillBinding bottomNavigationBar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LinearLayout containerView;
    @NonNull
    public final SeslProgressBar progressBar;

    /**
     * Passes a null component to the two-argument bind, so the view must already be the root of
     * this layout.
     */
    public static FragmentAutofillFormAddressBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * When z is true the inflated root is attached to viewGroup. The four-argument overload does
     * the work with a null component.
     */
    @NonNull
    public static FragmentAutofillFormAddressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    /**
     * The layout id tells the library which binding to build for the given view.
     */
    @Deprecated
    public static FragmentAutofillFormAddressBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentAutofillFormAddressBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_form_address);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormAddressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentAutofillFormAddressBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_form_address, viewGroup, z, obj);
    }

    /**
     * Resolves to the two-argument overload that takes an Object, so the layout is inflated with
     * no parent and left unattached.
     */
    @NonNull
    public static FragmentAutofillFormAddressBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * i goes to ViewDataBinding as the number of observed fields. The concrete class in this
     * package passes 2, one per included binding.
     */
    public FragmentAutofillFormAddressBinding(Object obj, View view, int i, Toolbar toolbar, BottomBarEditDeleteBinding bottomBarEditDeleteBinding, BottomNavigationBarAutofillBinding bottomNavigationBarAutofillBinding, ConstraintLayout constraintLayout, LinearLayout linearLayout, SeslProgressBar seslProgressBar) {
        super(obj, view, i);
        this.appBarToolbar = toolbar;
        this.bottomBarEditDelete = bottomBarEditDeleteBinding;
        this.bottomNavigationBar = bottomNavigationBarAutofillBinding;
        this.container = constraintLayout;
        this.containerView = linearLayout;
        this.progressBar = seslProgressBar;
    }

    /**
     * Same as inflating with a null parent and z false, with obj as the component.
     */
    @Deprecated
    @NonNull
    public static FragmentAutofillFormAddressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FragmentAutofillFormAddressBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_form_address, null, false, obj);
    }
}
