/*
 * Binds the organization display-field layout, an EditText and its label, to typed fields. The
 * short inflate overload forwards to the long one, which forwards to bind. bind checks both
 * children and casts the root before the private constructor runs, so a binding exists only when
 * the layout matches what the fields expect.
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

public final class AutofillOrgViewFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormViewItemOrg;

  @NonNull
  public final TextView autofillFormViewItemOrgLabel;

  /**
   * Refers to the same LinearLayout as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayout orgViewField;

  private AutofillOrgViewFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormViewItemOrg, @NonNull TextView autofillFormViewItemOrgLabel,
      @NonNull LinearLayout orgViewField) {
    this.rootView = rootView;
    this.autofillFormViewItemOrg = autofillFormViewItemOrg;
    this.autofillFormViewItemOrgLabel = autofillFormViewItemOrgLabel;
    this.orgViewField = orgViewField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillOrgViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no layout params from a parent until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillOrgViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root only when attachToParent is true; that case needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.autofill_org_view_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillOrgViewFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the child that was not found.
      id = R.id.autofill_form_view_item_org;
      EditText autofillFormViewItemOrg = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemOrg == null) {
        break missingId;
      }

      id = R.id.autofill_form_view_item_org_label;
      TextView autofillFormViewItemOrgLabel = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormViewItemOrgLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout orgViewField = (LinearLayout) rootView;

      return new AutofillOrgViewFieldBinding((LinearLayout) rootView, autofillFormViewItemOrg,
          autofillFormViewItemOrgLabel, orgViewField);
    }
    // Only a break reaches here; if the EditText lookup fails, id is still
    // R.id.autofill_form_view_item_org and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
