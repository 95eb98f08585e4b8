package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.m_2;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import d.o0_2;
import d.q0_2;

/**
 * Abstract data binding for R.layout.activity_dl_registration_complete. ViewDataBinding creates
 * the concrete subclass, and the four view fields are fixed at construction.
 */
public abstract class ActivityDlRegistrationCompleteBinding extends ViewDataBinding {
    @o0_2
    public final CheckBox dlRegistrationCompleteCheckBox;
    @o0_2
    public final LottieAnimationView dlRegistrationCompleteMark;
    @o0_2
    public final MaxSizeTextView dlRegistrationCompleteOKButton;
    @o0_2
    public final MaxSizeTextView dlRegistrationCompleteText;

    /**
     * Each non-deprecated entry point calls m_2.d() before delegating to its deprecated overload,
     * with null as the final argument.
     */
    public static ActivityDlRegistrationCompleteBinding bind(@o0_2 View view) {
        m_2.d();
        return bind(view, null);
    }

    @o0_2
    public static ActivityDlRegistrationCompleteBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z) {
        m_2.d();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static ActivityDlRegistrationCompleteBinding bind(@o0_2 View view, @q0_2 Object obj) {
        // The cast assumes the view was inflated from activity_dl_registration_complete.
        return (ActivityDlRegistrationCompleteBinding) ViewDataBinding.bind(obj, view, R.layout.activity_dl_registration_complete);
    }

    @Deprecated
    @o0_2
    public static ActivityDlRegistrationCompleteBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z, @q0_2 Object obj) {
        // When z is true, the inflated root is added to viewGroup, so viewGroup must be non-null.
        return (ActivityDlRegistrationCompleteBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_dl_registration_complete, viewGroup, z, obj);
    }

    @o0_2
    public static ActivityDlRegistrationCompleteBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        m_2.d();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @o0_2
    public static ActivityDlRegistrationCompleteBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 Object obj) {
        return (ActivityDlRegistrationCompleteBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_dl_registration_complete, (ViewGroup) null, false, obj);
    }

    /**
     * Argument order is check box, mark, OK button, text. The Impl passes objArr entries in this
     * order, not in tag-index order.
     */
    public ActivityDlRegistrationCompleteBinding(Object obj, View view, int i, CheckBox checkBox, LottieAnimationView lottieAnimationView, MaxSizeTextView maxSizeTextView, MaxSizeTextView maxSizeTextView2) {
        super(obj, view, i);
        this.dlRegistrationCompleteCheckBox = checkBox;
        this.dlRegistrationCompleteMark = lottieAnimationView;
        this.dlRegistrationCompleteOKButton = maxSizeTextView;
        this.dlRegistrationCompleteText = maxSizeTextView2;
    }
}
