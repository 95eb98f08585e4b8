/*
 * Wraps honeyboard_list_item_subheader, a LinearLayout row with a star icon image and a sub-header
 * name text. The inflate overloads build the tree and defer to bind. bind returns a binding only
 * if both children are present; otherwise it throws, naming the missing id.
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
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

public final class HoneyboardListItemSubheaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view at header_star_icon must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView headerStarIcon;

  @NonNull
  public final TextView subHeaderName;

  private HoneyboardListItemSubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView headerStarIcon, @NonNull TextView subHeaderName) {
    this.rootView = rootView;
    this.headerStarIcon = headerStarIcon;
    this.subHeaderName = subHeaderName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardListItemSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardListItemSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for its layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.honeyboard_list_item_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardListItemSubheaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // header_star_icon is checked first, so when both children are missing the message names it
    // rather than sub_header_name.
    missingId: {
      id = R.id.header_star_icon;
      AppCompatImageView headerStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerStarIcon == null) {
        break missingId;
      }

      id = R.id.sub_header_name;
      TextView subHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new HoneyboardListItemSubheaderBinding((LinearLayout) rootView, headerStarIcon,
          subHeaderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
