/*
 * Wraps honeyboard_list_item_general, a FrameLayout row with an icon frame, an icon image, a title
 * TextView and a subTitle that is a Button. inflate builds the tree, and bind turns it into this
 * object after finding the four children. A binding exists only if all four are present.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

public final class HoneyboardListItemGeneralBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final ImageView iconImage;

  /**
   * Declared as a Button, so the view at sub_title must be a Button or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button subTitle;

  @NonNull
  public final TextView title;

  private HoneyboardListItemGeneralBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout iconFrame, @NonNull ImageView iconImage, @NonNull Button subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.iconFrame = iconFrame;
    this.iconImage = iconImage;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardListItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardListItemGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but not attached here; the check
    // below attaches it.
    View root = inflater.inflate(R.layout.honeyboard_list_item_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardListItemGeneralBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run icon_frame, icon_image, sub_title, title; the first one that is absent ends the
    // block and is the one named in the error.
    missingId: {
      id = R.id.icon_frame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.sub_title;
      Button subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new HoneyboardListItemGeneralBinding((FrameLayout) rootView, iconFrame, iconImage,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
