/*
 * Binds the UPI form screen: a LinearLayout root with a toolbar, a SeslLinearLayout, a bottom
 * LinearLayout, a ConstraintLayout container, a ScrollView and one included view sub-layout.
 * inflate expands the layout, attaches it if asked, and passes it to bind. bind finds the six
 * children in a fixed order and wraps the included one in its own binding. Either every reference
 * is set, or an exception names the first child that could not be found.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAutofillFormUpiBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final SeslLinearLayout autofillFormUpiItemEditView;

    /**
     * Nested binding for the included view sub-layout; its views are reached through this object.
     */
    @NonNull
    public final FragmentAutofillFormViewUpiBinding autofillFormUpiView;

    @NonNull
    public final LinearLayout bottomNavUpi;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ScrollView upiView;

    /**
     * Private, so bind is the only place instances are made, and no field can be null.
     */
    private FragmentAutofillFormUpiBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar appBarToolbar,
            @NonNull SeslLinearLayout autofillFormUpiItemEditView,
            @NonNull FragmentAutofillFormViewUpiBinding autofillFormUpiView,
            @NonNull LinearLayout bottomNavUpi, @NonNull ConstraintLayout container,
            @NonNull ScrollView upiView) {
        this.rootView = rootView;
        this.appBarToolbar = appBarToolbar;
        this.autofillFormUpiItemEditView = autofillFormUpiItemEditView;
        this.autofillFormUpiView = autofillFormUpiView;
        this.bottomNavUpi = bottomNavUpi;
        this.container = container;
        this.upiView = upiView;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentAutofillFormUpiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutofillFormUpiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the flag is applied by addView below, and true
        // with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_autofill_form_upi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAutofillFormUpiBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (appBarToolbar == null) {
                break missingId;
            }

            id = R.id.autofill_form_upi_item_edit_view;
            SeslLinearLayout autofillFormUpiItemEditView = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormUpiItemEditView == null) {
                break missingId;
            }

            id = R.id.autofill_form_upi_view;
            // Kept as a plain View because only the included layout's root is needed; its own bind
            // checks the views inside it.
            View autofillFormUpiView = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormUpiView == null) {
                break missingId;
            }
            // Runs before bottomNavUpi, container and upiView are looked up, so a missing view
            // inside the include is reported first even if outer views are also missing.
            FragmentAutofillFormViewUpiBinding binding_autofillFormUpiView = FragmentAutofillFormViewUpiBinding.bind(autofillFormUpiView);

            id = R.id.bottom_nav_upi;
            LinearLayout bottomNavUpi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavUpi == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.upi_view;
            ScrollView upiView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (upiView == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout root has
            // another type.
            return new FragmentAutofillFormUpiBinding((LinearLayout) rootView, appBarToolbar,
                    autofillFormUpiItemEditView, binding_autofillFormUpiView, bottomNavUpi,
                    container, upiView);
        }
        // id still holds the last lookup tried, so the message names the first missing child; for
        // example, it names upi_view's resource when the five earlier views exist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
