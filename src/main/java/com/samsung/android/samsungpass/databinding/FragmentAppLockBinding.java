/*
 * View-binding holder for the fragment_app_lock layout, whose root is a ScrollView. It holds six
 * child views: a description text, a button, two image views and two linear layouts. inflate
 * inflates the layout without attaching, adds the root to the parent itself when attachToParent is
 * true, and then binds. bind resolves each child by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has all six
 * references set.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAppLockBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaxLargeSizeTextView lockedScreenDescription;

  @NonNull
  public final Button lockedScreenEnterPasswordBtn;

  @NonNull
  public final ImageView lockedScreenKnoxBi;

  @NonNull
  public final LinearLayout lockedScreenKnoxIcon;

  @NonNull
  public final LinearLayout lockedScreenLogoDescription;

  @NonNull
  public final ImageView lockedScreenSamsungPassLogo;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentAppLockBinding(@NonNull ScrollView rootView,
      @NonNull MaxLargeSizeTextView lockedScreenDescription,
      @NonNull Button lockedScreenEnterPasswordBtn, @NonNull ImageView lockedScreenKnoxBi,
      @NonNull LinearLayout lockedScreenKnoxIcon,
      @NonNull LinearLayout lockedScreenLogoDescription,
      @NonNull ImageView lockedScreenSamsungPassLogo) {
    this.rootView = rootView;
    this.lockedScreenDescription = lockedScreenDescription;
    this.lockedScreenEnterPasswordBtn = lockedScreenEnterPasswordBtn;
    this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    this.lockedScreenKnoxIcon = lockedScreenKnoxIcon;
    this.lockedScreenLogoDescription = lockedScreenLogoDescription;
    this.lockedScreenSamsungPassLogo = lockedScreenSamsungPassLogo;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that root is the inflated ScrollView itself; with attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also validates the inflated tree, so a layout that lacks one of the ids fails here and
    // not later at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentAppLockBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here so that the throw after the labeled block can name the
    // view that was missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first, the
      // description, is reported.
      id = R.id.locked_screen_description;
      MaxLargeSizeTextView lockedScreenDescription = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenDescription == null) {
        break missingId;
      }

      id = R.id.locked_screen_enter_password_btn;
      Button lockedScreenEnterPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenEnterPasswordBtn == null) {
        break missingId;
      }

      id = R.id.locked_screen_knox_bi;
      ImageView lockedScreenKnoxBi = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenKnoxBi == null) {
        break missingId;
      }

      id = R.id.locked_screen_knox_icon;
      LinearLayout lockedScreenKnoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenKnoxIcon == null) {
        break missingId;
      }

      id = R.id.locked_screen_logo_description;
      LinearLayout lockedScreenLogoDescription = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenLogoDescription == null) {
        break missingId;
      }

      id = R.id.locked_screen_samsung_pass_logo;
      ImageView lockedScreenSamsungPassLogo = ViewBindings.findChildViewById(rootView, id);
      if (lockedScreenSamsungPassLogo == null) {
        break missingId;
      }

      // The root cast needs the root view to be a ScrollView; all six child references are
      // non-null at this point.
      return new FragmentAppLockBinding((ScrollView) rootView, lockedScreenDescription,
          lockedScreenEnterPasswordBtn, lockedScreenKnoxBi, lockedScreenKnoxIcon,
          lockedScreenLogoDescription, lockedScreenSamsungPassLogo);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
