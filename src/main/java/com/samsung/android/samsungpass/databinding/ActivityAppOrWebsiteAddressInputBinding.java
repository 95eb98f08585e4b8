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

import d.o0_2;
import d.q0_2;

public abstract class ActivityAppOrWebsiteAddressInputBinding extends ViewDataBinding {
    @o0_2
    public final RecyclerView appList;
    @o0_2
    public final TextView appSubHeader;
    @o0_2
    public final BottomNavigationView bottomNavigationBar;
    @o0_2
    public final SeslLinearLayout listContainer;
    @Bindable
    protected AppOrWebsiteAddressInputViewModel mViewmodel;
    @o0_2
    public final Toolbar toolbar;
    @o0_2
    public final EditText websiteInput;
    @o0_2
    public final SeslLinearLayout websiteInputLayout;
    @o0_2
    public final TextView websiteSubHeader;

    public abstract void setViewmodel(@q0_2 AppOrWebsiteAddressInputViewModel appOrWebsiteAddressInputViewModel);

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

    @q0_2
    public AppOrWebsiteAddressInputViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @o0_2
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @o0_2
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
        return (ActivityAppOrWebsiteAddressInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_or_website_address_input, root, attachToRoot, component);
    }

    @o0_2
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@o0_2 LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @o0_2
    public static ActivityAppOrWebsiteAddressInputBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 Object component) {
        return (ActivityAppOrWebsiteAddressInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_or_website_address_input, null, false, component);
    }

    public static ActivityAppOrWebsiteAddressInputBinding bind(@o0_2 View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityAppOrWebsiteAddressInputBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (ActivityAppOrWebsiteAddressInputBinding) bind(component, view, R.layout.activity_app_or_website_address_input);
    }
}
