/*
 * Holds typed references to the views of the passkey detail screen and provides static helpers
 * that inflate or bind that screen's layout through ViewDataBinding. The overloads without a
 * component argument call DataBindingUtil.getDefaultComponent, discard its result, and delegate to
 * the deprecated overloads with a null component. Those overloads pass
 * R.layout.fragment_passkey_detail so the library can return the matching concrete binding, which
 * is then cast to this type. Every field is final and set once in the constructor, and the two
 * included layouts are exposed as nested bindings rather than plain views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentPasskeyDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout aboutPasskeyLayout;
    @NonNull
    public final TextView aboutPasskeyLink;
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    @NonNull
    public final TextView autofillItemEditMemo;
    @NonNull
    public final BottomBarEditDeleteBinding bottomBarEditDelete;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final TextView createdTime;
    @NonNull
    public final TextView displayName;
    @NonNull
    public final TextView userName;

    /**
     * localFieldCount tells the base class how many observable slots to reserve for change
     * tracking; the concrete subclass passes 2, one for each included binding.
     */
    public FragmentPasskeyDetailBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout aboutPasskeyLayout, TextView aboutPasskeyLink, Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout, TextView autofillItemEditMemo, BottomBarEditDeleteBinding bottomBarEditDelete, ScrollView container, TextView createdTime, TextView displayName, TextView userName) {
        super(bindingComponent, view, localFieldCount);
        this.aboutPasskeyLayout = aboutPasskeyLayout;
        this.aboutPasskeyLink = aboutPasskeyLink;
        this.appBarToolbar = appBarToolbar;
        this.appOrWebsiteLayout = appOrWebsiteLayout;
        this.autofillItemEditMemo = autofillItemEditMemo;
        this.bottomBarEditDelete = bottomBarEditDelete;
        this.container = container;
        this.createdTime = createdTime;
        this.displayName = displayName;
        this.userName = userName;
    }

    /**
     * Expects a view that was inflated from the passkey detail layout, since the lookup is keyed
     * on that layout id.
     */
    public static FragmentPasskeyDetailBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentPasskeyDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static FragmentPasskeyDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentPasskeyDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // A null component, as passed by the one-argument bind, leaves the choice of binding
        // component to the library.
        return (FragmentPasskeyDetailBinding) ViewDataBinding.bind(component, view, R.layout.fragment_passkey_detail);
    }

    @Deprecated
    @NonNull
    public static FragmentPasskeyDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Same as the three-argument inflate with no parent and attachToParent false.
        return (FragmentPasskeyDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_passkey_detail, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPasskeyDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Single path through which every inflate overload in this class reaches inflateInternal.
        return (FragmentPasskeyDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_passkey_detail, viewGroup, attachToParent, component);
    }
}
