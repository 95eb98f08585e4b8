package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Binding for fragment_passkey_edit. The display name, user name and memo each have an input
 * layout holding a header, the input field and an error text.
 */
public abstract class FragmentPasskeyEditBinding extends ViewDataBinding {
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    @o0_2
    public final ScrollView container;
    @o0_2
    public final BottomNavigationView editBottomNavigation;
    @o0_2
    public final EditText editDisplayName;
    @o0_2
    public final TextView editDisplayNameError;
    @o0_2
    public final TextView editDisplayNameHeader;
    @o0_2
    public final LinearLayout editDisplayNameInputLayout;
    @o0_2
    public final EditText editUserName;
    @o0_2
    public final TextView editUserNameError;
    @o0_2
    public final TextView editUserNameHeader;
    @o0_2
    public final LinearLayout editUserNameInputLayout;
    @o0_2
    public final FrameLayout loadingPanel;
    @o0_2
    public final TextInputEditText webItemEditMemo;
    @o0_2
    public final TextView webItemEditMemoError;
    @o0_2
    public final TextView webItemEditMemoHeader;
    @o0_2
    public final LinearLayout webItemEditMemoInputLayout;
    @o0_2
    public final LinearLayout websiteItemEditView;

    /**
     * Arguments are taken in field declaration order and each is stored as given. localFieldCount
     * tells the base class how many child bindings the subclass observes.
     */
    public FragmentPasskeyEditBinding(Object bindingComponent, View view, int localFieldCount, Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout, ScrollView container, BottomNavigationView editBottomNavigation, EditText editDisplayName, TextView editDisplayNameError, TextView editDisplayNameHeader, LinearLayout editDisplayNameInputLayout, EditText editUserName, TextView editUserNameError, TextView editUserNameHeader, LinearLayout editUserNameInputLayout, FrameLayout loadingPanel, TextInputEditText webItemEditMemo, TextView webItemEditMemoError, TextView webItemEditMemoHeader, LinearLayout webItemEditMemoInputLayout, LinearLayout websiteItemEditView) {
        super(bindingComponent, view, localFieldCount);
        this.appBarToolbar = appBarToolbar;
        this.appOrWebsiteLayout = appOrWebsiteLayout;
        this.container = container;
        this.editBottomNavigation = editBottomNavigation;
        this.editDisplayName = editDisplayName;
        this.editDisplayNameError = editDisplayNameError;
        this.editDisplayNameHeader = editDisplayNameHeader;
        this.editDisplayNameInputLayout = editDisplayNameInputLayout;
        this.editUserName = editUserName;
        this.editUserNameError = editUserNameError;
        this.editUserNameHeader = editUserNameHeader;
        this.editUserNameInputLayout = editUserNameInputLayout;
        this.loadingPanel = loadingPanel;
        this.webItemEditMemo = webItemEditMemo;
        this.webItemEditMemoError = webItemEditMemoError;
        this.webItemEditMemoHeader = webItemEditMemoHeader;
        this.webItemEditMemoInputLayout = webItemEditMemoInputLayout;
        this.websiteItemEditView = websiteItemEditView;
    }

    /**
     * Binds an already inflated view, which is expected to be the root of a fragment_passkey_edit
     * layout. No component is passed.
     */
    public static FragmentPasskeyEditBinding bind(@o0_2 View view) {
        androidx.databinding.m_2.d();
        return bind(view, null);
    }

    @o0_2
    public static FragmentPasskeyEditBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        androidx.databinding.m_2.d();
        return inflate(layoutInflater, null);
    }

    @o0_2
    public static FragmentPasskeyEditBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.m_2.d();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentPasskeyEditBinding bind(@o0_2 View view, @q0_2 Object component) {
        return (FragmentPasskeyEditBinding) ViewDataBinding.bind(component, view, R.layout.fragment_passkey_edit);
    }

    @Deprecated
    @o0_2
    public static FragmentPasskeyEditBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 Object component) {
        return (FragmentPasskeyEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_passkey_edit, null, false, component);
    }

    @Deprecated
    @o0_2
    public static FragmentPasskeyEditBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean attachToParent, @q0_2 Object component) {
        return (FragmentPasskeyEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_passkey_edit, viewGroup, attachToParent, component);
    }
}
