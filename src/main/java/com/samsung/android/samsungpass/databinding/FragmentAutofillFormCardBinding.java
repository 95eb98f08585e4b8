/*
 * Abstract data binding for the card form layout. It exposes the layout's toolbar, text views and
 * containers, plus three included layouts held as their own bindings: an edit form, a read-only
 * view and a verify-processing dialog. It also carries one bindable value, the card item in
 * mDetailItem, which a concrete subclass supplies through setDetailItem. Each static factory ends
 * in ViewDataBinding.bind or inflateInternal with R.layout.fragment_autofill_form_card, and the
 * result is cast to this type.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillFormCardBinding extends ViewDataBinding {
    @NonNull
    public final MaxLargeSizeTextView addToVaultButton;
    @NonNull
    public final Toolbar appBarToolbar;
    /**
     * This is the binding of an included layout, and its views are reached through it rather than
     * directly. The same holds for autofillFormView and verifyProcessingLayout.
     */
    @NonNull
    public final FragmentAutofillFormEditCardBinding autofillFormEdit;
    @NonNull
    public final MaxLargeSizeTextView autofillFormEnterExpirationDate;
    @NonNull
    public final SeslLinearLayout autofillFormItemEditView;
    @NonNull
    public final FragmentAutofillFormViewCardBinding autofillFormView;
    @NonNull
    public final MaxLargeSizeTextView cardSyncGuideText;
    @NonNull
    public final LinearLayout container;
    /**
     * This field is null until a value is stored. It is written only by a subclass's
     * setDetailItem, and getDetailItem returns it unchanged.
     */
    @Bindable
    protected AutoFillFormCardItem mDetailItem;
    @NonNull
    public final LinearLayout vaultFeature;
    @NonNull
    public final TextView vaultLink;
    @NonNull
    public final DialogVerifyProcessingBinding verifyProcessingLayout;

    /**
     * Implemented by a concrete subclass. The parameter may be null.
     */
    public abstract void setDetailItem(@Nullable AutoFillFormCardItem autoFillFormCardItem);

    /**
     * Delegates to the two-argument bind with a null component.
     */
    public static FragmentAutofillFormCardBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * A z of true attaches the inflated root to viewGroup. The four-argument overload does the
     * work with a null component.
     */
    @NonNull
    public static FragmentAutofillFormCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    /**
     * The layout id tells the library which binding to build for the view.
     */
    @Deprecated
    public static FragmentAutofillFormCardBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentAutofillFormCardBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_autofill_form_card);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentAutofillFormCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_form_card, viewGroup, z, obj);
    }

    /**
     * Resolves to the Object overload below, so the layout gets no parent and is not attached.
     */
    @NonNull
    public static FragmentAutofillFormCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * i goes to ViewDataBinding as the count of observed fields. The eleven views and bindings
     * that follow are stored in the order given.
     */
    public FragmentAutofillFormCardBinding(Object obj, View view, int i, MaxLargeSizeTextView maxLargeSizeTextView, Toolbar toolbar, FragmentAutofillFormEditCardBinding fragmentAutofillFormEditCardBinding, MaxLargeSizeTextView maxLargeSizeTextView2, SeslLinearLayout seslLinearLayout, FragmentAutofillFormViewCardBinding fragmentAutofillFormViewCardBinding, MaxLargeSizeTextView maxLargeSizeTextView3, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, DialogVerifyProcessingBinding dialogVerifyProcessingBinding) {
        super(obj, view, i);
        this.addToVaultButton = maxLargeSizeTextView;
        this.appBarToolbar = toolbar;
        this.autofillFormEdit = fragmentAutofillFormEditCardBinding;
        this.autofillFormEnterExpirationDate = maxLargeSizeTextView2;
        this.autofillFormItemEditView = seslLinearLayout;
        this.autofillFormView = fragmentAutofillFormViewCardBinding;
        this.cardSyncGuideText = maxLargeSizeTextView3;
        this.container = linearLayout;
        this.vaultFeature = linearLayout2;
        this.vaultLink = textView;
        this.verifyProcessingLayout = dialogVerifyProcessingBinding;
    }

    /**
     * Returns the last item stored by the subclass, or null if none has been set.
     */
    @Nullable
    public AutoFillFormCardItem getDetailItem() {
        return this.mDetailItem;
    }

    /**
     * Equivalent to inflating with a null parent and z false, with obj as the component.
     */
    @Deprecated
    @NonNull
    public static FragmentAutofillFormCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FragmentAutofillFormCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_autofill_form_card, null, false, obj);
    }
}
