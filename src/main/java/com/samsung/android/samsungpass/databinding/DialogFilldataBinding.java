/*
 * Holds a typed reference to the number-entry field of a single-field dialog layout. The holder is
 * built by bind after either inflate overload, and its LinearLayout root is exposed through both
 * getRoot and getRootLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class DialogFilldataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fillDataNumberInput;

  @NonNull
  public static DialogFilldataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogFilldataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is this layout's root; parent, when given,
    // supplies only layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.dialog_filldata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogFilldataBinding(@NonNull LinearLayout rootView,
      @NonNull EditText fillDataNumberInput) {
    this.rootView = rootView;
    this.fillDataNumberInput = fillDataNumberInput;
  }

  @NonNull
  public static DialogFilldataBinding bind(@NonNull View view) {
    int id;
    // With only one required child, any failure leaves id as R.id.fill_data_number_input, so that
    // is the name given in the exception.
    missingId: {
      id = R.id.fill_data_number_input;
      EditText fillDataNumberInput = ViewBindings.findChildViewById(view, id);
      if (fillDataNumberInput == null) {
        break missingId;
      }

      // Requires view itself to be a LinearLayout.
      return new DialogFilldataBinding((LinearLayout) view, fillDataNumberInput);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
