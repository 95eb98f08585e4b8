/*
 * Binds the postal-code display-field layout, an EditText and its label, to typed fields. A caller
 * inflates it through either inflate overload, both of which end in bind, or binds an existing
 * root directly. bind checks both children and casts the root before building, so the binding is
 * created only when the layout has the shape these fields expect.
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

public final class AutofillPostViewFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormViewItemPostalCode;

  @NonNull
  public final TextView autofillFormViewItemPostalCodeLabel;

  /**
   * Refers to the same LinearLayout as rootView, since bind passes the one cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout postViewField;

  private AutofillPostViewFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormViewItemPostalCode,
      @NonNull TextView autofillFormViewItemPostalCodeLabel,
      @NonNull LinearLayout postViewField) {
    this.rootView = rootView;
    this.autofillFormViewItemPostalCode = autofillFormViewItemPostalCode;
    this.autofillFormViewItemPostalCodeLabel = autofillFormViewItemPostalCodeLabel;
    this.postViewField = postViewField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillPostViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillPostViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked; attachToParent true requires a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.autofill_post_view_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillPostViewFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // Setting id before each lookup leaves it naming the failed child when the block is left
      // early.
      id = R.id.autofill_form_view_item_postal_code;
      EditText autofillFormViewItemPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemPostalCode == null) {
        break missingId;
      }

      id = R.id.autofill_form_view_item_postal_code_label;
      TextView autofillFormViewItemPostalCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemPostalCodeLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout postViewField = (LinearLayout) rootView;

      return new AutofillPostViewFieldBinding((LinearLayout) rootView,
          autofillFormViewItemPostalCode, autofillFormViewItemPostalCodeLabel, postViewField);
    }
    // Only a break reaches here; if the label is missing, id is
    // R.id.autofill_form_view_item_postal_code_label and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
