/*
 * View binding for the honeyboard_category_actions layout. inflate() creates the views, and bind()
 * finds two FrameLayouts and two TextViews by id and keeps them in final fields under a
 * LinearLayout root. If a child is missing, bind() throws instead of returning a partial binding.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardCategoryActionsBinding {

    @NonNull

    public final FrameLayout actionDelete;

    @NonNull

    public final TextView actionDeleteText;

    @NonNull

    public final FrameLayout actionEdit;

    @NonNull

    public final TextView actionEditText;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static HoneyboardCategoryActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HoneyboardCategoryActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root here; the parent only supplies its layout params.
        // When asked, addView attaches the root as the parent's last child. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.honeyboard_category_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public LinearLayout getRoot() {
        return rootView;
    }

    private HoneyboardCategoryActionsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionDelete, @NonNull TextView actionDeleteText, @NonNull FrameLayout actionEdit, @NonNull TextView actionEditText) {
        super();
        this.rootView = rootView;
        this.actionDelete = actionDelete;
        this.actionDeleteText = actionDeleteText;
        this.actionEdit = actionEdit;
        this.actionEditText = actionEditText;
    }

    @NonNull
    public static HoneyboardCategoryActionsBinding bind(@NonNull View rootView) {

        // Lookups run in this order: action_delete, action_delete_text, action_edit,
        // action_edit_text. The first absent id ends the block with id still set to it. For
        // example, a layout missing both action_edit and action_edit_text reports only
        // action_edit.
        int id;
        missingId: {
            id = R.id.action_delete;
            FrameLayout actionDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionDelete == null) {
                break missingId;
            }
            id = R.id.action_delete_text;
            TextView actionDeleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionDeleteText == null) {
                break missingId;
            }
            id = R.id.action_edit;
            FrameLayout actionEdit = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionEdit == null) {
                break missingId;
            }
            id = R.id.action_edit_text;
            TextView actionEditText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionEditText == null) {
                break missingId;
            }
            // rootView must be a LinearLayout. A different root type throws ClassCastException
            // here, after all four lookups have succeeded.
            return new HoneyboardCategoryActionsBinding((LinearLayout) rootView, actionDelete, actionDeleteText, actionEdit, actionEditText);
        }
        // Reached only through a break, so id is always a searched id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
