/*
 * Inflates or wraps the honeyboard_search_unified layout and hands back typed references to its
 * root LinearLayout and its single result button. Both inflate overloads end in bind, which
 * resolves the button by id once, so callers can use the field instead of repeated lookups. A
 * missing button stops construction with a NullPointerException naming the resource.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardSearchUnifiedBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button unifiedSearchResultButton;

    @NonNull
    public static HoneyboardSearchUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static HoneyboardSearchUnifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters that suit it;
        // attaching is done separately below, so the inflated root, not the parent, is what gets
        // bound.
        View root = inflater.inflate(R.layout.honeyboard_search_unified, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private HoneyboardSearchUnifiedBinding(@NonNull LinearLayout rootView, @NonNull Button unifiedSearchResultButton) {
        this.rootView = rootView;
        this.unifiedSearchResultButton = unifiedSearchResultButton;
    }

    @NonNull
    public static HoneyboardSearchUnifiedBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            id = R.id.unified_search_result_button;
            Button unifiedSearchResultButton = ViewBindings.findChildViewById(rootView, id);
            if (unifiedSearchResultButton == null) {
                break missingId;
            }

            return new HoneyboardSearchUnifiedBinding((LinearLayout) rootView, unifiedSearchResultButton);
        }
        // id still holds the lookup that failed, so the message names the missing view by its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
