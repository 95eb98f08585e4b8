package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of autofill_org_edit_field: the input, its error text and its header. The root
 * must be a LinearLayout, and orgField is that root itself.
 */
public final class AutofillOrgEditFieldBinding {
  @o0_2
  private final LinearLayout rootView;

  @o0_2
  public final EditText autofillFormEditItemOrg;

  @o0_2
  public final TextView autofillFormEditItemOrgError;

  @o0_2
  public final TextView autofillFormEditItemOrgHeader;

  @o0_2
  public final LinearLayout orgField;

  private AutofillOrgEditFieldBinding(@o0_2 LinearLayout rootView,
      @o0_2 EditText autofillFormEditItemOrg, @o0_2 TextView autofillFormEditItemOrgError,
      @o0_2 TextView autofillFormEditItemOrgHeader, @o0_2 LinearLayout orgField) {
    this.rootView = rootView;
    this.autofillFormEditItemOrg = autofillFormEditItemOrg;
    this.autofillFormEditItemOrgError = autofillFormEditItemOrgError;
    this.autofillFormEditItemOrgHeader = autofillFormEditItemOrgHeader;
    this.orgField = orgField;
  }

  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static AutofillOrgEditFieldBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, layout_* attributes on the layout's root tag are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static AutofillOrgEditFieldBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned and can be bound; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.autofill_org_edit_field, parent, false);
    // attachToParent true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static AutofillOrgEditFieldBinding bind(@o0_2 View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    // Checks run input, error, header; when several are absent, the earliest in this order is the
    // one reported.
    missingId: {
      id = R.id.autofill_form_edit_item_org;
      EditText autofillFormEditItemOrg = a_2.a(rootView, id);
      if (autofillFormEditItemOrg == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_org_error;
      TextView autofillFormEditItemOrgError = a_2.a(rootView, id);
      if (autofillFormEditItemOrgError == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_org_header;
      TextView autofillFormEditItemOrgHeader = a_2.a(rootView, id);
      if (autofillFormEditItemOrgHeader == null) {
        break missingId;
      }

      // orgField aliases rootView; a non-LinearLayout root throws ClassCastException here.
      LinearLayout orgField = (LinearLayout) rootView;

      return new AutofillOrgEditFieldBinding((LinearLayout) rootView, autofillFormEditItemOrg,
          autofillFormEditItemOrgError, autofillFormEditItemOrgHeader, orgField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
