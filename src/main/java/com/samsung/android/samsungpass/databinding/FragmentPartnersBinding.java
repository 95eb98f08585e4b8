/*
 * Binds the fragment_partners layout: a ConstraintLayout root with one required button found by
 * the id verify_identity_button. inflate attaches to the parent itself, adding the view only when
 * attachToParent is true. bind throws a NullPointerException naming the id if the button is
 * absent.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentPartnersBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button verifyIdentityButton;

  private FragmentPartnersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button verifyIdentityButton) {
    this.rootView = rootView;
    this.verifyIdentityButton = verifyIdentityButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets its layout parameters shape the root;
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnersBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.verify_identity_button;
      Button verifyIdentityButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdentityButton == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentPartnersBinding((ConstraintLayout) rootView, verifyIdentityButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
