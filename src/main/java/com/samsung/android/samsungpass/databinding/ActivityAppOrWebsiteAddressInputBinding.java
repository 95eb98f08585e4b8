/*
 * Declares the data-binding contract for the app-or-website address input screen: public view
 * fields, a bindable view model slot and static factories. The factories hand the layout ID to
 * ViewDataBinding, which inflates or binds the tree and returns the generated subclass that
 * implements setViewmodel. The cast to this type relies on that layout being mapped to such a
 * subclass. The non-deprecated forms call DataBindingUtil.getDefaultComponent and then delegate to
 * the deprecated forms with a null component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.websignin.ui.idpass.AppOrWebsiteAddressInputViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityAppOrWebsiteAddressInputBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView appList;
    @NonNull
    public final TextView appSubHeader;
    @NonNull
    public final BottomNavigationView bottomNavigationBar;
    @NonNull
    public final SeslLinearLayout listContainer;
    /**
     * Holds the view model passed to setViewmodel. It is protected, so the generated subclass
     * stores into it directly.
     */
    @Bindable
    protected AppOrWebsiteAddressInputViewModel mViewmodel;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText websiteInput;
    @NonNull
    public final SeslLinearLayout websiteInputLayout;
    @NonNull
    public final TextView websiteSubHeader;

    /**
     * Implemented by the generated subclass; getViewmodel returns whatever was last stored in
     * mViewmodel.
     */
    public abstract void setViewmodel(@Nullable AppOrWebsiteAddressInputViewModel appOrWebsiteAddressInputViewModel);

    /**
     * Views arrive already resolved, so this constructor only stores them; the first three
     * arguments go unchanged to ViewDataBinding.
     */
    public ActivityAppOrWebsiteAddressInputBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView appList2, TextView appSubHeader2, BottomNavigationView bottomNavigationBar2, SeslLinearLayout listContainer2, Toolbar toolbar2, EditText websiteInput2, SeslLinearLayout websiteInputLayout2, TextView websiteSubHeader2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appList = appList2;
        this.appSubHeader = appSubHeader2;
        this.bottomNavigationBar = bottomNavigationBar2;
        this.listContainer = listContainer2;
        this.toolbar = toolbar2;
        this.websiteInput = websiteInput2;
        this.websiteInputLayout = websiteInputLayout2;
        this.websiteSubHeader = websiteSubHeader2;
    }

    @Nullable
    public AppOrWebsiteAddressInputViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @NonNull
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component's result is discarded, and a null component is passed on instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and view lookup happen inside ViewDataBinding.inflateInternal, which builds
        // the binding class registered for this layout ID; the cast assumes that class extends
        // this one.
        return (ActivityAppOrWebsiteAddressInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_or_website_address_input, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with no parent, so the root is inflated detached.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAppOrWebsiteAddressInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_or_website_address_input, null, false, component);
    }

    /**
     * Binds an existing view tree instead of inflating one; the view must be a root of this layout
     * for the cast to succeed.
     */
    public static ActivityAppOrWebsiteAddressInputBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityAppOrWebsiteAddressInputBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the inherited ViewDataBinding.bind, with the component first and the layout ID
        // last, to map the existing views and build the registered binding.
        return (ActivityAppOrWebsiteAddressInputBinding) bind(component, view, R.layout.activity_app_or_website_address_input);
    }
}
