/*
 * Holds the views of the fragment_partner_auth_interim layout, whose root is a RelativeLayout, as
 * typed final fields. inflate always inflates without attaching, adds the view to the parent
 * itself when asked, and then passes it to bind. bind looks up eight views by id in a fixed order
 * and returns a binding only if all of them are found. The first view not found is reported by
 * resource name in a NullPointerException.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentPartnerAuthInterimBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaxLargeSizeTextView authActionbar;

  @NonNull
  public final Button authenticationButton;

  @NonNull
  public final SeslProgressBar remainingProgress;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final TextView requestExplanation;

  @NonNull
  public final ImageView siteFavicon;

  @NonNull
  public final TextView siteLetter;

  @NonNull
  public final TextView siteTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentPartnerAuthInterimBinding(@NonNull RelativeLayout rootView,
      @NonNull MaxLargeSizeTextView authActionbar, @NonNull Button authenticationButton,
      @NonNull SeslProgressBar remainingProgress, @NonNull TextView remainingTime,
      @NonNull TextView requestExplanation, @NonNull ImageView siteFavicon,
      @NonNull TextView siteLetter, @NonNull TextView siteTitle) {
    this.rootView = rootView;
    this.authActionbar = authActionbar;
    this.authenticationButton = authenticationButton;
    this.remainingProgress = remainingProgress;
    this.remainingTime = remainingTime;
    this.requestExplanation = requestExplanation;
    this.siteFavicon = siteFavicon;
    this.siteLetter = siteLetter;
    this.siteTitle = siteTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerAuthInterimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerAuthInterimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true; the parent is still
    // passed so its layout parameters apply to the root, and the view is then added by hand. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_partner_auth_interim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerAuthInterimBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the view not found. For
    // example, if remaining_time is absent, the error names remaining_time and the later lookups
    // are never tried.
    missingId: {
      id = R.id.auth_actionbar;
      MaxLargeSizeTextView authActionbar = ViewBindings.findChildViewById(rootView, id);
      if (authActionbar == null) {
        break missingId;
      }

      id = R.id.authentication_button;
      Button authenticationButton = ViewBindings.findChildViewById(rootView, id);
      if (authenticationButton == null) {
        break missingId;
      }

      id = R.id.remaining_progress;
      SeslProgressBar remainingProgress = ViewBindings.findChildViewById(rootView, id);
      if (remainingProgress == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.request_explanation;
      TextView requestExplanation = ViewBindings.findChildViewById(rootView, id);
      if (requestExplanation == null) {
        break missingId;
      }

      id = R.id.site_favicon;
      ImageView siteFavicon = ViewBindings.findChildViewById(rootView, id);
      if (siteFavicon == null) {
        break missingId;
      }

      id = R.id.site_letter;
      TextView siteLetter = ViewBindings.findChildViewById(rootView, id);
      if (siteLetter == null) {
        break missingId;
      }

      id = R.id.site_title;
      TextView siteTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a RelativeLayout.
      return new FragmentPartnerAuthInterimBinding((RelativeLayout) rootView, authActionbar,
          authenticationButton, remainingProgress, remainingTime, requestExplanation, siteFavicon,
          siteLetter, siteTitle);
    }
    // getResourceName turns the int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
