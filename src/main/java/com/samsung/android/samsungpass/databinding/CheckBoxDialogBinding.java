/*
 * Wraps a layout whose root is a LinearLayout holding a text view and a checkbox, both required.
 * inflate creates the view tree and hands it to bind, which finds each child by id and throws,
 * naming the first one missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class CheckBoxDialogBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The field is named after its type as it stands, and holds the child with id TextView.
     */
    @NonNull
    public final TextView TextView;

    @NonNull
    public final CheckBox checkbox;

    private CheckBoxDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView,
            @NonNull CheckBox checkbox) {
        this.rootView = rootView;
        this.TextView = TextView;
        this.checkbox = checkbox;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static CheckBoxDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckBoxDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters and attaching happens below. A null
        // parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.check_box_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckBoxDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup, so the text view is reported before the checkbox
        // when both are absent.
        missingId: {
            id = R.id.TextView;
            TextView TextView = ViewBindings.findChildViewById(rootView, id);
            if (TextView == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new CheckBoxDialogBinding((LinearLayout) rootView, TextView, checkbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
