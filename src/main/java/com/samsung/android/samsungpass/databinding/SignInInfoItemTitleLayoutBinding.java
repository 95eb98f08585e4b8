/*
 * Abstract data-binding class for the sign-in info title layout. It exposes ten views: a
 * sub-header, a title container with a default title, a user-input title block with an icon
 * container holding a letter icon and an app icon, a text column with main text, and a web address
 * line. It declares no bindable variables, so callers reach the views only through these fields.
 * The static factories inflate or bind the layout through the data binding library and cast the
 * result to this type, which the library builds as the generated subclass.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SignInInfoItemTitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView defaultTitle;
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final TextView letterIcon;
    @NonNull
    public final TextView mainText;
    @NonNull
    public final SeslLinearLayout titleContainer;
    @NonNull
    public final TextView titleSubHeader;
    @NonNull
    public final LinearLayout userInputText;
    @NonNull
    public final ConstraintLayout userInputTitle;
    @NonNull
    public final TextView webUrl;

    /**
     * Every view argument comes from the subclass's id-based mapping, in the order its slot array
     * lists them, and the local field count is zero because no observable fields exist.
     */
    public SignInInfoItemTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView appIcon, TextView defaultTitle, FrameLayout iconContainer, TextView letterIcon, TextView mainText, SeslLinearLayout titleContainer, TextView titleSubHeader, LinearLayout userInputText, ConstraintLayout userInputTitle, TextView webUrl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appIcon = appIcon;
        this.defaultTitle = defaultTitle;
        this.iconContainer = iconContainer;
        this.letterIcon = letterIcon;
        this.mainText = mainText;
        this.titleContainer = titleContainer;
        this.titleSubHeader = titleSubHeader;
        this.userInputText = userInputText;
        this.userInputTitle = userInputTitle;
        this.webUrl = webUrl;
    }

    /**
     * Delegates to the four-argument overload with a null component, so the library's default
     * component is used.
     */
    @NonNull
    public static SignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates with no parent, so the caller must attach the root view itself.
     */
    @NonNull
    public static SignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static SignInInfoItemTitleLayoutBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Passes the title layout id to the library, and the cast fails if that layout maps to a
     * different binding class.
     */
    @Deprecated
    @NonNull
    public static SignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SignInInfoItemTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_info_item_title_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SignInInfoItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SignInInfoItemTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_info_item_title_layout, null, false, component);
    }

    /**
     * The view must be the root of an inflated title layout for the library to locate its binding.
     */
    @Deprecated
    public static SignInInfoItemTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (SignInInfoItemTitleLayoutBinding) ViewDataBinding.bind(component, view, R.layout.sign_in_info_item_title_layout);
    }
}
