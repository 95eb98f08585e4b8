/*
 * Declares the data-binding type for the fragment_manual_detail layout: typed final references to
 * the toolbar, text fields, scroll container, password toggle buttons and three included-layout
 * bindings, plus static factories. The factories pass the layout id to ViewDataBinding.bind or
 * inflateInternal, and the data-binding library supplies the concrete implementation, such as
 * FragmentManualDetailBindingImpl, that fills these fields. The overloads without a component
 * argument pass null as the component, while the deprecated ones forward a caller-supplied
 * component object.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentManualDetailBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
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
    public final ImageButton manualPasswordToggleIconOff;
    @NonNull
    public final ImageButton manualPasswordToggleIconOn;

    /**
     * localFieldCount is the number of observed slots the subclass tracks; the implementation
     * passes 3, one for each included binding, and the remaining arguments are stored as-is.
     */
    public FragmentManualDetailBinding(Object obj, View view, int localFieldCount, Toolbar toolbar, SignInInfoItemTitleLayoutBinding signInInfoItemTitleLayoutBinding, TextView textView, TextView textView2, TextView textView3, TextView textView4, BottomBarEditDeleteBinding bottomBarEditDeleteBinding, ScrollView scrollView, LayoutVerificationCodeItemBinding layoutVerificationCodeItemBinding, ImageButton imageButton, ImageButton imageButton2) {
        super(obj, view, localFieldCount);
        this.appBarToolbar = toolbar;
        this.appOrWebsiteLayout = signInInfoItemTitleLayoutBinding;
        this.autofillItemEditMemo = textView;
        this.autofillItemEditPassword = textView2;
        this.autofillItemEditPasswordVisible = textView3;
        this.autofillItemEditUserName = textView4;
        this.bottomBarEditDelete = bottomBarEditDeleteBinding;
        this.container = scrollView;
        this.layoutVerificationCode = layoutVerificationCodeItemBinding;
        this.manualPasswordToggleIconOff = imageButton;
        this.manualPasswordToggleIconOn = imageButton2;
    }

    /**
     * Returns a binding for a view that was already inflated from fragment_manual_detail, using no
     * component.
     */
    public static FragmentManualDetailBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentManualDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentManualDetailBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast relies on the library returning the implementation registered for
        // fragment_manual_detail; obj is forwarded as the data-binding component.
        return (FragmentManualDetailBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_manual_detail);
    }

    @Deprecated
    @NonNull
    public static FragmentManualDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // Unlike the view-binding classes, attachment here is left to the library, which receives
        // attachToParent directly.
        return (FragmentManualDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_manual_detail, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static FragmentManualDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static FragmentManualDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Null parent and false attach: the root is returned detached and the caller must add it
        // to a container.
        return (FragmentManualDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_manual_detail, null, false, obj);
    }
}
