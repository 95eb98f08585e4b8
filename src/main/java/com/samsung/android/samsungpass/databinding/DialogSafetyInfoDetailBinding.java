/*
 * Binds the dialog_safety_info_detail layout to a NestedScrollView root and three MaxSizeTextViews
 * named safetyDialogSub1 to safetyDialogSub3. The inflate overloads create the views from that
 * layout and forward the root to bind. bind finds each text view by id in numeric order and stops
 * at the first gap with an exception naming it. The public final fields are filled only by the
 * private constructor, which bind calls after all three lookups succeed, so every field of a
 * returned binding is non-null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogSafetyInfoDetailBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaxSizeTextView safetyDialogSub1;

    @NonNull
    public final MaxSizeTextView safetyDialogSub2;

    @NonNull
    public final MaxSizeTextView safetyDialogSub3;

    private DialogSafetyInfoDetailBinding(@NonNull NestedScrollView rootView,
                                          @NonNull MaxSizeTextView safetyDialogSub1,
                                          @NonNull MaxSizeTextView safetyDialogSub2,
                                          @NonNull MaxSizeTextView safetyDialogSub3) {
        this.rootView = rootView;
        this.safetyDialogSub1 = safetyDialogSub1;
        this.safetyDialogSub2 = safetyDialogSub2;
        this.safetyDialogSub3 = safetyDialogSub3;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSafetyInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the full overload with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSafetyInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying the parent here only derives layout params; the view is attached by the
        // explicit addView below. That call would need a non-null parent.
        View root = inflater.inflate(R.layout.dialog_safety_info_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSafetyInfoDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup. When a lookup returns null, the break leaves the
        // block with id still naming that view.
        missingId: {
            id = R.id.safetyDialogSub1;
            MaxSizeTextView safetyDialogSub1 = ViewBindings.findChildViewById(rootView, id);
            if (safetyDialogSub1 == null) {
                break missingId;
            }

            id = R.id.safetyDialogSub2;
            MaxSizeTextView safetyDialogSub2 = ViewBindings.findChildViewById(rootView, id);
            if (safetyDialogSub2 == null) {
                break missingId;
            }

            id = R.id.safetyDialogSub3;
            MaxSizeTextView safetyDialogSub3 = ViewBindings.findChildViewById(rootView, id);
            if (safetyDialogSub3 == null) {
                break missingId;
            }

            // Casting the root to NestedScrollView means bind accepts only a root of that type;
            // anything else throws ClassCastException.
            return new DialogSafetyInfoDetailBinding((NestedScrollView) rootView, safetyDialogSub1,
                    safetyDialogSub2, safetyDialogSub3);
        }
        // For instance, with Sub1 and Sub2 present but Sub3 absent, id equals
        // R.id.safetyDialogSub3. Its full resource name then ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
