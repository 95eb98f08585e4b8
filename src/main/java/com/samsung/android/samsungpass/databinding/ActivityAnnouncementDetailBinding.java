/*
 * Gives typed access to the views of the announcement detail screen, whose root is a
 * ConstraintLayout. Those views include three text views, a scroll view, a title LinearLayout, a
 * WebView and the app bar parts. Callers either inflate the layout through the inflate overloads
 * or pass an existing root to bind. bind resolves ten children by ID and hands them to the private
 * constructor, so a built instance never holds a null view. All fields are final, so the binding
 * reflects the tree as it was at bind time.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityAnnouncementDetailBinding {
    @NonNull
    public final TextView announcementDescription;
    @NonNull
    public final ScrollView announcementScrollView;
    @NonNull
    public final TextView announcementTextView;
    @NonNull
    public final TextView announcementTitle;
    @NonNull
    public final LinearLayout announcementTitleLayout;
    @NonNull
    public final WebView announcementWebView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;
    /**
     * Private and typed as ConstraintLayout; it is the view bind received, not one of the
     * looked-up children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, after every argument has passed its null
     * check.
     */
    private ActivityAnnouncementDetailBinding(@NonNull ConstraintLayout rootView2, @NonNull TextView announcementDescription2, @NonNull ScrollView announcementScrollView2, @NonNull TextView announcementTextView2, @NonNull TextView announcementTitle2, @NonNull LinearLayout announcementTitleLayout2, @NonNull WebView announcementWebView2, @NonNull AppBarLayout appBar2, @NonNull Toolbar appBarToolbar2, @NonNull CoordinatorLayout col2, @NonNull CollapsingToolbarLayout collapsingAppBar2) {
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

    /**
     * Exposes the same root as getRootView, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching is requested, so inflate returns the
        // inflated root rather than the parent; a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.activity_announcement_detail, parent, false);
        // A true flag with a null parent makes the addView call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnnouncementDetailBinding bind(@NonNull View rootView2) {
        // Updated before each lookup so that, when the chain stops, it still holds the ID that was
        // not found.
        int i = R.id.announcement_description;
        // If a view exists under an ID but has another type, the cast throws ClassCastException
        // instead of the missing-view error below.
        TextView announcementDescription2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
        if (announcementDescription2 != null) {
            i = R.id.announcement_scroll_view;
            ScrollView announcementScrollView2 = (ScrollView) ViewBindings.findChildViewById(rootView2, i);
            if (announcementScrollView2 != null) {
                i = R.id.announcement_text_view;
                TextView announcementTextView2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                if (announcementTextView2 != null) {
                    i = R.id.announcement_title;
                    TextView announcementTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                    if (announcementTitle2 != null) {
                        i = R.id.announcement_title_layout;
                        LinearLayout announcementTitleLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                        if (announcementTitleLayout2 != null) {
                            i = R.id.announcement_web_view;
                            WebView announcementWebView2 = (WebView) ViewBindings.findChildViewById(rootView2, i);
                            if (announcementWebView2 != null) {
                                i = R.id.app_bar;
                                AppBarLayout appBar2 = (AppBarLayout) ViewBindings.findChildViewById(rootView2, i);
                                if (appBar2 != null) {
                                    i = R.id.app_bar_toolbar;
                                    Toolbar appBarToolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, i);
                                    if (appBarToolbar2 != null) {
                                        i = R.id.col;
                                        CoordinatorLayout col2 = (CoordinatorLayout) ViewBindings.findChildViewById(rootView2, i);
                                        if (col2 != null) {
                                            i = R.id.collapsing_app_bar;
                                            CollapsingToolbarLayout collapsingAppBar2 = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView2, i);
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
        // Reached only on a null lookup. For instance, if announcement_web_view is absent, the
        // five earlier lookups pass, the ID is R.id.announcement_web_view, and its full resource
        // name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
