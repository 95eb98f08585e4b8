/*
 * Builds a typed holder for the views of the activity_autofill_list layout. Both inflate overloads
 * inflate that layout and pass its root to bind, which looks up fifteen required child views by id
 * in a fixed order. It wraps the bottom_bar_view include in its own BottomBarEditDeleteBinding,
 * and only after every lookup succeeds does it call the private constructor. If any lookup returns
 * null, bind stops there and throws with that view's resource name, so no holder is ever built
 * with a missing view. Every field is final and set once, and getRoot and getRootView return the
 * same ConstraintLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityAutofillListBinding {
    /**
     * This field holds the ViewStub itself. Inflating a stub replaces it in the hierarchy with its
     * layout, so the views it inflates are not reachable through this field or through
     * checkPasswordSafety or viewstubSelectAll.
     */
    @NonNull
    public final ViewStub activityAutoFillTips;
    @NonNull
    public final ViewPager2 activityAutofillViewPager;
    @NonNull
    public final AppBarLayout autoFillAppBar;
    /**
     * This holds the nested binding rather than a View, so the views of the included bottom bar
     * are reached through its fields.
     */
    @NonNull
    public final BottomBarEditDeleteBinding bottomBarView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ViewStub checkPasswordSafety;
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout mainProgressBar;
    @NonNull
    public final Spinner signedInSpinner;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout toolbarParent;
    @NonNull
    public final ViewStub viewstubSelectAll;
    /**
     * It is private and exposed only through getRootView and getRoot. It is typed ConstraintLayout
     * because bind casts the passed root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this constructor, after checking every argument for null. The arguments are
     * positional and many share a type, so their order must match the field assignments below.
     */
    private ActivityAutofillListBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub activityAutoFillTips, @NonNull ViewPager2 activityAutofillViewPager, @NonNull AppBarLayout autoFillAppBar, @NonNull BottomBarEditDeleteBinding bottomBarView, @NonNull LinearLayout bottomLayout, @NonNull ViewStub checkPasswordSafety, @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout container, @NonNull FrameLayout mainProgressBar, @NonNull Spinner signedInSpinner, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarParent, @NonNull ViewStub viewstubSelectAll) {
        this.rootView = rootView;
        this.activityAutoFillTips = activityAutoFillTips;
        this.activityAutofillViewPager = activityAutofillViewPager;
        this.autoFillAppBar = autoFillAppBar;
        this.bottomBarView = bottomBarView;
        this.bottomLayout = bottomLayout;
        this.checkPasswordSafety = checkPasswordSafety;
        this.col = col;
        this.collapsingToolbar = collapsingToolbar;
        this.container = container;
        this.mainProgressBar = mainProgressBar;
        this.signedInSpinner = signedInSpinner;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarParent = toolbarParent;
        this.viewstubSelectAll = viewstubSelectAll;
    }

    /**
     * With no parent, the inflater has no ViewGroup from which to build layout parameters for the
     * root, so the root's own layout_* attributes are not applied until the caller adds it to a
     * container.
     */
    @NonNull
    public static ActivityAutofillListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutofillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout parameters, and
        // attachToRoot stays false. With true, inflate would return the parent, and bind would
        // then search the wrong tree and cast the parent to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_autofill_list, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutofillListBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and left unchanged on failure, so when the chain
        // falls through it names the first missing view. For example, if the tips stub and the
        // view pager are found but autoFillAppBar is not, id stays R.id.autoFillAppBar and none of
        // the later views are searched.
        int id = R.id.activityAutoFillTips;
        ViewStub activityAutoFillTips = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (activityAutoFillTips != null) {
            id = R.id.activityAutofillViewPager;
            ViewPager2 activityAutofillViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (activityAutofillViewPager != null) {
                id = R.id.autoFillAppBar;
                AppBarLayout autoFillAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (autoFillAppBar != null) {
                    id = R.id.bottom_bar_view;
                    // The include's root is found as a plain View because its concrete type
                    // belongs to the included layout. The include is then bound as a whole below.
                    View bottomBarView = ViewBindings.findChildViewById(rootView, id);
                    if (bottomBarView != null) {
                        // An exception thrown inside the nested bind propagates out of this method
                        // before any later lookup runs.
                        BottomBarEditDeleteBinding binding_bottomBarView = BottomBarEditDeleteBinding.bind(bottomBarView);
                        id = R.id.bottom_layout;
                        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (bottomLayout != null) {
                            id = R.id.checkPasswordSafety;
                            ViewStub checkPasswordSafety = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                            if (checkPasswordSafety != null) {
                                id = R.id.col;
                                CoordinatorLayout col = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                if (col != null) {
                                    id = R.id.collapsing_toolbar;
                                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (collapsingToolbar != null) {
                                        id = R.id.container;
                                        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (container != null) {
                                            id = R.id.mainProgressBar;
                                            FrameLayout mainProgressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (mainProgressBar != null) {
                                                id = R.id.signedInSpinner;
                                                Spinner signedInSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                if (signedInSpinner != null) {
                                                    id = R.id.tabLayout;
                                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (tabLayout != null) {
                                                        id = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            id = R.id.toolbar_parent;
                                                            LinearLayout toolbarParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbarParent != null) {
                                                                id = R.id.viewstub_select_all;
                                                                ViewStub viewstubSelectAll = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                                                if (viewstubSelectAll != null) {
                                                                    // rootView is cast here, after all lookups. A root
                                                                    // that is not a ConstraintLayout passes every child
                                                                    // check and then fails with a ClassCastException
                                                                    // instead of the missing-view error.
                                                                    return new ActivityAutofillListBinding((ConstraintLayout) rootView, activityAutoFillTips, activityAutofillViewPager, autoFillAppBar, binding_bottomBarView, bottomLayout, checkPasswordSafety, col, collapsingToolbar, container, mainProgressBar, signedInSpinner, tabLayout, toolbar, toolbarParent, viewstubSelectAll);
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
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName expands the int id
        // into its package:type/name form, so the message names the view, for example ending in
        // id/tabLayout. The method throws instead of returning null, which keeps the @NonNull
        // result contract.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public View getRoot() {
        // This returns the same object as getRootView, typed as plain View for callers that only
        // need a generic root.
        return getRootView();
    }


    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
