/*
 * Holds typed references to the note edit form's views under a LinearLayout root. The form has a
 * title block and a details block, each an input layout with a header, an EditText and an error
 * TextView. The inflate methods expand the layout and pass the result to bind. bind looks up all
 * eight children and then either builds the binding with every reference set or throws, naming the
 * first child it could not find. An instance keeps no state beyond these final references, which
 * are set at construction.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAutofillFormEditNoteBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText autofillFormEditItemNoteDetails;

    @NonNull
    public final TextView autofillFormEditItemNoteDetailsError;

    @NonNull
    public final TextView autofillFormEditItemNoteDetailsHeader;

    @NonNull
    public final LinearLayout autofillFormEditItemNoteDetailsInputLayout;

    @NonNull
    public final EditText autofillFormEditItemNoteTitle;

    @NonNull
    public final TextView autofillFormEditItemNoteTitleError;

    @NonNull
    public final TextView autofillFormEditItemNoteTitleHeader;

    @NonNull
    public final LinearLayout autofillFormEditItemNoteTitleInputLayout;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private FragmentAutofillFormEditNoteBinding(@NonNull LinearLayout rootView,
            @NonNull EditText autofillFormEditItemNoteDetails,
            @NonNull TextView autofillFormEditItemNoteDetailsError,
            @NonNull TextView autofillFormEditItemNoteDetailsHeader,
            @NonNull LinearLayout autofillFormEditItemNoteDetailsInputLayout,
            @NonNull EditText autofillFormEditItemNoteTitle,
            @NonNull TextView autofillFormEditItemNoteTitleError,
            @NonNull TextView autofillFormEditItemNoteTitleHeader,
            @NonNull LinearLayout autofillFormEditItemNoteTitleInputLayout) {
        this.rootView = rootView;
        this.autofillFormEditItemNoteDetails = autofillFormEditItemNoteDetails;
        this.autofillFormEditItemNoteDetailsError = autofillFormEditItemNoteDetailsError;
        this.autofillFormEditItemNoteDetailsHeader = autofillFormEditItemNoteDetailsHeader;
        this.autofillFormEditItemNoteDetailsInputLayout = autofillFormEditItemNoteDetailsInputLayout;
        this.autofillFormEditItemNoteTitle = autofillFormEditItemNoteTitle;
        this.autofillFormEditItemNoteTitleError = autofillFormEditItemNoteTitleError;
        this.autofillFormEditItemNoteTitleHeader = autofillFormEditItemNoteTitleHeader;
        this.autofillFormEditItemNoteTitleInputLayout = autofillFormEditItemNoteTitleInputLayout;
    }

    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout, typed as a plain View.
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentAutofillFormEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutofillFormEditNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand below still lets the parent supply layout
        // params for the root; a true flag with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_autofill_form_edit_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root has already
        // been added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAutofillFormEditNoteBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path, with id still
        // holding the id of the missing view.
        missingId: {
            id = R.id.autofill_form_edit_item_note_details;
            // findChildViewById searches the root's descendants by id; the cast throws
            // ClassCastException if the view with that id has another type.
            EditText autofillFormEditItemNoteDetails = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteDetails == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_details_error;
            TextView autofillFormEditItemNoteDetailsError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteDetailsError == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_details_header;
            TextView autofillFormEditItemNoteDetailsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteDetailsHeader == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_details_input_layout;
            LinearLayout autofillFormEditItemNoteDetailsInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteDetailsInputLayout == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title;
            EditText autofillFormEditItemNoteTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteTitle == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title_error;
            TextView autofillFormEditItemNoteTitleError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteTitleError == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title_header;
            TextView autofillFormEditItemNoteTitleHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteTitleHeader == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title_input_layout;
            LinearLayout autofillFormEditItemNoteTitleInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (autofillFormEditItemNoteTitleInputLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException even when all children are present.
            return new FragmentAutofillFormEditNoteBinding((LinearLayout) rootView,
                    autofillFormEditItemNoteDetails, autofillFormEditItemNoteDetailsError,
                    autofillFormEditItemNoteDetailsHeader,
                    autofillFormEditItemNoteDetailsInputLayout, autofillFormEditItemNoteTitle,
                    autofillFormEditItemNoteTitleError, autofillFormEditItemNoteTitleHeader,
                    autofillFormEditItemNoteTitleInputLayout);
        }
        // Reached only through a break, so id names the first absent view in lookup order; if both
        // error TextViews are missing, for example, the message names the details error, because
        // it is checked before the title error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
