/*
 * Holds typed references to the views of the passkey edit screen and provides static helpers that
 * inflate or bind that screen's layout through ViewDataBinding. The screen groups display name,
 * user name and memo inputs, each with a header, an editor and an error text inside its own
 * LinearLayout, plus a bottom navigation bar and a loading panel. The overloads without a
 * component argument call DataBindingUtil.getDefaultComponent, discard its result, and delegate to
 * the deprecated overloads with a null component. Those overloads pass
 * R.layout.fragment_passkey_edit so the library can return the matching concrete binding, which is
 * then cast to this type. The one included layout is exposed as a nested binding.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentPasskeyEditBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final BottomNavigationView editBottomNavigation;
    @NonNull
    public final EditText editDisplayName;
    @NonNull
    public final TextView editDisplayNameError;
    @NonNull
    public final TextView editDisplayNameHeader;
    @NonNull
    public final LinearLayout editDisplayNameInputLayout;
    @NonNull
    public final EditText editUserName;
    @NonNull
    public final TextView editUserNameError;
    @NonNull
    public final TextView editUserNameHeader;
    @NonNull
    public final LinearLayout editUserNameInputLayout;
    @NonNull
    public final FrameLayout loadingPanel;
    @NonNull
    public final TextInputEditText webItemEditMemo;
    @NonNull
    public final TextView webItemEditMemoError;
    @NonNull
    public final TextView webItemEditMemoHeader;
    @NonNull
    public final LinearLayout webItemEditMemoInputLayout;
    @NonNull
    public final LinearLayout websiteItemEditView;

    /**
     * The concrete subclass passes a localFieldCount of 1, one slot for the included app or
     * website binding. Argument order must match the casts in that subclass, because several
     * neighbouring parameters share a type, such as the TextView headers and error texts, and a
     * swap would not fail to compile.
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
     * Expects a view that was inflated from the passkey edit layout, since the lookup is keyed on
     * that layout id.
     */
    public static FragmentPasskeyEditBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentPasskeyEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static FragmentPasskeyEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentPasskeyEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPasskeyEditBinding) ViewDataBinding.bind(component, view, R.layout.fragment_passkey_edit);
    }

    @Deprecated
    @NonNull
    public static FragmentPasskeyEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentPasskeyEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_passkey_edit, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPasskeyEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (FragmentPasskeyEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_passkey_edit, viewGroup, attachToParent, component);
    }
}
