package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of activity_export_my_data. bind() either fills every field or throws, so no
 * field is null once an instance exists.
 */
public final class ActivityExportMyDataBinding {
    @o0_2
    public final AppBarLayout appBar;

    @o0_2
    public final CoordinatorLayout col;

    @o0_2
    public final CollapsingToolbarLayout collapsingAppBar;

    @o0_2
    public final NestedScrollView container;

    @o0_2
    public final LayoutExportFinishBinding finishLayout;

    @o0_2
    public final LayoutSelectFileBinding getFileLayout;

    @o0_2
    public final LayoutInputPwdBinding inputPwdLayout;

    @o0_2
    private final ConstraintLayout rootView;

    @o0_2
    public final LayoutSelectDataBinding selectDataLayout;

    @o0_2
    public final Toolbar toolbar;

    private ActivityExportMyDataBinding(@o0_2 ConstraintLayout rootView, @o0_2 AppBarLayout appBar, @o0_2 CoordinatorLayout col, @o0_2 CollapsingToolbarLayout collapsingAppBar, @o0_2 NestedScrollView container, @o0_2 LayoutExportFinishBinding finishLayout, @o0_2 LayoutSelectFileBinding getFileLayout, @o0_2 LayoutInputPwdBinding inputPwdLayout, @o0_2 LayoutSelectDataBinding selectDataLayout, @o0_2 Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.container = container;
        this.finishLayout = finishLayout;
        this.getFileLayout = getFileLayout;
        this.inputPwdLayout = inputPwdLayout;
        this.selectDataLayout = selectDataLayout;
        this.toolbar = toolbar;
    }

    @o0_2
    public static ActivityExportMyDataBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called on it
     * directly.
     */
    @o0_2
    public static ActivityExportMyDataBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout params. The view is then
        // added at most once, and only when asked.
        View root = inflater.inflate(R.layout.activity_export_my_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ActivityExportMyDataBinding bind(@o0_2 View rootView) {
        // id is reassigned before each lookup, so the exception at the end names the first view
        // found missing. Lookups stop at that view, so this order decides which ID gets reported.
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) a_2.a(rootView, id);
        if (appBar != null) {
            id = R.id.col;
            CoordinatorLayout col = (CoordinatorLayout) a_2.a(rootView, id);
            if (col != null) {
                id = R.id.collapsing_app_bar;
                CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) a_2.a(rootView, id);
                if (collapsingAppBar != null) {
                    id = R.id.container;
                    NestedScrollView container = (NestedScrollView) a_2.a(rootView, id);
                    if (container != null) {
                        id = R.id.finish_layout;
                        View finishLayoutView = a_2.a(rootView, id);
                        if (finishLayoutView != null) {
                            // Included layouts are bound by their own bind(). It throws with an ID
                            // from inside the included layout if one of its views is missing.
                            LayoutExportFinishBinding finishLayout = LayoutExportFinishBinding.bind(finishLayoutView);
                            id = R.id.get_file_layout;
                            View getFileLayoutView = a_2.a(rootView, id);
                            if (getFileLayoutView != null) {
                                LayoutSelectFileBinding getFileLayout = LayoutSelectFileBinding.bind(getFileLayoutView);
                                id = R.id.input_pwd_layout;
                                View inputPwdLayoutView = a_2.a(rootView, id);
                                if (inputPwdLayoutView != null) {
                                    LayoutInputPwdBinding inputPwdLayout = LayoutInputPwdBinding.bind(inputPwdLayoutView);
                                    id = R.id.select_data_layout;
                                    View selectDataLayoutView = a_2.a(rootView, id);
                                    if (selectDataLayoutView != null) {
                                        LayoutSelectDataBinding selectDataLayout = LayoutSelectDataBinding.bind(selectDataLayoutView);
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) a_2.a(rootView, id);
                                        if (toolbar != null) {
                                            // rootView must be a ConstraintLayout, or this cast
                                            // throws ClassCastException.
                                            return new ActivityExportMyDataBinding((ConstraintLayout) rootView, appBar, col, collapsingAppBar, container, finishLayout, getFileLayout, inputPwdLayout, selectDataLayout, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @o0_2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
