/*
 * Gives typed access to the views of the manage_app_frag layout, rooted at a RelativeLayout.
 * inflate builds the layout detached and hands its root to bind. bind finds six required children
 * by ID in turn and constructs the holder only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first ID not found. The fields are final, so a holder keeps
 * referring to the views it found at bind time.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.NonSwipeableViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ManageAppFragBinding {
    /**
     * Held as a plain View, so bind applies no cast to it, unlike the other children.
     */
    @NonNull
    public final View emptyGuideView;

    @NonNull
    public final ConstraintLayout emptyView;

    @NonNull
    public final NonSwipeableViewPager mainPager;

    @NonNull
    public final TextView manageAppViewholderCurrentCondition;

    @NonNull
    public final TextView noItemText;

    @NonNull
    public final RecyclerView presetList;

    @NonNull
    private final RelativeLayout rootView;

    private ManageAppFragBinding(@NonNull RelativeLayout rootView, @NonNull View emptyGuideView,
            @NonNull ConstraintLayout emptyView, @NonNull NonSwipeableViewPager mainPager,
            @NonNull TextView manageAppViewholderCurrentCondition, @NonNull TextView noItemText,
            @NonNull RecyclerView presetList) {
        this.rootView = rootView;
        this.emptyGuideView = emptyGuideView;
        this.emptyView = emptyView;
        this.mainPager = mainPager;
        this.manageAppViewholderCurrentCondition = manageAppViewholderCurrentCondition;
        this.noItemText = noItemText;
        this.presetList = presetList;
    }

    /**
     * id is reassigned before each lookup, so after a failed check it still names the missing
     * view; e.g. if main_pager is absent, the search stops there and the message names main_pager,
     * even if later views are also missing. The final cast requires the root to be a
     * RelativeLayout.
     */
    @NonNull
    public static ManageAppFragBinding bind(@NonNull View view) {
        int id;
        id = R.id.empty_guide_view;
        View emptyGuideView = ViewBindings.findChildViewById(view, id);
        if (emptyGuideView != null) {
            id = R.id.empty_view;
            ConstraintLayout emptyView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (emptyView != null) {
                id = R.id.main_pager;
                NonSwipeableViewPager mainPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(view, id);
                if (mainPager != null) {
                    id = R.id.manage_app_viewholder_current_condition;
                    TextView manageAppViewholderCurrentCondition = (TextView) ViewBindings.findChildViewById(view, id);
                    if (manageAppViewholderCurrentCondition != null) {
                        id = R.id.no_item_text;
                        TextView noItemText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (noItemText != null) {
                            id = R.id.preset_list;
                            RecyclerView presetList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (presetList != null) {
                                return new ManageAppFragBinding((RelativeLayout) view, emptyGuideView, emptyView, mainPager, manageAppViewholderCurrentCondition, noItemText, presetList);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ManageAppFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageAppFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind expects;
        // parent, if given, still sets the root's layout parameters.
        View root = inflater.inflate(R.layout.manage_app_frag, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }
}
