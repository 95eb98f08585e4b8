/*
 * View binding for the honeyboard_category_tabs layout. Its only required child is the TextView
 * categoryTabTitle under a LinearLayout root. inflate() creates the views, and bind() finds that
 * child or throws.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardCategoryTabsBinding {

    @NonNull

    public final TextView categoryTabTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Shorthand for inflating with no parent and no attaching, so the root has no layout params
     * until some code adds it to a parent.
     */
    @NonNull
    public static HoneyboardCategoryTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HoneyboardCategoryTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.honeyboard_category_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public LinearLayout getRoot() {
        return rootView;
    }

    private HoneyboardCategoryTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTabTitle) {
        super();
        this.rootView = rootView;
        this.categoryTabTitle = categoryTabTitle;
    }

    /**
     * With only one lookup, id can only be R.id.category_tab_title when the block is left by
     * break, so the exception always names that id.
     */
    @NonNull
    public static HoneyboardCategoryTabsBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.category_tab_title;
            TextView categoryTabTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryTabTitle == null) {
                break missingId;
            }
            return new HoneyboardCategoryTabsBinding((LinearLayout) rootView, categoryTabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name, in the form package:id/category_tab_title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
