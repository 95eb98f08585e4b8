/*
 * Declares the abstract data-binding class for the fragment_website_detail layout. Its fields hold
 * a toolbar, a scroll container, text views for user name, password, visible password and memo,
 * two password toggle buttons, and a SeslLinearLayout. Three more fields are bindings for included
 * layouts rather than views. The static bind and inflate methods hand the layout id to
 * ViewDataBinding, which builds the concrete class. The overloads without a component argument
 * call DataBindingUtil.getDefaultComponent and pass a null component on.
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
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentWebsiteDetailBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    /**
     * Holds a binding for an included layout, not a view. Its views are reached through this
     * object, and the concrete class keeps its bindings running alongside this one.
     */
    @NonNull
    public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;
    /**
     * Holds another included-layout binding. The concrete class gets it from slot 2 of the mapped
     * array and forwards lifecycle, invalidation and execution calls to it.
     */
    @NonNull
    public final BottomBarEditDeleteBinding bottomBarEditDelete;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final LayoutVerificationCodeItemBinding layoutVerificationCode;
    /**
     * The on and off toggle buttons are separate fields. Nothing in this class switches between
     * them.
     */
    @NonNull
    public final ImageButton passwordToggleIconOff;
    @NonNull
    public final ImageButton passwordToggleIconOn;
    @NonNull
    public final TextView webItemEditMemo;
    /**
     * Password and visible password are two separate TextViews, and nothing here copies text
     * between them.
     */
    @NonNull
    public final TextView webItemEditPassword;
    @NonNull
    public final TextView webItemEditPasswordVisible;
    @NonNull
    public final TextView webItemEditUserName;
    @NonNull
    public final SeslLinearLayout websiteItemEditView;

    /**
     * Wraps an already inflated fragment_website_detail view. The cast in the two-argument bind
     * needs the view to come from this layout.
     */
    public static FragmentWebsiteDetailBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    /**
     * Creates a new view tree. When attachToRoot is true, root receives the tree; otherwise root
     * only supplies layout parameters.
     */
    @NonNull
    public static FragmentWebsiteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, (Object) null);
    }

    @Deprecated
    public static FragmentWebsiteDetailBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id decides which concrete binding is returned, so the cast holds only while
        // the id and this class match.
        return (FragmentWebsiteDetailBinding) bind(obj, view, R.layout.fragment_website_detail);
    }

    @Deprecated
    @NonNull
    public static FragmentWebsiteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
        // ViewDataBinding.inflateInternal inflates the layout and then builds its binding, so the
        // included bindings exist as soon as this returns.
        return (FragmentWebsiteDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_website_detail, root, attachToRoot, obj);
    }

    @NonNull
    public static FragmentWebsiteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static FragmentWebsiteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // Passes a null parent and false, so the tree comes back detached with no parent layout
        // parameters.
        return (FragmentWebsiteDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_website_detail, (ViewGroup) null, false, obj);
    }

    /**
     * The third argument is the count of observed local fields. The concrete class passes 3,
     * matching the three included bindings it maps to local field ids 0 to 2 in onFieldChange.
     */
    public FragmentWebsiteDetailBinding(Object obj, View view, int i, Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout, BottomBarEditDeleteBinding bottomBarEditDelete, ScrollView container, LayoutVerificationCodeItemBinding layoutVerificationCode, ImageButton passwordToggleIconOff, ImageButton passwordToggleIconOn, TextView webItemEditMemo, TextView webItemEditPassword, TextView webItemEditPasswordVisible, TextView webItemEditUserName, SeslLinearLayout websiteItemEditView) {
        super(obj, view, i);
        this.appBarToolbar = appBarToolbar;
        this.appOrWebsiteLayout = appOrWebsiteLayout;
        this.bottomBarEditDelete = bottomBarEditDelete;
        this.container = container;
        this.layoutVerificationCode = layoutVerificationCode;
        this.passwordToggleIconOff = passwordToggleIconOff;
        this.passwordToggleIconOn = passwordToggleIconOn;
        this.webItemEditMemo = webItemEditMemo;
        this.webItemEditPassword = webItemEditPassword;
        this.webItemEditPasswordVisible = webItemEditPasswordVisible;
        this.webItemEditUserName = webItemEditUserName;
        this.websiteItemEditView = websiteItemEditView;
    }
}
