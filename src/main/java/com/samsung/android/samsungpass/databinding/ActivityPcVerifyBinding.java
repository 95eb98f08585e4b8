/*
 * Collects six child views of a ConstraintLayout-rooted layout into final fields for typed access:
 * a bottom navigation bar, a logo image, three text views and an animation view. The inflate
 * overloads produce the view detached, optionally add it to a parent, and then hand it to bind.
 * bind resolves every id in a fixed order. It either returns a full binding or throws, naming the
 * first id it could not find.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityPcVerifyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  @NonNull
  public final MaxSizeTextView completeGuideDescription;

  @NonNull
  public final ImageView samsungPassLogo;

  @NonNull
  public final MaxLargeSizeTextView verifyGuideDescription;

  @NonNull
  public final MaxSizeTextView verifySuccessDescription;

  @NonNull
  public final LottieAnimationView verifySuccessImg;

  private ActivityPcVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar,
      @NonNull MaxSizeTextView completeGuideDescription, @NonNull ImageView samsungPassLogo,
      @NonNull MaxLargeSizeTextView verifyGuideDescription,
      @NonNull MaxSizeTextView verifySuccessDescription,
      @NonNull LottieAnimationView verifySuccessImg) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.completeGuideDescription = completeGuideDescription;
    this.samsungPassLogo = samsungPassLogo;
    this.verifyGuideDescription = verifyGuideDescription;
    this.verifySuccessDescription = verifySuccessDescription;
    this.verifySuccessImg = verifySuccessImg;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPcVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout parameters that fit parent. If
    // parent is null, the root gets none.
    View root = inflater.inflate(R.layout.activity_pc_verify, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is called on
      // null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcVerifyBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on failure, it identifies the view that was absent.
    int id;
    missingId: {
      id = R.id.bottom_navigation_bar;
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        // For example, if bottom_navigation_bar is missing, no other id is tried and the message
        // names R.id.bottom_navigation_bar.
        break missingId;
      }

      id = R.id.complete_guide_description;
      MaxSizeTextView completeGuideDescription = ViewBindings.findChildViewById(rootView, id);
      if (completeGuideDescription == null) {
        break missingId;
      }

      id = R.id.samsung_pass_logo;
      ImageView samsungPassLogo = ViewBindings.findChildViewById(rootView, id);
      if (samsungPassLogo == null) {
        break missingId;
      }

      id = R.id.verify_guide_description;
      MaxLargeSizeTextView verifyGuideDescription = ViewBindings.findChildViewById(rootView, id);
      if (verifyGuideDescription == null) {
        break missingId;
      }

      id = R.id.verify_success_description;
      MaxSizeTextView verifySuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessDescription == null) {
        break missingId;
      }

      id = R.id.verify_success_img;
      LottieAnimationView verifySuccessImg = ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessImg == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityPcVerifyBinding((ConstraintLayout) rootView, bottomNavigationBar,
          completeGuideDescription, samsungPassLogo, verifyGuideDescription,
          verifySuccessDescription, verifySuccessImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, in line with the non-null annotation
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
