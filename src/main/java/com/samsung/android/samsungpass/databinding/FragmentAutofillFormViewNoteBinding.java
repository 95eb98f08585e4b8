/*
 * View binding for the note layout: it inflates that layout or wraps an existing view, finds the
 * divider, details and title children by id, and holds them with the root LinearLayout. bind
 * checks the children in that order and fails on the first one missing, so a returned binding has
 * every view set.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAutofillFormViewNoteBinding {
    @NonNull
    public final View addressListDivider;
    @NonNull
    public final TextView autofillFormViewItemNoteDetails;
    @NonNull
    public final TextView autofillFormViewItemNoteTitle;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAutofillFormViewNoteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentAutofillFormViewNoteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false and added by hand afterwards, so z true needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_autofill_form_view_note, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentAutofillFormViewNoteBinding bind(@NonNull View view) {
        // i tracks the id being looked up, so the exception below names the child that was not
        // found.
        int i = R.id.address_list_divider;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.autofill_form_view_item_note_details;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.autofill_form_view_item_note_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    // The root view is cast to LinearLayout; any other root type throws
                    // ClassCastException.
                    return new FragmentAutofillFormViewNoteBinding((LinearLayout) view, findChildViewById, textView, textView2);
                }
            }
        }
        // Thrown when any required child is absent, with the resource name of the id held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private FragmentAutofillFormViewNoteBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.addressListDivider = view;
        this.autofillFormViewItemNoteDetails = textView;
        this.autofillFormViewItemNoteTitle = textView2;
    }
}
