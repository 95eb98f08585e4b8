/*
 * Holds typed references to the views of the adapter_item_empty_view layout, so callers look them
 * up only once. Both inflate overloads end in bind, which checks each required child in turn and
 * throws as soon as one is missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AdapterItemEmptyViewBinding {
    @NonNull
    public final ConstraintLayout empty;
    @NonNull
    public final ConstraintLayout emptyConstraintLayout;
    @NonNull
    public final TextView emptyDescription;
    @NonNull
    public final View emptyGuideView;
    @NonNull
    public final MaxSizeTextView emptyTitle;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private AdapterItemEmptyViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView, @NonNull View view, @NonNull MaxSizeTextView maxSizeTextView) {
        this.rootView = constraintLayout;
        this.empty = constraintLayout2;
        this.emptyConstraintLayout = constraintLayout3;
        this.emptyDescription = textView;
        this.emptyGuideView = view;
        this.emptyTitle = maxSizeTextView;
    }

    @NonNull
    public static AdapterItemEmptyViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdapterItemEmptyViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params, then adds
        // the view itself when asked. Passing attachToParent true with a null viewGroup throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.adapter_item_empty_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AdapterItemEmptyViewBinding bind(@NonNull View view) {
        int id;
        // The root must be a ConstraintLayout; any other view type throws ClassCastException here.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id always holds the last id looked up, so the exception below names the first required
        // child that was not found.
        id = R.id.empty_constraint_layout;
        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout2 != null) {
            id = R.id.empty_description;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.empty_guide_view;
                View guideView = ViewBindings.findChildViewById(view, id);
                if (guideView != null) {
                    id = R.id.empty_title;
                    MaxSizeTextView maxSizeTextView = (MaxSizeTextView) ViewBindings.findChildViewById(view, id);
                    if (maxSizeTextView != null) {
                        // The root view is passed twice, so rootView and empty refer to the same
                        // ConstraintLayout.
                        return new AdapterItemEmptyViewBinding(constraintLayout, constraintLayout, constraintLayout2, textView, guideView, maxSizeTextView);
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The message carries the resource name of the id
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
