/*
 * Binds a layout that is inflated directly into a given parent and exposes its FrameLayout
 * fragment_place. The parent itself serves as the binding's root. bind looks up that FrameLayout
 * under the root and throws if it is absent.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityPartnerAuthBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fragmentPlace;

  private ActivityPartnerAuthBinding(@NonNull View rootView,
      @NonNull FrameLayout fragmentPlace) {
    this.rootView = rootView;
    this.fragmentPlace = fragmentPlace;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerAuthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is always attached to parent, and parent becomes the
    // root view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.activity_partner_auth, parent);
    // Binding parent, not the inflated layout, works because inflating with a parent returns the
    // parent itself.
    return bind(parent);
  }

  @NonNull
  public static ActivityPartnerAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_place;
      FrameLayout fragmentPlace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      return new ActivityPartnerAuthBinding(rootView, fragmentPlace);
    }
    // Puts the resource name of R.id.fragment_place into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
