/*
 * Gives typed access to the views of the activity_device_list layout, so callers do not have to
 * look each one up by id. Either inflate overload inflates the layout and passes the new tree to
 * bind. bind finds every required child by id and builds the holder through the private
 * constructor, so each instance it returns has all fields set. The root is reached through getRoot
 * and the other views are public final fields, each assigned once and never changed here.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceListBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final NestedScrollView deviceEmptyScrollView;
    @NonNull
    public final TextView deviceEmptyTextView;
    @NonNull
    public final RecyclerView deviceLisRecyclerview;
    @NonNull
    public final SeslLinearLayout deviceListLayout;
    @NonNull
    public final ConstraintLayout emptyView;
    /**
     * This is the same view that was passed to bind, cast to ConstraintLayout, and getRoot exposes
     * it; it is what a caller sets as the activity's content or attaches to a container.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * With no parent, the root is not attached anywhere, and the caller must add getRoot() to the
     * window or a container itself.
     */
    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup while asking the inflater not to attach lets the root's layout params
        // be built for that container, and leaves attaching to the explicit step below.
        View inflate = layoutInflater.inflate(R.layout.activity_device_list, viewGroup, false);
        // When z is true, viewGroup must be non-null, because addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * This constructor is private, so bind is the only way to build an instance, and every
     * argument has already been checked for null there.
     */
    private ActivityDeviceListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull NestedScrollView nestedScrollView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull SeslLinearLayout seslLinearLayout, @NonNull ConstraintLayout constraintLayout3, @NonNull Toolbar toolbar2) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.col = coordinatorLayout;
        this.collapsingAppBar = collapsingToolbarLayout;
        this.container = constraintLayout2;
        this.deviceEmptyScrollView = nestedScrollView;
        this.deviceEmptyTextView = textView;
        this.deviceLisRecyclerview = recyclerView;
        this.deviceListLayout = seslLinearLayout;
        this.emptyView = constraintLayout3;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View view) {
        // i always holds the id of the most recent lookup. When a lookup returns null, control
        // falls out of the nested ifs with i still naming that view. For example, if app_bar and
        // col are found but collapsing_app_bar is not, i equals R.id.collapsing_app_bar when the
        // exception is built.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.col;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
            if (coordinatorLayout != null) {
                i = R.id.collapsing_app_bar;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                if (collapsingToolbarLayout != null) {
                    i = R.id.container;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = R.id.device_empty_scroll_view;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                        if (nestedScrollView != null) {
                            i = R.id.device_empty_textView;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.deviceLisRecyclerview;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = R.id.device_list_layout;
                                    SeslLinearLayout seslLinearLayout = (SeslLinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (seslLinearLayout != null) {
                                        i = R.id.empty_view;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                        if (constraintLayout2 != null) {
                                            i = R.id.toolbar;
                                            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, i);
                                            if (toolbar2 != null) {
                                                // The passed view itself becomes rootView, so bind
                                                // needs a ConstraintLayout; any other root type
                                                // fails here with ClassCastException.
                                                return new ActivityDeviceListBinding((ConstraintLayout) view, appBarLayout, coordinatorLayout, collapsingToolbarLayout, constraintLayout, nestedScrollView, textView, recyclerView, seslLinearLayout, constraintLayout2, toolbar2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the ten lookups fails, and the message carries the
        // resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
