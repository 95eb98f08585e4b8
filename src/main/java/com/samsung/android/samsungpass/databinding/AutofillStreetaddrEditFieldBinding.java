/*
 * Binds the street-address edit-field layout, which has an input, an error text and a header, to
 * typed fields. Callers inflate through either overload, both of which end in bind, or bind a root
 * they already hold. bind finds the three children under the root and casts the root before the
 * private constructor runs, so every public field of a built binding is non-null. The root also
 * serves as the streetAdrField container.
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

public final class AutofillStreetaddrEditFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormEditItemStreetAddress;

  @NonNull
  public final TextView autofillFormEditItemStreetAddressError;

  @NonNull
  public final TextView autofillFormEditItemStreetAddressHeader;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one cast root.
   */
  @NonNull
  public final LinearLayout streetAdrField;

  private AutofillStreetaddrEditFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormEditItemStreetAddress,
      @NonNull TextView autofillFormEditItemStreetAddressError,
      @NonNull TextView autofillFormEditItemStreetAddressHeader,
      @NonNull LinearLayout streetAdrField) {
    this.rootView = rootView;
    this.autofillFormEditItemStreetAddress = autofillFormEditItemStreetAddress;
    this.autofillFormEditItemStreetAddressError = autofillFormEditItemStreetAddressError;
    this.autofillFormEditItemStreetAddressHeader = autofillFormEditItemStreetAddressHeader;
    this.streetAdrField = streetAdrField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillStreetaddrEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attach, so the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillStreetaddrEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, then adds the root by hand below. A
    // non-null parent still supplies the root's layout params, while attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.autofill_streetaddr_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillStreetaddrEditFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // The lookup order is input, error, header, and id is set before each lookup. When more than
      // one child is missing, only the first in that order is reported.
      id = R.id.autofill_form_edit_item_street_address;
      EditText autofillFormEditItemStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemStreetAddress == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_street_address_error;
      TextView autofillFormEditItemStreetAddressError = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemStreetAddressError == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_street_address_header;
      TextView autofillFormEditItemStreetAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemStreetAddressHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all three
      // children were found.
      LinearLayout streetAdrField = (LinearLayout) rootView;

      return new AutofillStreetaddrEditFieldBinding((LinearLayout) rootView,
          autofillFormEditItemStreetAddress, autofillFormEditItemStreetAddressError,
          autofillFormEditItemStreetAddressHeader, streetAdrField);
    }
    // For example, if the error and header views are both absent, the block breaks at the error
    // lookup, so the message names only autofill_form_edit_item_street_address_error's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
