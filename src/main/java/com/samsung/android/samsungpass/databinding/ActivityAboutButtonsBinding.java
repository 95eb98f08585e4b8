/*
 * Binds three required text views of the about buttons layout. Like the agreement content binding,
 * inflate places the layout directly into a required parent and binds against that parent. getRoot
 * therefore returns the caller's parent, not a view created from the layout. bind checks the three
 * IDs in a fixed order and throws, naming the first one that is missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityAboutButtonsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaxLargeSizeTextView aboutButtonInternetMigration;

  @NonNull
  public final MaxLargeSizeTextView aboutButtonOpenSource;

  @NonNull
  public final MaxLargeSizeTextView aboutButtonTermsOfService;

  private ActivityAboutButtonsBinding(@NonNull View rootView,
      @NonNull MaxLargeSizeTextView aboutButtonInternetMigration,
      @NonNull MaxLargeSizeTextView aboutButtonOpenSource,
      @NonNull MaxLargeSizeTextView aboutButtonTermsOfService) {
    this.rootView = rootView;
    this.aboutButtonInternetMigration = aboutButtonInternetMigration;
    this.aboutButtonOpenSource = aboutButtonOpenSource;
    this.aboutButtonTermsOfService = aboutButtonTermsOfService;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated straight into parent, so it cannot be null; this check fails early
    // with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches to parent and returns it, so bind is given parent and
    // searches the views just added to it.
    inflater.inflate(R.layout.activity_about_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityAboutButtonsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so a break leaves it on the failing ID.
    int id;
    missingId: {
      id = R.id.about_button_internet_migration;
      MaxLargeSizeTextView aboutButtonInternetMigration = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonInternetMigration == null) {
        break missingId;
      }

      id = R.id.about_button_open_source;
      MaxLargeSizeTextView aboutButtonOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonOpenSource == null) {
        break missingId;
      }

      id = R.id.about_button_terms_of_service;
      MaxLargeSizeTextView aboutButtonTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonTermsOfService == null) {
        break missingId;
      }

      // Reached only when all three text views were found.
      return new ActivityAboutButtonsBinding(rootView, aboutButtonInternetMigration,
          aboutButtonOpenSource, aboutButtonTermsOfService);
    }
    // Example: if about_button_open_source is absent, the first lookup succeeds, the second
    // breaks, and the message names that ID's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
