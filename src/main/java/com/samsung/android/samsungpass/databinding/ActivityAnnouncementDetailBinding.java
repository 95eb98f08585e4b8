package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

public final class ActivityAnnouncementDetailBinding {
    @o0_2
    public final TextView announcementDescription;
    @o0_2
    public final ScrollView announcementScrollView;
    @o0_2
    public final TextView announcementTextView;
    @o0_2
    public final TextView announcementTitle;
    @o0_2
    public final LinearLayout announcementTitleLayout;
    @o0_2
    public final WebView announcementWebView;
    @o0_2
    public final AppBarLayout appBar;
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final CoordinatorLayout col;
    @o0_2
    public final CollapsingToolbarLayout collapsingAppBar;
    @o0_2
    private final ConstraintLayout rootView;

    private ActivityAnnouncementDetailBinding(@o0_2 ConstraintLayout rootView2, @o0_2 TextView announcementDescription2, @o0_2 ScrollView announcementScrollView2, @o0_2 TextView announcementTextView2, @o0_2 TextView announcementTitle2, @o0_2 LinearLayout announcementTitleLayout2, @o0_2 WebView announcementWebView2, @o0_2 AppBarLayout appBar2, @o0_2 Toolbar appBarToolbar2, @o0_2 CoordinatorLayout col2, @o0_2 CollapsingToolbarLayout collapsingAppBar2) {
        this.rootView = rootView2;
        this.announcementDescription = announcementDescription2;
        this.announcementScrollView = announcementScrollView2;
        this.announcementTextView = announcementTextView2;
        this.announcementTitle = announcementTitle2;
        this.announcementTitleLayout = announcementTitleLayout2;
        this.announcementWebView = announcementWebView2;
        this.appBar = appBar2;
        this.appBarToolbar = appBarToolbar2;
        this.col = col2;
        this.collapsingAppBar = collapsingAppBar2;
    }

    @o0_2
    public View getRoot() {
        return getRootView();
    }

    @o0_2
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @o0_2
    public static ActivityAnnouncementDetailBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ActivityAnnouncementDetailBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_announcement_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ActivityAnnouncementDetailBinding bind(@o0_2 View rootView2) {
        int i = R.id.announcement_description;
        TextView announcementDescription2 = (TextView) a_2.a(rootView2, i);
        if (announcementDescription2 != null) {
            i = R.id.announcement_scroll_view;
            ScrollView announcementScrollView2 = (ScrollView) a_2.a(rootView2, i);
            if (announcementScrollView2 != null) {
                i = R.id.announcement_text_view;
                TextView announcementTextView2 = (TextView) a_2.a(rootView2, i);
                if (announcementTextView2 != null) {
                    i = R.id.announcement_title;
                    TextView announcementTitle2 = (TextView) a_2.a(rootView2, i);
                    if (announcementTitle2 != null) {
                        i = R.id.announcement_title_layout;
                        LinearLayout announcementTitleLayout2 = (LinearLayout) a_2.a(rootView2, i);
                        if (announcementTitleLayout2 != null) {
                            i = R.id.announcement_web_view;
                            WebView announcementWebView2 = (WebView) a_2.a(rootView2, i);
                            if (announcementWebView2 != null) {
                                i = R.id.app_bar;
                                AppBarLayout appBar2 = (AppBarLayout) a_2.a(rootView2, i);
                                if (appBar2 != null) {
                                    i = R.id.app_bar_toolbar;
                                    Toolbar appBarToolbar2 = (Toolbar) a_2.a(rootView2, i);
                                    if (appBarToolbar2 != null) {
                                        i = R.id.col;
                                        CoordinatorLayout col2 = (CoordinatorLayout) a_2.a(rootView2, i);
                                        if (col2 != null) {
                                            i = R.id.collapsing_app_bar;
                                            CollapsingToolbarLayout collapsingAppBar2 = (CollapsingToolbarLayout) a_2.a(rootView2, i);
                                            if (collapsingAppBar2 != null) {
                                                return new ActivityAnnouncementDetailBinding((ConstraintLayout) rootView2, announcementDescription2, announcementScrollView2, announcementTextView2, announcementTitle2, announcementTitleLayout2, announcementWebView2, appBar2, appBarToolbar2, col2, collapsingAppBar2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
