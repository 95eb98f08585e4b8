/*
 * Binds the organization edit-field layout, which has an input, an error text and a header, to
 * typed fields. Both inflate overloads end in bind, and a caller can also call bind directly on a
 * root it inflated elsewhere. bind finds the three children under the root before the private
 * constructor runs, so a built binding never holds a null view. The root doubles as the orgField
 * container.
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

public final class AutofillOrgEditFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormEditItemOrg;

  @NonNull
  public final TextView autofillFormEditItemOrgError;

  @NonNull
  public final TextView autofillFormEditItemOrgHeader;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one cast root.
   */
  @NonNull
  public final LinearLayout orgField;

  private AutofillOrgEditFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormEditItemOrg, @NonNull TextView autofillFormEditItemOrgError,
      @NonNull TextView autofillFormEditItemOrgHeader, @NonNull LinearLayout orgField) {
    this.rootView = rootView;
    this.autofillFormEditItemOrg = autofillFormEditItemOrg;
    this.autofillFormEditItemOrgError = autofillFormEditItemOrgError;
    this.autofillFormEditItemOrgHeader = autofillFormEditItemOrgHeader;
    this.orgField = orgField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillOrgEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillOrgEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the root is added only below, and only when
    // asked. A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.autofill_org_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillOrgEditFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // The lookup order is input, then error, then header, and id is set before each one. When
      // several children are missing, only the first in that order is reported.
      id = R.id.autofill_form_edit_item_org;
      EditText autofillFormEditItemOrg = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemOrg == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_org_error;
      TextView autofillFormEditItemOrgError = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemOrgError == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_org_header;
      TextView autofillFormEditItemOrgHeader = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemOrgHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three children
      // were found.
      LinearLayout orgField = (LinearLayout) rootView;

      return new AutofillOrgEditFieldBinding((LinearLayout) rootView, autofillFormEditItemOrg,
          autofillFormEditItemOrgError, autofillFormEditItemOrgHeader, orgField);
    }
    // For example, if both the error and header views are absent, the block breaks at the error
    // lookup, and the message names only autofill_form_edit_item_org_error's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
