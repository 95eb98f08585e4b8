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

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of the activity_base_partner layout, which holds an app bar, a tab layout and a
 * ViewPager. Every field is set only after its lookup succeeded, so none is null.
 */
public final class ActivityBasePartnerBinding {
    @o0_2
    public final AppBarLayout appBar;
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final CoordinatorLayout col;
    @o0_2
    public final CollapsingToolbarLayout collapsingAppBar;
    @o0_2
    public final NestedScrollView container;
    @o0_2
    public final TabLayout partnerTabLayout;
    @o0_2
    public final ViewPager partnersViewPager;
    @o0_2
    private final LinearLayout rootView;

    private ActivityBasePartnerBinding(@o0_2 LinearLayout rootView, @o0_2 AppBarLayout appBar, @o0_2 Toolbar appBarToolbar, @o0_2 CoordinatorLayout col, @o0_2 CollapsingToolbarLayout collapsingAppBar, @o0_2 NestedScrollView container, @o0_2 TabLayout partnerTabLayout, @o0_2 ViewPager partnersViewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarToolbar = appBarToolbar;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.container = container;
        this.partnerTabLayout = partnerTabLayout;
        this.partnersViewPager = partnersViewPager;
    }

    @o0_2
    public static ActivityBasePartnerBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ActivityBasePartnerBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // The inflater is called with attachToParent false, and the root is added to parent
        // afterwards only when asked. This keeps the returned binding tied to the inflated root. A
        // null parent with attachToParent true throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_base_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ActivityBasePartnerBinding bind(@o0_2 View rootView) {
        // The lookups run in a fixed order, and id always holds the one being tried. On the first
        // null result, control falls through to the exception with that id, and the later views
        // are never looked up.
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) a_2.a(rootView, id);
        if (appBar != null) {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) a_2.a(rootView, id);
            if (appBarToolbar != null) {
                id = R.id.col;
                CoordinatorLayout col = (CoordinatorLayout) a_2.a(rootView, id);
                if (col != null) {
                    id = R.id.collapsing_app_bar;
                    CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) a_2.a(rootView, id);
                    if (collapsingAppBar != null) {
                        id = R.id.container;
                        NestedScrollView container = (NestedScrollView) a_2.a(rootView, id);
                        if (container != null) {
                            id = R.id.partner_tabLayout;
                            TabLayout partnerTabLayout = (TabLayout) a_2.a(rootView, id);
                            if (partnerTabLayout != null) {
                                id = R.id.partners_view_pager;
                                ViewPager partnersViewPager = (ViewPager) a_2.a(rootView, id);
                                if (partnersViewPager != null) {
                                    // rootView must be a LinearLayout, or this cast throws
                                    // ClassCastException.
                                    return new ActivityBasePartnerBinding((LinearLayout) rootView, appBar, appBarToolbar, col, collapsingAppBar, container, partnerTabLayout, partnersViewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name so the message identifies the missing view by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object as getRootView, widened to View.
     */
    @o0_2
    public View getRoot() {
        return getRootView();
    }


    @o0_2
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
