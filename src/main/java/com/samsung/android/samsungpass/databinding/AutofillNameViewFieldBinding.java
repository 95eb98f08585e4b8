/*
 * Binds the views of the name display-field layout to typed fields, so callers reach the name
 * EditText and its label without looking them up themselves. A caller either inflates the layout
 * through one of the two inflate overloads, which both end in bind, or hands an already inflated
 * root straight to bind. bind checks that each required child exists before the private
 * constructor runs, so every public field of a built binding is non-null.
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

public final class AutofillNameViewFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormViewItemName;

  @NonNull
  public final TextView autofillFormViewItemNameLabel;

  /**
   * Refers to the same LinearLayout object as rootView, because bind fills both from the one cast
   * root.
   */
  @NonNull
  public final LinearLayout nameViewField;

  private AutofillNameViewFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormViewItemName, @NonNull TextView autofillFormViewItemNameLabel,
      @NonNull LinearLayout nameViewField) {
    this.rootView = rootView;
    this.autofillFormViewItemName = autofillFormViewItemName;
    this.autofillFormViewItemNameLabel = autofillFormViewItemNameLabel;
    this.nameViewField = nameViewField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillNameViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillNameViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and then adds the root by hand; a non-null parent still
    // supplies the root's layout params. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.autofill_name_view_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillNameViewFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup returns null and the block is left, id
      // still holds the child that failed.
      id = R.id.autofill_form_view_item_name;
      EditText autofillFormViewItemName = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemName == null) {
        break missingId;
      }

      id = R.id.autofill_form_view_item_name_label;
      TextView autofillFormViewItemNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemNameLabel == null) {
        break missingId;
      }

      // The root itself is the field container, so the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      LinearLayout nameViewField = (LinearLayout) rootView;

      return new AutofillNameViewFieldBinding((LinearLayout) rootView, autofillFormViewItemName,
          autofillFormViewItemNameLabel, nameViewField);
    }
    // Reached only through a break; if the label lookup fails, id is
    // R.id.autofill_form_view_item_name_label and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
