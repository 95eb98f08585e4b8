/*
 * Binds the postal-code edit-field layout to typed fields: an input, an error text, a header, an
 * inner LinearLayout container and a search-address button. Unlike its sibling bindings, this one
 * has a RelativeLayout root, and postField is a separate child found by id rather than the root
 * itself. Both inflate overloads end in bind, which finds all five children before the private
 * constructor runs. As a result, each public field of a built binding is non-null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AutofillPostEditFieldBinding {
  /**
   * A RelativeLayout, unlike the LinearLayout roots of the other field bindings here; getRoot
   * returns this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText autofillFormEditItemPostalCode;

  @NonNull
  public final TextView autofillFormEditItemPostalCodeError;

  @NonNull
  public final TextView autofillFormEditItemPostalCodeHeader;

  /**
   * A distinct descendant of the root found by its own id, not an alias of rootView.
   */
  @NonNull
  public final LinearLayout postField;

  /**
   * Found under the same root as the field views, so it must live inside this layout and not in a
   * parent screen.
   */
  @NonNull
  public final Button searchAddressBtn;

  private AutofillPostEditFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText autofillFormEditItemPostalCode,
      @NonNull TextView autofillFormEditItemPostalCodeError,
      @NonNull TextView autofillFormEditItemPostalCodeHeader, @NonNull LinearLayout postField,
      @NonNull Button searchAddressBtn) {
    this.rootView = rootView;
    this.autofillFormEditItemPostalCode = autofillFormEditItemPostalCode;
    this.autofillFormEditItemPostalCodeError = autofillFormEditItemPostalCodeError;
    this.autofillFormEditItemPostalCodeHeader = autofillFormEditItemPostalCodeHeader;
    this.postField = postField;
    this.searchAddressBtn = searchAddressBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillPostEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillPostEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added only below, and only when
    // asked. A non-null parent still supplies the root's layout params, while attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.autofill_post_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillPostEditFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // Five lookups run in a fixed order: input, error, header, postField, button. id is updated
      // before each, so the first absent child in that order is the one reported.
      id = R.id.autofill_form_edit_item_postal_code;
      EditText autofillFormEditItemPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemPostalCode == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_postal_code_error;
      TextView autofillFormEditItemPostalCodeError = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemPostalCodeError == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_postal_code_header;
      TextView autofillFormEditItemPostalCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemPostalCodeHeader == null) {
        break missingId;
      }

      id = R.id.post_field;
      // This container can be missing even when the root inflated, so it is checked like the other
      // children.
      LinearLayout postField = ViewBindings.findChildViewById(rootView, id);
      if (postField == null) {
        break missingId;
      }

      id = R.id.search_address_btn;
      Button searchAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchAddressBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all five
      // children were found.
      return new AutofillPostEditFieldBinding((RelativeLayout) rootView,
          autofillFormEditItemPostalCode, autofillFormEditItemPostalCodeError,
          autofillFormEditItemPostalCodeHeader, postField, searchAddressBtn);
    }
    // For example, if only the button is absent, the four earlier lookups pass, id is
    // R.id.search_address_btn, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
