/*
 * View-binding holder for the fragment_agreement layout, whose root is a FrameLayout containing a
 * loading panel, a parent layout and a scroll view with a text view. inflate inflates without
 * attaching, adds the root to the parent only when asked, and passes it to bind. bind finds each
 * child by id in turn and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding always has every reference set.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentAgreementBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainLoadingPanel;

  @NonNull
  public final SeslLinearLayout parentView;

  @NonNull
  public final ScrollView termsAndConditionScrollView;

  @NonNull
  public final TextView termsAndConditionView;

  private FragmentAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainLoadingPanel, @NonNull SeslLinearLayout parentView,
      @NonNull ScrollView termsAndConditionScrollView, @NonNull TextView termsAndConditionView) {
    this.rootView = rootView;
    this.mainLoadingPanel = mainLoadingPanel;
    this.parentView = parentView;
    this.termsAndConditionScrollView = termsAndConditionScrollView;
    this.termsAndConditionView = termsAndConditionView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that root stays the inflated view; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error after the labeled block reports the right view.
    int id;
    missingId: {
      id = R.id.main_loading_panel;
      // findChildViewById searches the descendants of rootView for the id and returns null if none
      // is found.
      FrameLayout mainLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingPanel == null) {
        break missingId;
      }

      id = R.id.parent_view;
      SeslLinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.terms_and_condition_scroll_view;
      ScrollView termsAndConditionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionScrollView == null) {
        break missingId;
      }

      id = R.id.terms_and_condition_view;
      TextView termsAndConditionView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new FragmentAgreementBinding((FrameLayout) rootView, mainLoadingPanel, parentView,
          termsAndConditionScrollView, termsAndConditionView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
