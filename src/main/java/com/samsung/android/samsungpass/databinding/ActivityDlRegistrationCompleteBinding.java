/*
 * Declares typed fields for the four views of the activity_dl_registration_complete layout on top
 * of the data-binding base class, and offers static ways to create it. Every bind and inflate
 * overload ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout's id.
 * The data-binding library then builds the concrete subclass, which fills the fields through the
 * public constructor. The non-deprecated overloads differ from the deprecated ones only in
 * dropping the trailing component argument.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityDlRegistrationCompleteBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox dlRegistrationCompleteCheckBox;
    @NonNull
    public final LottieAnimationView dlRegistrationCompleteMark;
    @NonNull
    public final MaxSizeTextView dlRegistrationCompleteOKButton;
    @NonNull
    public final MaxSizeTextView dlRegistrationCompleteText;

    /**
     * Each non-deprecated entry point calls DataBindingUtil.getDefaultComponent() before delegating to its deprecated overload,
     * with null as the final argument.
     */
    public static ActivityDlRegistrationCompleteBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * When z is true, inflateInternal attaches the inflated root to viewGroup, so viewGroup is
     * then expected to be non-null.
     */
    @NonNull
    public static ActivityDlRegistrationCompleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static ActivityDlRegistrationCompleteBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view is expected to be the root of this layout; the cast assumes the library returns
        // this layout's binding type.
        return (ActivityDlRegistrationCompleteBinding) ViewDataBinding.bind(obj, view, R.layout.activity_dl_registration_complete);
    }

    @Deprecated
    @NonNull
    public static ActivityDlRegistrationCompleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityDlRegistrationCompleteBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_dl_registration_complete, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityDlRegistrationCompleteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Inflates with no parent and never attaches, so the caller must add getRoot() to a container.
     */
    @Deprecated
    @NonNull
    public static ActivityDlRegistrationCompleteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityDlRegistrationCompleteBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_dl_registration_complete, (ViewGroup) null, false, obj);
    }

    /**
     * Subclasses call this constructor. i goes to the base class as its count of locally observed
     * fields, and the four views are stored once and never reassigned.
     */
    public ActivityDlRegistrationCompleteBinding(Object obj, View view, int i, CheckBox checkBox, LottieAnimationView lottieAnimationView, MaxSizeTextView maxSizeTextView, MaxSizeTextView maxSizeTextView2) {
        super(obj, view, i);
        this.dlRegistrationCompleteCheckBox = checkBox;
        this.dlRegistrationCompleteMark = lottieAnimationView;
        this.dlRegistrationCompleteOKButton = maxSizeTextView;
        this.dlRegistrationCompleteText = maxSizeTextView2;
    }
}
