/*
 * Binds the note screen, whose LinearLayout root holds a toolbar, a SeslLinearLayout, a
 * RelativeLayout container and two included sub-layouts, one for editing and one for viewing a
 * note. bind looks up five children in a fixed order. For each include it finds the included root
 * view and passes it to that sub-layout's own bind, so the result exposes nested bindings rather
 * than raw views. A missing child found here ends in an exception, not a partly filled binding.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAutofillFormNoteBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar appBarToolbar;

    /**
     * Nested binding for the edit sub-layout, so its views are reached through this object.
     */
    @NonNull
    public final FragmentAutofillFormEditNoteBinding autofillFormEdit;

    @NonNull
    public final SeslLinearLayout autofillFormItemEditView;

    @NonNull
    public final FragmentAutofillFormViewNoteBinding autofillFormView;

    @NonNull
    public final RelativeLayout container;

    private FragmentAutofillFormNoteBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar appBarToolbar, @NonNull FragmentAutofillFormEditNoteBinding autofillFormEdit,
            @NonNull SeslLinearLayout autofillFormItemEditView,
            @NonNull FragmentAutofillFormViewNoteBinding autofillFormView,
            @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.appBarToolbar = appBarToolbar;
        this.autofillFormEdit = autofillFormEdit;
        this.autofillFormItemEditView = autofillFormItemEditView;
        this.autofillFormView = autofillFormView;
        this.container = container;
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
    public static FragmentAutofillFormNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutofillFormNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; attaching happens in addView below, before bind, and a true
        // flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_autofill_form_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAutofillFormNoteBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (appBarToolbar == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit;
            // Kept as a plain View because only the included layout's root is needed; the nested
            // bind checks the views inside it.
            View autofillFormEdit = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEdit == null) {
                break missingId;
            }
            // If the included edit layout lacks one of its own views, this call throws with that
            // inner view's name before the remaining outer lookups run.
            FragmentAutofillFormEditNoteBinding binding_autofillFormEdit = FragmentAutofillFormEditNoteBinding.bind(autofillFormEdit);

            id = R.id.autofill_form_item_edit_view;
            SeslLinearLayout autofillFormItemEditView = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormItemEditView == null) {
                break missingId;
            }

            id = R.id.autofill_form_view;
            View autofillFormView = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormView == null) {
                break missingId;
            }
            // Nested bind for the view-mode sub-layout, reached only after the toolbar, the edit
            // include and the SeslLinearLayout were found.
            FragmentAutofillFormViewNoteBinding binding_autofillFormView = FragmentAutofillFormViewNoteBinding.bind(autofillFormView);

            id = R.id.container;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new FragmentAutofillFormNoteBinding((LinearLayout) rootView, appBarToolbar,
                    binding_autofillFormEdit, autofillFormItemEditView, binding_autofillFormView,
                    container);
        }
        // Reached only through a break, so id names the outer child that was missing, for example
        // the container when all earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
