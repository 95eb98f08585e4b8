/*
 * Declares typed fields for the bottom navigation bar, description text, key input and its layout,
 * and the toolbar of the activity_enter_setting_key layout, all on top of the data-binding base
 * class. Each static bind or inflate overload funnels into ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout's id. The data-binding library then builds the
 * concrete subclass, which fills the fields through the public constructor.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityEnterSettingKeyBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigationBar;
    @NonNull
    public final MaxLargeSizeTextView enterSettingKeyDesc;
    @NonNull
    public final EditText inputSettingKey;
    @NonNull
    public final TextInputLayout inputSettingKeyLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Non-deprecated entry points call DataBindingUtil.getDefaultComponent() and then pass null as the final argument to the
     * deprecated overloads.
     */
    public static ActivityEnterSettingKeyBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * When z is true, inflateInternal attaches the root to viewGroup, so viewGroup is then
     * expected to be non-null.
     */
    @NonNull
    public static ActivityEnterSettingKeyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static ActivityEnterSettingKeyBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view is expected to be the root of this layout, or the cast to this binding type
        // does not hold.
        return (ActivityEnterSettingKeyBinding) ViewDataBinding.bind(obj, view, R.layout.activity_enter_setting_key);
    }

    @Deprecated
    @NonNull
    public static ActivityEnterSettingKeyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityEnterSettingKeyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_enter_setting_key, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityEnterSettingKeyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Inflates with no parent and never attaches; the caller adds getRoot() to a container.
     */
    @Deprecated
    @NonNull
    public static ActivityEnterSettingKeyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityEnterSettingKeyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_enter_setting_key, (ViewGroup) null, false, obj);
    }

    /**
     * Subclasses call this constructor. i goes to the base class as its count of observed fields,
     * and the five views are stored once as final fields.
     */
    public ActivityEnterSettingKeyBinding(Object obj, View view, int i, BottomNavigationView bottomNavigationView, MaxLargeSizeTextView maxLargeSizeTextView, EditText editText, TextInputLayout textInputLayout, Toolbar toolbar2) {
        super(obj, view, i);
        this.bottomNavigationBar = bottomNavigationView;
        this.enterSettingKeyDesc = maxLargeSizeTextView;
        this.inputSettingKey = editText;
        this.inputSettingKeyLayout = textInputLayout;
        this.toolbar = toolbar2;
    }
}
