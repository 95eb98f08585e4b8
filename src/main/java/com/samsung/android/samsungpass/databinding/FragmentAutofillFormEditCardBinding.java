/*
 * Declares the binding for the card edit form. It exposes 22 public final view references: the
 * issuer, card name, card number, cardholder, expiry month/year and billing address inputs with
 * their titles and error texts, plus the editCardOcrBtn ImageButton and the importVaultCard
 * Button. A subclass constructor supplies the views, and static inflate and bind methods create
 * the binding from fragment_autofill_form_edit_card. The card screen binding holds one instance as
 * autofillFormEdit in slot 5, inside the SeslLinearLayout at slot 2. It marks dirty bit 0x2 when
 * this binding reports an all-fields change and runs it during its own binding passes.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentAutofillFormEditCardBinding extends ViewDataBinding {

    /**
     * Issuer name wrapper and its title; no EditText for the issuer is exposed by this class.
     */
    @NonNull
    public final LinearLayout autofillFormEditItemCardIssuerNameInputLayout;
    @NonNull
    public final TextView autofillFormEditItemCardIssuerNameTitle;
    /**
     * Card name input and the TextView that shows its error.
     */
    @NonNull
    public final EditText autofillFormEditItemCardName;
    @NonNull
    public final TextView autofillFormEditItemCardNameError;
    /**
     * Card number group: input, error text, wrapping LinearLayout and title.
     */
    @NonNull
    public final EditText autofillFormEditItemCardNumber;
    @NonNull
    public final TextView autofillFormEditItemCardNumberError;
    @NonNull
    public final LinearLayout autofillFormEditItemCardNumberInputLayout;
    @NonNull
    public final TextView autofillFormEditItemCardNumberTitle;
    /**
     * Cardholder name group, built the same way as the card number group: input, error, wrapper
     * and title.
     */
    @NonNull
    public final EditText autofillFormEditItemCardholderName;
    @NonNull
    public final TextView autofillFormEditItemCardholderNameError;
    @NonNull
    public final LinearLayout autofillFormEditItemCardholderNameInputLayout;
    @NonNull
    public final TextView autofillFormEditItemCardholderNameTitle;
    /**
     * Month and year are separate EditTexts that share the single error view
     * autofillFormEditItemMonthYearError.
     */
    @NonNull
    public final EditText autofillFormEditItemMonth;
    @NonNull
    public final TextView autofillFormEditItemMonthYearError;
    @NonNull
    public final EditText autofillFormEditItemYear;
    /**
     * Billing address choice; its title and its error text are the billingAddressTitle and
     * errorBillingAddress fields below.
     */
    @NonNull
    public final Spinner autofillFormSpinnerItemBillingAddress;
    /**
     * Expiry date label shown alongside the month and year inputs.
     */
    @NonNull
    public final TextView autofillFormTextExpiryDate;
    @NonNull
    public final TextView billingAddressTitle;
    /**
     * LinearLayout held as dateDivider; it is a layout, not a plain View.
     */
    @NonNull
    public final LinearLayout dateDivider;
    /**
     * ImageButton held as editCardOcrBtn; no click handling is attached in this class.
     */
    @NonNull
    public final ImageButton editCardOcrBtn;
    @NonNull
    public final TextView errorBillingAddress;
    /**
     * Button held as importVaultCard; like every other view here, it is only stored.
     */
    @NonNull
    public final Button importVaultCard;
    /**
     * The views arrive in field declaration order and each one is stored as given;
     * _localFieldCount is forwarded to the base class, and the card screen counts this binding as
     * its local field 1.
     */
    public FragmentAutofillFormEditCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout autofillFormEditItemCardIssuerNameInputLayout
            , TextView autofillFormEditItemCardIssuerNameTitle
            , EditText autofillFormEditItemCardName
            , TextView autofillFormEditItemCardNameError
            , EditText autofillFormEditItemCardNumber
            , TextView autofillFormEditItemCardNumberError
            , LinearLayout autofillFormEditItemCardNumberInputLayout
            , TextView autofillFormEditItemCardNumberTitle
            , EditText autofillFormEditItemCardholderName
            , TextView autofillFormEditItemCardholderNameError
            , LinearLayout autofillFormEditItemCardholderNameInputLayout
            , TextView autofillFormEditItemCardholderNameTitle
            , EditText autofillFormEditItemMonth
            , TextView autofillFormEditItemMonthYearError
            , EditText autofillFormEditItemYear
            , Spinner autofillFormSpinnerItemBillingAddress
            , TextView autofillFormTextExpiryDate
            , TextView billingAddressTitle
            , LinearLayout dateDivider
            , ImageButton editCardOcrBtn
            , TextView errorBillingAddress
            , Button importVaultCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autofillFormEditItemCardIssuerNameInputLayout = autofillFormEditItemCardIssuerNameInputLayout;
        this.autofillFormEditItemCardIssuerNameTitle = autofillFormEditItemCardIssuerNameTitle;
        this.autofillFormEditItemCardName = autofillFormEditItemCardName;
        this.autofillFormEditItemCardNameError = autofillFormEditItemCardNameError;
        this.autofillFormEditItemCardNumber = autofillFormEditItemCardNumber;
        this.autofillFormEditItemCardNumberError = autofillFormEditItemCardNumberError;
        this.autofillFormEditItemCardNumberInputLayout = autofillFormEditItemCardNumberInputLayout;
        this.autofillFormEditItemCardNumberTitle = autofillFormEditItemCardNumberTitle;
        this.autofillFormEditItemCardholderName = autofillFormEditItemCardholderName;
        this.autofillFormEditItemCardholderNameError = autofillFormEditItemCardholderNameError;
        this.autofillFormEditItemCardholderNameInputLayout = autofillFormEditItemCardholderNameInputLayout;
        this.autofillFormEditItemCardholderNameTitle = autofillFormEditItemCardholderNameTitle;
        this.autofillFormEditItemMonth = autofillFormEditItemMonth;
        this.autofillFormEditItemMonthYearError = autofillFormEditItemMonthYearError;
        this.autofillFormEditItemYear = autofillFormEditItemYear;
        this.autofillFormSpinnerItemBillingAddress = autofillFormSpinnerItemBillingAddress;
        this.autofillFormTextExpiryDate = autofillFormTextExpiryDate;
        this.billingAddressTitle = billingAddressTitle;
        this.dateDivider = dateDivider;
        this.editCardOcrBtn = editCardOcrBtn;
        this.errorBillingAddress = errorBillingAddress;
        this.importVaultCard = importVaultCard;
    }

    @NonNull
    public static FragmentAutofillFormEditCardBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static FragmentAutofillFormEditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormEditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result of inflateInternal is cast to this type, so the layout id must be
        // fragment_autofill_form_edit_card.
        return (FragmentAutofillFormEditCardBinding)ViewDataBinding.<FragmentAutofillFormEditCardBinding>inflateInternal(inflater, R.layout.fragment_autofill_form_edit_card, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAutofillFormEditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Same as the detached form, but the caller chooses the parent and whether to attach.
        return (FragmentAutofillFormEditCardBinding)ViewDataBinding.<FragmentAutofillFormEditCardBinding>inflateInternal(inflater, R.layout.fragment_autofill_form_edit_card, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from fragment_autofill_form_edit_card, using a null component.
     */
    public static FragmentAutofillFormEditCardBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentAutofillFormEditCardBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for this view and layout id, and the cast
        // assumes it belongs to this layout.
        return (FragmentAutofillFormEditCardBinding)ViewDataBinding.<FragmentAutofillFormEditCardBinding>bind(component, view, R.layout.fragment_autofill_form_edit_card);
    }
}
