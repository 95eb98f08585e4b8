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

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of manage_app_frag. bind fails unless all six child views are present.
 */
public final class ManageAppFragBinding {
    @o0_2
    public final View emptyGuideView;

    @o0_2
    public final ConstraintLayout emptyView;

    @o0_2
    public final NonSwipeableViewPager mainPager;

    @o0_2
    public final TextView manageAppViewholderCurrentCondition;

    @o0_2
    public final TextView noItemText;

    @o0_2
    public final RecyclerView presetList;

    @o0_2
    private final RelativeLayout rootView;

    private ManageAppFragBinding(@o0_2 RelativeLayout rootView, @o0_2 View emptyGuideView,
            @o0_2 ConstraintLayout emptyView, @o0_2 NonSwipeableViewPager mainPager,
            @o0_2 TextView manageAppViewholderCurrentCondition, @o0_2 TextView noItemText,
            @o0_2 RecyclerView presetList) {
        this.rootView = rootView;
        this.emptyGuideView = emptyGuideView;
        this.emptyView = emptyView;
        this.mainPager = mainPager;
        this.manageAppViewholderCurrentCondition = manageAppViewholderCurrentCondition;
        this.noItemText = noItemText;
        this.presetList = presetList;
    }

    @o0_2
    public static ManageAppFragBinding bind(@o0_2 View view) {
        int id;
        id = R.id.empty_guide_view;
        // emptyGuideView is kept as a plain View, so no cast can fail at this step.
        View emptyGuideView = a_2.a(view, id);
        if (emptyGuideView != null) {
            id = R.id.empty_view;
            ConstraintLayout emptyView = (ConstraintLayout) a_2.a(view, id);
            if (emptyView != null) {
                id = R.id.main_pager;
                NonSwipeableViewPager mainPager = (NonSwipeableViewPager) a_2.a(view, id);
                if (mainPager != null) {
                    id = R.id.manage_app_viewholder_current_condition;
                    TextView manageAppViewholderCurrentCondition = (TextView) a_2.a(view, id);
                    if (manageAppViewholderCurrentCondition != null) {
                        id = R.id.no_item_text;
                        TextView noItemText = (TextView) a_2.a(view, id);
                        if (noItemText != null) {
                            id = R.id.preset_list;
                            RecyclerView presetList = (RecyclerView) a_2.a(view, id);
                            if (presetList != null) {
                                // The root must be a RelativeLayout, otherwise this cast throws
                                // ClassCastException.
                                return new ManageAppFragBinding((RelativeLayout) view, emptyGuideView, emptyView, mainPager, manageAppViewholderCurrentCondition, noItemText, presetList);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view that came back null, which makes the message point at the exact
        // missing resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @o0_2
    public static ManageAppFragBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ManageAppFragBinding inflate(@o0_2 LayoutInflater inflater,
            @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.manage_app_frag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public View getRoot() {
        return getRootView();
    }

    @o0_2
    public RelativeLayout getRootView() {
        return rootView;
    }
}
