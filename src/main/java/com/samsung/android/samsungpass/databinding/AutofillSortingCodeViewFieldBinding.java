/*
 * Binds the sorting-code display-field layout, an EditText and its label, to typed fields. Either
 * inflate overload ends in bind, and bind also works on a root a caller inflated elsewhere. bind
 * checks both children and casts the root before the private constructor runs, so no binding is
 * built from a layout that lacks them.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AutofillSortingCodeViewFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormViewItemSortingCode;

  @NonNull
  public final TextView autofillFormViewItemSortingCodeLabel;

  /**
   * Refers to the same LinearLayout object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayout sortingViewField;

  private AutofillSortingCodeViewFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormViewItemSortingCode,
      @NonNull TextView autofillFormViewItemSortingCodeLabel,
      @NonNull LinearLayout sortingViewField) {
    this.rootView = rootView;
    this.autofillFormViewItemSortingCode = autofillFormViewItemSortingCode;
    this.autofillFormViewItemSortingCodeLabel = autofillFormViewItemSortingCodeLabel;
    this.sortingViewField = sortingViewField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillSortingCodeViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root carries no parent-derived layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillSortingCodeViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the root only when attachToParent is true. That case
    // requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.autofill_sorting_code_view_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillSortingCodeViewFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still identifies the child that was
      // not found.
      id = R.id.autofill_form_view_item_sorting_code;
      EditText autofillFormViewItemSortingCode = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemSortingCode == null) {
        break missingId;
      }

      id = R.id.autofill_form_view_item_sorting_code_label;
      TextView autofillFormViewItemSortingCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemSortingCodeLabel == null) {
        break missingId;
      }

      // The root itself is the field container, so the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      LinearLayout sortingViewField = (LinearLayout) rootView;

      return new AutofillSortingCodeViewFieldBinding((LinearLayout) rootView,
          autofillFormViewItemSortingCode, autofillFormViewItemSortingCodeLabel, sortingViewField);
    }
    // Only a break reaches here; if the EditText is absent, id is
    // R.id.autofill_form_view_item_sorting_code, and its full resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
