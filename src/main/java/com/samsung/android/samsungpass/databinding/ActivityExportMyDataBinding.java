/*
 * Binds the export-my-data screen layout to typed fields so callers reach its views without
 * repeated lookups. A binding comes from inflate, which builds the view tree from the layout
 * resource, or from bind, which takes a tree that already exists; inflate also ends in bind. bind
 * finds each required child by id, wraps the four included sections in their own binding classes
 * and hands everything to the private constructor. Every field is final, so the binding is a fixed
 * snapshot of the tree it was given.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityExportMyDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout col;

    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;

    @NonNull
    public final NestedScrollView container;

    @NonNull
    public final LayoutExportFinishBinding finishLayout;

    @NonNull
    public final LayoutSelectFileBinding getFileLayout;

    @NonNull
    public final LayoutInputPwdBinding inputPwdLayout;

    /**
     * Kept private and typed as ConstraintLayout; callers reach it only through getRoot, and bind
     * casts the passed root to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutSelectDataBinding selectDataLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded; it only
     * stores references and does no checks of its own.
     */
    private ActivityExportMyDataBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull NestedScrollView container, @NonNull LayoutExportFinishBinding finishLayout, @NonNull LayoutSelectFileBinding getFileLayout, @NonNull LayoutInputPwdBinding inputPwdLayout, @NonNull LayoutSelectDataBinding selectDataLayout, @NonNull Toolbar toolbar) {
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

    @NonNull
    public static ActivityExportMyDataBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the new tree stays detached and its root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExportMyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching and adds the root by hand afterward, so bind
        // gets the layout's own root rather than the parent; if attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_export_my_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExportMyDataBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failure it still holds the missing id;
        // for example, if the app bar, coordinator, collapsing bar and scroll view are found but
        // finish_layout is not, the throw below names R.id.finish_layout.
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.col;
            CoordinatorLayout col = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (col != null) {
                id = R.id.collapsing_app_bar;
                CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                if (collapsingAppBar != null) {
                    id = R.id.container;
                    NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = R.id.finish_layout;
                        // Included sections are found as plain Views and wrapped by their own bind
                        // methods, which can throw for their own missing children before the
                        // remaining lookups here run.
                        View finishLayoutView = ViewBindings.findChildViewById(rootView, id);
                        if (finishLayoutView != null) {
                            LayoutExportFinishBinding finishLayout = LayoutExportFinishBinding.bind(finishLayoutView);
                            id = R.id.get_file_layout;
                            View getFileLayoutView = ViewBindings.findChildViewById(rootView, id);
                            if (getFileLayoutView != null) {
                                LayoutSelectFileBinding getFileLayout = LayoutSelectFileBinding.bind(getFileLayoutView);
                                id = R.id.input_pwd_layout;
                                View inputPwdLayoutView = ViewBindings.findChildViewById(rootView, id);
                                if (inputPwdLayoutView != null) {
                                    LayoutInputPwdBinding inputPwdLayout = LayoutInputPwdBinding.bind(inputPwdLayoutView);
                                    id = R.id.select_data_layout;
                                    View selectDataLayoutView = ViewBindings.findChildViewById(rootView, id);
                                    if (selectDataLayoutView != null) {
                                        LayoutSelectDataBinding selectDataLayout = LayoutSelectDataBinding.bind(selectDataLayoutView);
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // Reached only when all nine lookups succeed; the cast
                                            // requires the passed root to be a ConstraintLayout,
                                            // otherwise ClassCastException is thrown.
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
        // Any failed lookup falls through the nested ifs to here; getResourceName turns the
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
