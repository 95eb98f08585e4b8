/*
 * Gives typed access to the views of the fragment_autofill_detail layout: a toolbar, a scroll
 * container, text views for user name, password (two views) and memo, two password toggle buttons,
 * and the bindings of three included layouts. Callers get an instance through the static inflate
 * or bind methods. Each of these ends in a ViewDataBinding call keyed by
 * R.layout.fragment_autofill_detail and casts the result to this type. The rebinding logic is left
 * to a subclass such as FragmentAutofillDetailBindingImpl, which supplies every field through the
 * constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillDetailBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    /**
     * A nested binding, not a view: the views inside the included sign_in_info_item_title_layout
     * are reached through it.
     */
    @NonNull
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    @NonNull
    public final TextView autofillItemEditMemo;
    @NonNull
    public final TextView autofillItemEditPassword;
    @NonNull
    public final TextView autofillItemEditPasswordVisible;
    @NonNull
    public final TextView autofillItemEditUserName;
    @NonNull
    public final BottomBarEditDeleteBinding bottomBarEditDelete;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final LayoutVerificationCodeItemBinding layoutVerificationCode;
    @NonNull
    public final ImageButton passwordToggleIconOff;
    @NonNull
    public final ImageButton passwordToggleIconOn;

    /**
     * Every field is final, so the references are set once here and never change. obj, view and i
     * go straight to ViewDataBinding, where i is the count of observed local fields; the subclass
     * passes 3, one for each included binding.
     */
    public FragmentAutofillDetailBinding(Object obj, View view, int i, Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout, TextView autofillItemEditMemo, TextView autofillItemEditPassword, TextView autofillItemEditPasswordVisible, TextView autofillItemEditUserName, BottomBarEditDeleteBinding bottomBarEditDelete, ScrollView container, LayoutVerificationCodeItemBinding layoutVerificationCode, ImageButton passwordToggleIconOff, ImageButton passwordToggleIconOn) {
        super(obj, view, i);
        this.appBarToolbar = appBarToolbar;
        this.appOrWebsiteLayout = appOrWebsiteLayout;
        this.autofillItemEditMemo = autofillItemEditMemo;
        this.autofillItemEditPassword = autofillItemEditPassword;
        this.autofillItemEditPasswordVisible = autofillItemEditPasswordVisible;
        this.autofillItemEditUserName = autofillItemEditUserName;
        this.bottomBarEditDelete = bottomBarEditDelete;
        this.container = container;
        this.layoutVerificationCode = layoutVerificationCode;
        this.passwordToggleIconOff = passwordToggleIconOff;
        this.passwordToggleIconOn = passwordToggleIconOn;
    }

    @NonNull
    public static FragmentAutofillDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The returned component is discarded, and the call then delegates with a null component,
        // so the deprecated overload does the actual inflation.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Inflates under viewGroup and attaches only when z is true; the layout id decides which
        // binding the library builds before the cast.
        return (FragmentAutofillDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_detail, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentAutofillDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null component, which selects the overload that inflates with no parent and no
        // attachment.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With a null parent and attach false, the root comes back detached, and the caller must
        // add it to a hierarchy.
        return (FragmentAutofillDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_detail, null, false, obj);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one; the view is expected
     * to be the root of fragment_autofill_detail.
     */
    public static FragmentAutofillDetailBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillDetailBinding bind(@NonNull View view, @Nullable Object obj) {
        // The library resolves the binding from obj, view and the layout id, and the cast assumes
        // the result belongs to this layout.
        return (FragmentAutofillDetailBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_detail);
    }
}
