/*
 * Holds typed references to the views of the announcement list screen so that callers avoid
 * repeated ID lookups. The inflate overloads create the layout and pass its root to bind. bind
 * finds each required child by ID, wraps the two spacer subviews in their own binding, and builds
 * the immutable holder through the private constructor. Once built, every field points at a view
 * inside the tree returned by getRoot, so the holder belongs to that one tree.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityAnnouncementBinding {
    @NonNull
    public final LinearLayout activityMainView;
    @NonNull
    public final RecyclerView announcementList;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final NestedScrollView emptyView;
    /**
     * Kept private and typed as the layout's top LinearLayout; getRoot and getRootView both return
     * this same object.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The two spacer fields hold nested bindings rather than views, built by
     * ActivitySettingSpaceLayoutBinding.bind on the child found under each ID.
     */
    @NonNull
    public final ActivitySettingSpaceLayoutBinding spaceEnd;
    @NonNull
    public final ActivitySettingSpaceLayoutBinding spaceStart;

    /**
     * Private so that every instance comes from bind, which has already checked that no argument
     * is null.
     */
    private ActivityAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityMainView, @NonNull RecyclerView announcementList, @NonNull AppBarLayout appBar, @NonNull Toolbar appBarToolbar, @NonNull CoordinatorLayout col2, @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull LinearLayout container2, @NonNull NestedScrollView emptyView, @NonNull ActivitySettingSpaceLayoutBinding spaceEnd, @NonNull ActivitySettingSpaceLayoutBinding spaceStart2) {
        this.rootView = rootView;
        this.activityMainView = activityMainView;
        this.announcementList = announcementList;
        this.appBar = appBar;
        this.appBarToolbar = appBarToolbar;
        this.col = col2;
        this.collapsingAppBar = collapsingAppBar;
        this.container = container2;
        this.emptyView = emptyView;
        this.spaceEnd = spaceEnd;
        this.spaceStart = spaceStart2;
    }

    /**
     * Returns the root widened to View, delegating to getRootView so that both accessors always
     * give the same object.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a non-null parent still supplies layout params. Attaching is
        // done by hand just below, so the returned root is the layout itself and not the parent.
        View root = inflater.inflate(R.layout.activity_announcement, parent, false);
        // When attachToParent is true the parent must be non-null; otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnnouncementBinding bind(@NonNull View rootView2) {
        // Holds the ID currently being looked up, so after any failed lookup it names the missing
        // view for the exception below.
        int i = R.id.activity_main_view;
        LinearLayout activityMainView = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
        if (activityMainView != null) {
            i = R.id.announcement_list;
            RecyclerView announcementList = (RecyclerView) ViewBindings.findChildViewById(rootView2, i);
            if (announcementList != null) {
                i = R.id.app_bar;
                AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView2, i);
                if (appBar != null) {
                    i = R.id.app_bar_toolbar;
                    Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView2, i);
                    if (appBarToolbar != null) {
                        i = R.id.col;
                        CoordinatorLayout col2 = (CoordinatorLayout) ViewBindings.findChildViewById(rootView2, i);
                        if (col2 != null) {
                            i = R.id.collapsing_app_bar;
                            CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView2, i);
                            if (collapsingAppBar != null) {
                                i = R.id.container;
                                LinearLayout container2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                                if (container2 != null) {
                                    i = R.id.empty_view;
                                    NestedScrollView emptyView = (NestedScrollView) ViewBindings.findChildViewById(rootView2, i);
                                    if (emptyView != null) {
                                        i = R.id.space_end;
                                        // The spacer is fetched as a plain View because its own
                                        // binding class does the lookups inside it; that bind can
                                        // throw for its own missing children.
                                        View findChildViewById = ViewBindings.findChildViewById(rootView2, i);
                                        if (findChildViewById != null) {
                                            ActivitySettingSpaceLayoutBinding spaceEnd = ActivitySettingSpaceLayoutBinding.bind(findChildViewById);
                                            i = R.id.space_start;
                                            View findChildViewById2 = ViewBindings.findChildViewById(rootView2, i);
                                            if (findChildViewById2 != null) {
                                                return new ActivityAnnouncementBinding((LinearLayout) rootView2, activityMainView, announcementList, appBar, appBarToolbar, col2, collapsingAppBar, container2, emptyView, spaceEnd, ActivitySettingSpaceLayoutBinding.bind(findChildViewById2));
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
        // Reached only when a lookup returned null. For example, if empty_view is absent, the
        // lookups up to container succeed, the variable holds R.id.empty_view, and that ID's full
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
