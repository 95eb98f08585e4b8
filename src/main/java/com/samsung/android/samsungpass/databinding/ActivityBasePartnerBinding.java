/*
 * Holds typed references to the views of the activity_base_partner layout, whose root is a
 * LinearLayout containing an app bar, a tab row and a pager. Callers either inflate the layout
 * through one of the inflate overloads or pass an existing root to bind. bind looks up seven
 * required children by id in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityBasePartnerBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;
    /**
     * The id container resolves to a NestedScrollView in this layout but to a LinearLayout in
     * activity_autofill_list, so the same id needs a different cast in each binding.
     */
    @NonNull
    public final NestedScrollView container;
    @NonNull
    public final TabLayout partnerTabLayout;
    /**
     * This is the older ViewPager class rather than the ViewPager2 used in the autofill list
     * layout, so its adapter and paging APIs differ.
     */
    @NonNull
    public final ViewPager partnersViewPager;
    @NonNull
    private final LinearLayout rootView;

    private ActivityBasePartnerBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar appBarToolbar, @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull NestedScrollView container, @NonNull TabLayout partnerTabLayout, @NonNull ViewPager partnersViewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarToolbar = appBarToolbar;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.container = container;
        this.partnerTabLayout = partnerTabLayout;
        this.partnersViewPager = partnersViewPager;
    }

    @NonNull
    public static ActivityBasePartnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBasePartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters because attachToRoot is false. Attaching is
        // done by hand so that bind always sees this layout's root, and that requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_base_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBasePartnerBinding bind(@NonNull View rootView) {
        // The order of lookups decides which id is reported when several views are absent. For
        // example, if both app_bar and partner_tabLayout are missing, only app_bar is named.
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (appBarToolbar != null) {
                id = R.id.col;
                CoordinatorLayout col = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                if (col != null) {
                    id = R.id.collapsing_app_bar;
                    CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                    if (collapsingAppBar != null) {
                        id = R.id.container;
                        NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            id = R.id.partner_tabLayout;
                            TabLayout partnerTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                            if (partnerTabLayout != null) {
                                id = R.id.partners_view_pager;
                                ViewPager partnersViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                                if (partnersViewPager != null) {
                                    // The root is cast to LinearLayout only after all seven
                                    // children pass. A different root type ends in a
                                    // ClassCastException rather than the missing-view message.
                                    return new ActivityBasePartnerBinding((LinearLayout) rootView, appBar, appBarToolbar, col, collapsingAppBar, container, partnerTabLayout, partnersViewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, and getResourceName turns it into a
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
