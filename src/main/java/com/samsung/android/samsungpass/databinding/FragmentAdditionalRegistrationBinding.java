/*
 * View-binding holder for the fragment_additional_registration layout, whose root is a
 * LinearLayout. inflate inflates the layout without attaching it, adds it to the parent itself
 * when asked, and then calls bind. bind looks up each required child by id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. The
 * references are final and set once, and rootLayout is the same object as the root view.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAdditionalRegistrationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout continueButtonLayout;

  @NonNull
  public final ImageView lockedScreenSamsungPassLogo;

  @NonNull
  public final MaxLargeSizeTextView pageDescription;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout titleLayout;

  private FragmentAdditionalRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull Button continueButton, @NonNull LinearLayout continueButtonLayout,
      @NonNull ImageView lockedScreenSamsungPassLogo,
      @NonNull MaxLargeSizeTextView pageDescription, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.continueButtonLayout = continueButtonLayout;
    this.lockedScreenSamsungPassLogo = lockedScreenSamsungPassLogo;
    this.pageDescription = pageDescription;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated view and not the
    // parent; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_additional_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalRegistrationBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break the message names the first missing view.
    int id;
    // Any break jumps past the return to the throw below.
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_button_layout;
      LinearLayout continueButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonLayout == null) {
        break missingId;
      }

      id = R.id.locked_screen_samsung_pass_logo;
      ImageView lockedScreenSamsungPassLogo = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenSamsungPassLogo == null) {
        break missingId;
      }

      id = R.id.page_description;
      MaxLargeSizeTextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      // Not looked up: the root itself is the root layout, so it can never be missing and equals
      // rootView.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new FragmentAdditionalRegistrationBinding((LinearLayout) rootView, continueButton,
          continueButtonLayout, lockedScreenSamsungPassLogo, pageDescription, rootLayout,
          titleLayout);
    }
    // getResourceName gives the full resource name for the id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
