/*
 * View binding for the viewstub_select_all_container layout. It inflates the layout, looks up its
 * text view and select-all check box, and wraps them with the root ConstraintLayout in a holder
 * whose fields never change. Both inflate overloads end in bind. bind throws a
 * NullPointerException naming the first child id it could not find, so callers get either a fully
 * populated binding or an exception.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ViewstubSelectAllContainerBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView allTextView;

    @NonNull
    public final CheckBox selectAllCheckbox;

    /**
     * Same object as rootView, because bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout selectAllContainer;

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ViewstubSelectAllContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewstubSelectAllContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching happens below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.viewstub_select_all_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewstubSelectAllContainerBinding bind(@NonNull View rootView2) {
        // id is updated before each lookup so the exception names whichever view was missing. For
        // example, if the text view is found but the check box is not, the message reports
        // select_all_checkbox.
        int id = R.id.all_text_view;
        TextView subTextView = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (subTextView != null) {
            id = R.id.select_all_checkbox;
            CheckBox selectAllCheckbox2 = (CheckBox) ViewBindings.findChildViewById(rootView2, id);
            if (selectAllCheckbox2 != null) {
                // The root is itself the container, so rootView2 must be a ConstraintLayout or the
                // cast throws ClassCastException.
                ConstraintLayout selectAllContainer2 = (ConstraintLayout) rootView2;
                return new ViewstubSelectAllContainerBinding((ConstraintLayout) rootView2, subTextView, selectAllCheckbox2, selectAllContainer2);
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    private ViewstubSelectAllContainerBinding(@NonNull ConstraintLayout rootView2, @NonNull TextView allTextView2, @NonNull CheckBox selectAllCheckbox2, @NonNull ConstraintLayout selectAllContainer2) {
        this.rootView = rootView2;
        this.allTextView = allTextView2;
        this.selectAllCheckbox = selectAllCheckbox2;
        this.selectAllContainer = selectAllContainer2;
    }
}
