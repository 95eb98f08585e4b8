/*
 * Wraps the honeyboard_list_item_add layout, rooted at a LinearLayout, and keeps typed references
 * to its icon, its text and the add_items ConstraintLayout. Both inflate overloads end in bind,
 * which finds each child by id in a fixed order. It either returns a binding with every field set
 * or throws, so a caller never gets a binding with a null field.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * a caller holds one.
 */
public final class HoneyboardListItemAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addItemIcon;

  @NonNull
  public final TextView addItemText;

  @NonNull
  public final ConstraintLayout addItems;

  private HoneyboardListItemAddBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addItemIcon, @NonNull TextView addItemText,
      @NonNull ConstraintLayout addItems) {
    this.rootView = rootView;
    this.addItemIcon = addItemIcon;
    this.addItemText = addItemText;
    this.addItems = addItems;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardListItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardListItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; the
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.honeyboard_list_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardListItemAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Children are checked icon, then text, then add_items, and the first missing one stops the
    // search; if both add_item_icon and add_items are absent, the error names add_item_icon.
    missingId: {
      id = R.id.add_item_icon;
      AppCompatImageView addItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (addItemIcon == null) {
        break missingId;
      }

      id = R.id.add_item_text;
      TextView addItemText = ViewBindings.findChildViewById(rootView, id);
      if (addItemText == null) {
        break missingId;
      }

      id = R.id.add_items;
      ConstraintLayout addItems = ViewBindings.findChildViewById(rootView, id);
      if (addItems == null) {
        break missingId;
      }

      return new HoneyboardListItemAddBinding((LinearLayout) rootView, addItemIcon, addItemText,
          addItems);
    }
    // getResourceName returns the id's full name (package, type and entry), which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
