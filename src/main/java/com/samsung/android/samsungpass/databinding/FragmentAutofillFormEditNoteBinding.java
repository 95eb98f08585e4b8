package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds direct references to the eight children of the note edit layout. The root must be a
 * LinearLayout, or bind throws ClassCastException.
 */
public final class FragmentAutofillFormEditNoteBinding {
    @o0_2
    private final LinearLayout rootView;

    @o0_2
    public final EditText autofillFormEditItemNoteDetails;

    @o0_2
    public final TextView autofillFormEditItemNoteDetailsError;

    @o0_2
    public final TextView autofillFormEditItemNoteDetailsHeader;

    @o0_2
    public final LinearLayout autofillFormEditItemNoteDetailsInputLayout;

    @o0_2
    public final EditText autofillFormEditItemNoteTitle;

    @o0_2
    public final TextView autofillFormEditItemNoteTitleError;

    @o0_2
    public final TextView autofillFormEditItemNoteTitleHeader;

    @o0_2
    public final LinearLayout autofillFormEditItemNoteTitleInputLayout;

    private FragmentAutofillFormEditNoteBinding(@o0_2 LinearLayout rootView,
            @o0_2 EditText autofillFormEditItemNoteDetails,
            @o0_2 TextView autofillFormEditItemNoteDetailsError,
            @o0_2 TextView autofillFormEditItemNoteDetailsHeader,
            @o0_2 LinearLayout autofillFormEditItemNoteDetailsInputLayout,
            @o0_2 EditText autofillFormEditItemNoteTitle,
            @o0_2 TextView autofillFormEditItemNoteTitleError,
            @o0_2 TextView autofillFormEditItemNoteTitleHeader,
            @o0_2 LinearLayout autofillFormEditItemNoteTitleInputLayout) {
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

    @o0_2
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout, typed as a plain View.
        return getRootLayout();
    }

    @o0_2
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @o0_2
    public static FragmentAutofillFormEditNoteBinding inflate(@o0_2 LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @o0_2
    public static FragmentAutofillFormEditNoteBinding inflate(@o0_2 LayoutInflater inflater,
            @q0_2 ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When a parent is given, it still supplies
        // layout params. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_autofill_form_edit_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child view is required. A layout variant that lacks any one of them cannot be bound
     * and throws instead of returning a partial binding.
     */
    @o0_2
    public static FragmentAutofillFormEditNoteBinding bind(@o0_2 View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A break skips the constructor call and leaves id holding the lookup that failed. The ids
        // are checked in a fixed order, so only the first missing view is named.
        missingId: {
            id = R.id.autofill_form_edit_item_note_details;
            EditText autofillFormEditItemNoteDetails = (EditText) a_2.a(rootView, id);
            if (autofillFormEditItemNoteDetails == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_details_error;
            TextView autofillFormEditItemNoteDetailsError = (TextView) a_2.a(rootView, id);
            if (autofillFormEditItemNoteDetailsError == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_details_header;
            TextView autofillFormEditItemNoteDetailsHeader = (TextView) a_2.a(rootView, id);
            if (autofillFormEditItemNoteDetailsHeader == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_details_input_layout;
            LinearLayout autofillFormEditItemNoteDetailsInputLayout = (LinearLayout) a_2.a(rootView, id);
            if (autofillFormEditItemNoteDetailsInputLayout == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title;
            EditText autofillFormEditItemNoteTitle = (EditText) a_2.a(rootView, id);
            if (autofillFormEditItemNoteTitle == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title_error;
            TextView autofillFormEditItemNoteTitleError = (TextView) a_2.a(rootView, id);
            if (autofillFormEditItemNoteTitleError == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title_header;
            TextView autofillFormEditItemNoteTitleHeader = (TextView) a_2.a(rootView, id);
            if (autofillFormEditItemNoteTitleHeader == null) {
                break missingId;
            }

            id = R.id.autofill_form_edit_item_note_title_input_layout;
            LinearLayout autofillFormEditItemNoteTitleInputLayout = (LinearLayout) a_2.a(rootView, id);
            if (autofillFormEditItemNoteTitleInputLayout == null) {
                break missingId;
            }

            // This is reached only when all eight lookups returned non-null.
            return new FragmentAutofillFormEditNoteBinding((LinearLayout) rootView,
                    autofillFormEditItemNoteDetails, autofillFormEditItemNoteDetailsError,
                    autofillFormEditItemNoteDetailsHeader,
                    autofillFormEditItemNoteDetailsInputLayout, autofillFormEditItemNoteTitle,
                    autofillFormEditItemNoteTitleError, autofillFormEditItemNoteTitleHeader,
                    autofillFormEditItemNoteTitleInputLayout);
        }
        // id is the last value assigned before the break, which is the missing view. For example,
        // if only the title header is absent, the note_title_header resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
