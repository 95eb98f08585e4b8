/*
 * Binds the fragment_partners_list layout: a LinearLayout root holding a LinearLayout named empty,
 * two text views, a RecyclerView and a Spinner. inflate inflates unattached, attaches only on
 * request, and hands the root to bind. bind finds the five views in the order empty, list_empty,
 * list_empty_help, list_view_partners, sort_list_spinner. The first one not found ends the search
 * with a NullPointerException carrying its resource name.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentPartnersListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView listEmpty;

  @NonNull
  public final TextView listEmptyHelp;

  @NonNull
  public final RecyclerView listViewPartners;

  @NonNull
  public final Spinner sortListSpinner;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private FragmentPartnersListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull TextView listEmpty, @NonNull TextView listEmptyHelp,
      @NonNull RecyclerView listViewPartners, @NonNull Spinner sortListSpinner) {
    this.rootView = rootView;
    this.empty = empty;
    this.listEmpty = listEmpty;
    this.listEmptyHelp = listEmptyHelp;
    this.listViewPartners = listViewPartners;
    this.sortListSpinner = sortListSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout parameters; when attachToParent is
    // true, addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_partners_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnersListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // For example, if list_empty_help is absent, id still holds R.id.list_empty_help when the
    // break happens, so the message names it and the last two lookups are skipped.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list_empty;
      TextView listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.list_empty_help;
      TextView listEmptyHelp = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyHelp == null) {
        break missingId;
      }

      id = R.id.list_view_partners;
      RecyclerView listViewPartners = ViewBindings.findChildViewById(rootView, id);
      if (listViewPartners == null) {
        break missingId;
      }

      id = R.id.sort_list_spinner;
      Spinner sortListSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortListSpinner == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a LinearLayout.
      return new FragmentPartnersListBinding((LinearLayout) rootView, empty, listEmpty,
          listEmptyHelp, listViewPartners, sortListSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
