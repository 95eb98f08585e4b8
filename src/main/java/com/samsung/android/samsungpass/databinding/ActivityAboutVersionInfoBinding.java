/*
 * Binds the version info layout, whose root must be a LinearLayout, to five required views.
 * inflate creates the layout without attaching it, adds it to parent only on request, and passes
 * the root to bind. bind looks the five IDs up in a fixed order. It throws naming the first one
 * missing, and only after all are found casts the root and builds the binding, so every field is
 * non-null once bind returns.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityAboutVersionInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxLargeSizeTextView aboutAppName;

  @NonNull
  public final MaxLargeSizeTextView aboutAvailable;

  @NonNull
  public final MaxLargeSizeTextView aboutUpdateButton;

  @NonNull
  public final LinearLayout aboutUpdateButtonLayout;

  @NonNull
  public final MaxLargeSizeTextView aboutVersion;

  private ActivityAboutVersionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaxLargeSizeTextView aboutAppName, @NonNull MaxLargeSizeTextView aboutAvailable,
      @NonNull MaxLargeSizeTextView aboutUpdateButton,
      @NonNull LinearLayout aboutUpdateButtonLayout, @NonNull MaxLargeSizeTextView aboutVersion) {
    this.rootView = rootView;
    this.aboutAppName = aboutAppName;
    this.aboutAvailable = aboutAvailable;
    this.aboutUpdateButton = aboutUpdateButton;
    this.aboutUpdateButtonLayout = aboutUpdateButtonLayout;
    this.aboutVersion = aboutVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the root's layout parameters come from parent while
    // leaving the attach to the step below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutVersionInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.about_app_name;
      MaxLargeSizeTextView aboutAppName = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_available;
      MaxLargeSizeTextView aboutAvailable = ViewBindings.findChildViewById(rootView, id);
      if (aboutAvailable == null) {
        break missingId;
      }

      id = R.id.about_update_button;
      MaxLargeSizeTextView aboutUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpdateButton == null) {
        break missingId;
      }

      id = R.id.about_update_button_layout;
      LinearLayout aboutUpdateButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpdateButtonLayout == null) {
        break missingId;
      }

      id = R.id.about_version;
      MaxLargeSizeTextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout fails
      // here with a ClassCastException rather than the missing-view error.
      return new ActivityAboutVersionInfoBinding((LinearLayout) rootView, aboutAppName,
          aboutAvailable, aboutUpdateButton, aboutUpdateButtonLayout, aboutVersion);
    }
    // Example: if about_update_button_layout is absent, three lookups succeed, the fourth breaks
    // with id on that ID, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
