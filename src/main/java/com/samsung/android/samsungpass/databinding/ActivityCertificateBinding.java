/*
 * Binds the certificate screen layout, which has no data variables. It inflates
 * activity_certificate, looks up a toolbar and a frame layout under the root, and keeps them with
 * the root in final fields. Every lookup must succeed, or bind throws instead of returning a
 * partly filled object.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityCertificateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar appBarToolbar;

  @NonNull
  public final FrameLayout certificateRegisterLayout;

  private ActivityCertificateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appBarToolbar,
      @NonNull FrameLayout certificateRegisterLayout) {
    this.rootView = rootView;
    this.appBarToolbar = appBarToolbar;
    this.certificateRegisterLayout = certificateRegisterLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. The view is added below only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the missing view,
    // which reaches the throw below; full success returns from inside the block.
    missingId: {
      id = R.id.app_bar_toolbar;
      Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }

      id = R.id.certificate_register_layout;
      FrameLayout certificateRegisterLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateRegisterLayout == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCertificateBinding((LinearLayout) rootView, appBarToolbar,
          certificateRegisterLayout);
    }
    // Turns the id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
