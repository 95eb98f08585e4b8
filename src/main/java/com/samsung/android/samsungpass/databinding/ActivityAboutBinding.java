/*
 * Binds the about screen layout: five views are required and four are optional. inflate creates
 * the layout without attaching it, adds it to parent only on request, and passes the root to bind.
 * bind walks the IDs in a fixed order. It stops at the first required one whose lookup returns
 * null, naming it in a NullPointerException. Optional views are stored as found, possibly null.
 * Callers must null-check aboutInfoTop, aboutPageInfoLayout, appBar and collapsingAppBar before
 * use. The other fields are always non-null once bind returns.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityAboutBinding {
  @NonNull
  private final View rootView;

  /**
   * Null whenever rootView holds no view with this ID; bind still succeeds in that case.
   */
  @Nullable
  public final LinearLayout aboutInfoTop;

  @NonNull
  public final LinearLayout aboutPageAgreementLayout;

  @NonNull
  public final SeslLinearLayout aboutPageBodyAgreementContent;

  @Nullable
  public final ScrollView aboutPageInfoLayout;

  @Nullable
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar appBarToolbar;

  @Nullable
  public final CollapsingToolbarLayout collapsingAppBar;

  /**
   * Typed as plain View, so a view of any class with this ID meets the requirement.
   */
  @NonNull
  public final View container;

  @NonNull
  public final SeslProgressBar loadingView;

  private ActivityAboutBinding(@NonNull View rootView, @Nullable LinearLayout aboutInfoTop,
      @NonNull LinearLayout aboutPageAgreementLayout,
      @NonNull SeslLinearLayout aboutPageBodyAgreementContent,
      @Nullable ScrollView aboutPageInfoLayout, @Nullable AppBarLayout appBar,
      @NonNull Toolbar appBarToolbar, @Nullable CollapsingToolbarLayout collapsingAppBar,
      @NonNull View container, @NonNull SeslProgressBar loadingView) {
    this.rootView = rootView;
    this.aboutInfoTop = aboutInfoTop;
    this.aboutPageAgreementLayout = aboutPageAgreementLayout;
    this.aboutPageBodyAgreementContent = aboutPageBodyAgreementContent;
    this.aboutPageInfoLayout = aboutPageInfoLayout;
    this.appBar = appBar;
    this.appBarToolbar = appBarToolbar;
    this.collapsingAppBar = collapsingAppBar;
    this.container = container;
    this.loadingView = loadingView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout parameters come from parent without attaching, and then attaches
    // by hand. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id always holds the most recent required ID looked up, so a break reports exactly which view
    // was missing.
    int id;
    missingId: {
      // Optional views are not checked for null.
      LinearLayout aboutInfoTop = ViewBindings.findChildViewById(rootView, R.id.about_info_top);

      id = R.id.about_page_agreement_layout;
      LinearLayout aboutPageAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageAgreementLayout == null) {
        break missingId;
      }

      id = R.id.about_page_body_agreement_content;
      SeslLinearLayout aboutPageBodyAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageBodyAgreementContent == null) {
        break missingId;
      }

      ScrollView aboutPageInfoLayout = ViewBindings.findChildViewById(rootView,
          R.id.about_page_info_layout);

      // Optional lookups leave id unchanged, so the error path can only ever name a required view.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);

      // The toolbar is required even though appBar and collapsingAppBar are optional, so a layout
      // without those two still binds as long as app_bar_toolbar is present.
      id = R.id.app_bar_toolbar;
      Toolbar appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }

      CollapsingToolbarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView,
          R.id.collapsing_app_bar);

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_view;
      SeslProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Optional values are passed on unchanged, including null when absent.
      return new ActivityAboutBinding(rootView, aboutInfoTop, aboutPageAgreementLayout,
          aboutPageBodyAgreementContent, aboutPageInfoLayout, appBar, appBarToolbar,
          collapsingAppBar, container, loadingView);
    }
    // Example: if loading_view is absent, every earlier required lookup succeeded, id still holds
    // that ID, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
