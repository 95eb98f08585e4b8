/*
 * Binds the sorting-code edit-field layout, which has an input, an error text and a header, to
 * typed fields. The one-argument inflate forwards to the three-argument one, and that one hands
 * the inflated root to bind. bind finds all three children under the root before the private
 * constructor runs, so a built binding never holds a null view. The root also serves as the
 * sortingField container.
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

public final class AutofillSortingCodeEditFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText autofillFormEditItemSortingCode;

  @NonNull
  public final TextView autofillFormEditItemSortingCodeError;

  @NonNull
  public final TextView autofillFormEditItemSortingCodeHeader;

  /**
   * Refers to the same object as rootView, because bind assigns both from one cast.
   */
  @NonNull
  public final LinearLayout sortingField;

  private AutofillSortingCodeEditFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText autofillFormEditItemSortingCode,
      @NonNull TextView autofillFormEditItemSortingCodeError,
      @NonNull TextView autofillFormEditItemSortingCodeHeader,
      @NonNull LinearLayout sortingField) {
    this.rootView = rootView;
    this.autofillFormEditItemSortingCode = autofillFormEditItemSortingCode;
    this.autofillFormEditItemSortingCodeError = autofillFormEditItemSortingCodeError;
    this.autofillFormEditItemSortingCodeHeader = autofillFormEditItemSortingCodeHeader;
    this.sortingField = sortingField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillSortingCodeEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillSortingCodeEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added below, and only when attachToParent is true.
    // That case needs a non-null parent, or addView throws a NullPointerException, while a
    // non-null parent also provides the root's layout params.
    View root = inflater.inflate(R.layout.autofill_sorting_code_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillSortingCodeEditFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up by id; the first one missing is reported.
    int id;
    missingId: {
      // Lookups run as input, then error, then header, and id is set before each. When several
      // children are absent, only the first in that order is named.
      id = R.id.autofill_form_edit_item_sorting_code;
      EditText autofillFormEditItemSortingCode = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemSortingCode == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_sorting_code_error;
      TextView autofillFormEditItemSortingCodeError = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemSortingCodeError == null) {
        break missingId;
      }

      id = R.id.autofill_form_edit_item_sorting_code_header;
      TextView autofillFormEditItemSortingCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (autofillFormEditItemSortingCodeHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three children
      // were found.
      LinearLayout sortingField = (LinearLayout) rootView;

      return new AutofillSortingCodeEditFieldBinding((LinearLayout) rootView,
          autofillFormEditItemSortingCode, autofillFormEditItemSortingCodeError,
          autofillFormEditItemSortingCodeHeader, sortingField);
    }
    // For example, with only the header absent, the first two lookups pass, id is
    // R.id.autofill_form_edit_item_sorting_code_header, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
