/*
 * Holds typed references to every view in the fragment_website_edit layout (user name, password
 * and memo inputs, each with a header, an error text and a wrapping LinearLayout), plus the
 * toolbar, bottom navigation, loading panel, scroll container and a nested binding for an included
 * title layout. Instances come only from the static inflate and bind factories, which ask the data
 * binding library for the binding tied to that layout resource; a concrete subclass then fills
 * every field through the constructor. The overloads without a component argument pass a null
 * binding component to the deprecated forms.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract because the data binding library supplies the concrete instance; each field is final
 * and set once in the constructor, so the view references never change for the life of a binding.
 */
public abstract class FragmentWebsiteEditBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    /**
     * A nested binding rather than a view: the views of the included layout are reached through
     * this object's own fields.
     */
    @NonNull
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final MaxLargeSizeTextView createPasswordLayout;
    @NonNull
    public final BottomNavigationView editBottomNavigation;
    @NonNull
    public final FrameLayout loadingPanel;
    @NonNull
    public final ImageButton passwordToggleIconOff;
    @NonNull
    public final ImageButton passwordToggleIconOn;
    @NonNull
    public final TextInputEditText webItemEditMemo;
    @NonNull
    public final TextView webItemEditMemoError;
    @NonNull
    public final TextView webItemEditMemoHeader;
    @NonNull
    public final LinearLayout webItemEditMemoInputLayout;
    @NonNull
    public final TextInputEditText webItemEditPassword;
    @NonNull
    public final TextView webItemEditPasswordError;
    @NonNull
    public final TextView webItemEditPasswordHeader;
    @NonNull
    public final LinearLayout webItemEditPasswordInputLayout;
    /**
     * The user name field is a plain EditText, while the password and memo fields are
     * TextInputEditText, so code that handles all three alike can only rely on the EditText API.
     */
    @NonNull
    public final EditText webItemEditUserName;
    @NonNull
    public final TextView webItemEditUserNameError;
    @NonNull
    public final TextView webItemEditUserNameHeader;
    @NonNull
    public final LinearLayout webItemEditUserNameInputLayout;
    @NonNull
    public final LinearLayout websiteItemEditView;

    /**
     * _localFieldCount tells the base class how many observable slots to track; the concrete
     * subclass passes 1, for the nested binding. Most view arguments share types such as TextView
     * or LinearLayout, so their order must match the field list exactly: swapping two of them
     * would still compile but point fields at the wrong views.
     */
    public FragmentWebsiteEditBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout, ScrollView container, MaxLargeSizeTextView createPasswordLayout, BottomNavigationView editBottomNavigation, FrameLayout loadingPanel, ImageButton passwordToggleIconOff, ImageButton passwordToggleIconOn, TextInputEditText webItemEditMemo, TextView webItemEditMemoError, TextView webItemEditMemoHeader, LinearLayout webItemEditMemoInputLayout, TextInputEditText webItemEditPassword, TextView webItemEditPasswordError, TextView webItemEditPasswordHeader, LinearLayout webItemEditPasswordInputLayout, EditText webItemEditUserName, TextView webItemEditUserNameError, TextView webItemEditUserNameHeader, LinearLayout webItemEditUserNameInputLayout, LinearLayout websiteItemEditView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarToolbar = appBarToolbar;
        this.appOrWebsiteLayout = appOrWebsiteLayout;
        this.container = container;
        this.createPasswordLayout = createPasswordLayout;
        this.editBottomNavigation = editBottomNavigation;
        this.loadingPanel = loadingPanel;
        this.passwordToggleIconOff = passwordToggleIconOff;
        this.passwordToggleIconOn = passwordToggleIconOn;
        this.webItemEditMemo = webItemEditMemo;
        this.webItemEditMemoError = webItemEditMemoError;
        this.webItemEditMemoHeader = webItemEditMemoHeader;
        this.webItemEditMemoInputLayout = webItemEditMemoInputLayout;
        this.webItemEditPassword = webItemEditPassword;
        this.webItemEditPasswordError = webItemEditPasswordError;
        this.webItemEditPasswordHeader = webItemEditPasswordHeader;
        this.webItemEditPasswordInputLayout = webItemEditPasswordInputLayout;
        this.webItemEditUserName = webItemEditUserName;
        this.webItemEditUserNameError = webItemEditUserNameError;
        this.webItemEditUserNameHeader = webItemEditUserNameHeader;
        this.webItemEditUserNameInputLayout = webItemEditUserNameInputLayout;
        this.websiteItemEditView = websiteItemEditView;
    }

    @NonNull
    public static FragmentWebsiteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Forwards to the four-argument form with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWebsiteEditBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static FragmentWebsiteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false means the caller must add the returned binding's
        // root view to a hierarchy itself.
        return (FragmentWebsiteEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_website_edit, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentWebsiteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated tree is added to root during inflation; the
        // binding still refers to the inflated layout's own root view.
        return (FragmentWebsiteEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_website_edit, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view tree that was already inflated from fragment_website_edit instead of inflating
     * a new one; the library looks up the binding class from the layout id.
     */
    public static FragmentWebsiteEditBinding bind(@NonNull View root) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    @Deprecated
    public static FragmentWebsiteEditBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast relies on the library mapping R.layout.fragment_website_edit to this binding
        // type.
        return (FragmentWebsiteEditBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_website_edit);
    }
}
