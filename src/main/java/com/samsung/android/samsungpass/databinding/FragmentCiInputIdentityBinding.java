/*
 * Holds typed handles for the views of the fragment_ci_input_identity layout. There is one final
 * field per plain view or nested include binding, set once by the constructor and never
 * reassigned. Every static bind and inflate overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with that layout id, and the object those calls return is a
 * subclass that does the change tracking. The overloads without an Object argument call
 * DataBindingUtil.getDefaultComponent(), discard its result, and pass null as the component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.view.DottedLineView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract, so callers hold this type while inflate and bind hand back the layout-specific
 * subclass that implements the binding logic.
 */
public abstract class FragmentCiInputIdentityBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox allConditionCheckbox;
    @NonNull
    public final BottomNavigationBarCiFragmentBinding bottomBarLayout;
    @NonNull
    public final LinearLayout ciConditionsLayout;
    @NonNull
    public final ScrollView ciInputBody;
    @NonNull
    public final FrameLayout ciInputParentBody;
    @NonNull
    public final DottedLineView dottedLine;
    /**
     * A nested include binding rather than a bare View, so the field's own views are reached
     * through this object's fields.
     */
    @NonNull
    public final InputIdentityFieldButtonBinding inputItemBirth;
    @NonNull
    public final InputIdentityFieldEditTextBinding inputItemEndName;
    /**
     * Gender, nationality and service provider share one include type, so only the field name
     * tells them apart.
     */
    @NonNull
    public final InputIdentityFieldRadioButtonBinding inputItemGender;
    @NonNull
    public final InputIdentityFieldRadioButtonBinding inputItemNationality;
    @NonNull
    public final InputIdentityFieldTextViewBinding inputItemPhoneNumber;
    @NonNull
    public final InputIdentityFieldRadioButtonBinding inputItemServiceProvider;
    @NonNull
    public final InputIdentityFieldEditTextBinding inputItemStartName;
    @NonNull
    public final SeslProgressBar loadingView;
    @NonNull
    public final SeslLinearLayout mainLayout;

    /**
     * Wraps a view tree that was already inflated from fragment_ci_input_identity, passing a null
     * component to the two-argument overload.
     */
    public static FragmentCiInputIdentityBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @NonNull
    public static FragmentCiInputIdentityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    /**
     * i is the number of observable local fields and goes straight to ViewDataBinding; the
     * concrete subclass passes 8, one per nested binding it listens to. Two parameters share the
     * radio-button type twice more and the edit-text type once more, so arguments must come in
     * exactly this order or gender, nationality, service provider and the two names get swapped.
     */
    public FragmentCiInputIdentityBinding(Object obj, View view, int i, CheckBox checkBox, BottomNavigationBarCiFragmentBinding bottomNavigationBarCiFragmentBinding, LinearLayout linearLayout, ScrollView scrollView, FrameLayout frameLayout, DottedLineView dottedLineView, InputIdentityFieldButtonBinding inputIdentityFieldButtonBinding, InputIdentityFieldEditTextBinding inputIdentityFieldEditTextBinding, InputIdentityFieldRadioButtonBinding inputIdentityFieldRadioButtonBinding, InputIdentityFieldRadioButtonBinding inputIdentityFieldRadioButtonBinding2, InputIdentityFieldTextViewBinding inputIdentityFieldTextViewBinding, InputIdentityFieldRadioButtonBinding inputIdentityFieldRadioButtonBinding3, InputIdentityFieldEditTextBinding inputIdentityFieldEditTextBinding2, SeslProgressBar seslProgressBar, SeslLinearLayout seslLinearLayout) {
        super(obj, view, i);
        this.allConditionCheckbox = checkBox;
        this.bottomBarLayout = bottomNavigationBarCiFragmentBinding;
        this.ciConditionsLayout = linearLayout;
        this.ciInputBody = scrollView;
        this.ciInputParentBody = frameLayout;
        this.dottedLine = dottedLineView;
        this.inputItemBirth = inputIdentityFieldButtonBinding;
        this.inputItemEndName = inputIdentityFieldEditTextBinding;
        this.inputItemGender = inputIdentityFieldRadioButtonBinding;
        this.inputItemNationality = inputIdentityFieldRadioButtonBinding2;
        this.inputItemPhoneNumber = inputIdentityFieldTextViewBinding;
        this.inputItemServiceProvider = inputIdentityFieldRadioButtonBinding3;
        this.inputItemStartName = inputIdentityFieldEditTextBinding2;
        this.loadingView = seslProgressBar;
        this.mainLayout = seslLinearLayout;
    }

    @Deprecated
    @NonNull
    public static FragmentCiInputIdentityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast holds only because the layout id resolves to this binding class.
        return (FragmentCiInputIdentityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_ci_input_identity, viewGroup, z, obj);
    }

    @Deprecated
    public static FragmentCiInputIdentityBinding bind(@NonNull View view, @Nullable Object obj) {
        // Unlike inflate, this creates no views; it maps bindings onto an existing tree.
        return (FragmentCiInputIdentityBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_ci_input_identity);
    }

    @NonNull
    public static FragmentCiInputIdentityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    @NonNull
    public static FragmentCiInputIdentityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Same as the three-argument inflate with a null parent and attachToParent false.
        return (FragmentCiInputIdentityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_ci_input_identity, null, false, obj);
    }
}
