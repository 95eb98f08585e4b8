/*
 * Wraps honeyboard_list_item_signin, a FrameLayout row with twelve required children. They are a
 * favicon frame with an image and a text, a service title, user id and password buttons, a
 * show-password check box and its checkboxView container, a close button, an error message view
 * and two dividers. inflate builds the tree, and bind finds each child and returns a binding only
 * when all twelve are there. Callers reach the children through the public final fields and the
 * root only through getRoot.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

public final class HoneyboardListItemSigninBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id checkbox_View; the capital V is part of the identifier and must match the
   * layout's id exactly.
   */
  @NonNull
  public final LinearLayout checkboxView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * divider and fullDivider are plain Views, so bind accepts any view type at those ids.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorMessageView;

  @NonNull
  public final View fullDivider;

  @NonNull
  public final Button passwordButton;

  @NonNull
  public final TextView serviceTitle;

  /**
   * Bound from showPassword_CB; the view there must be a CheckBox or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox showPasswordCB;

  @NonNull
  public final FrameLayout signInFaviconFrame;

  @NonNull
  public final ImageView signInFaviconImage;

  @NonNull
  public final TextView signInFaviconText;

  @NonNull
  public final Button userIdButton;

  /**
   * Private, so bind is the only way to build one. Several parameters share a type, so the
   * compiler cannot catch a swapped argument, and the call in bind must keep this exact order.
   */
  private HoneyboardListItemSigninBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkboxView, @NonNull ImageButton closeButton, @NonNull View divider,
      @NonNull TextView errorMessageView, @NonNull View fullDivider,
      @NonNull Button passwordButton, @NonNull TextView serviceTitle,
      @NonNull CheckBox showPasswordCB, @NonNull FrameLayout signInFaviconFrame,
      @NonNull ImageView signInFaviconImage, @NonNull TextView signInFaviconText,
      @NonNull Button userIdButton) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.errorMessageView = errorMessageView;
    this.fullDivider = fullDivider;
    this.passwordButton = passwordButton;
    this.serviceTitle = serviceTitle;
    this.showPasswordCB = showPasswordCB;
    this.signInFaviconFrame = signInFaviconFrame;
    this.signInFaviconImage = signInFaviconImage;
    this.signInFaviconText = signInFaviconText;
    this.userIdButton = userIdButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardListItemSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardListItemSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.honeyboard_list_item_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardListItemSigninBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // The twelve lookups run in the order shown, and the first missing one wins; if only
    // password_button and user_id_button are missing, the message names password_button.
    missingId: {
      id = R.id.checkbox_View;
      LinearLayout checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_message_view;
      TextView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.full_divider;
      View fullDivider = ViewBindings.findChildViewById(rootView, id);
      if (fullDivider == null) {
        break missingId;
      }

      id = R.id.password_button;
      Button passwordButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.showPassword_CB;
      CheckBox showPasswordCB = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordCB == null) {
        break missingId;
      }

      id = R.id.sign_in_favicon_frame;
      FrameLayout signInFaviconFrame = ViewBindings.findChildViewById(rootView, id);
      if (signInFaviconFrame == null) {
        break missingId;
      }

      id = R.id.sign_in_favicon_image;
      ImageView signInFaviconImage = ViewBindings.findChildViewById(rootView, id);
      if (signInFaviconImage == null) {
        break missingId;
      }

      id = R.id.sign_in_favicon_text;
      TextView signInFaviconText = ViewBindings.findChildViewById(rootView, id);
      if (signInFaviconText == null) {
        break missingId;
      }

      id = R.id.user_id_button;
      Button userIdButton = ViewBindings.findChildViewById(rootView, id);
      if (userIdButton == null) {
        break missingId;
      }

      // Two Buttons, three TextViews and two Views are passed by position here, so a reordering
      // would still compile but would fill the wrong fields.
      return new HoneyboardListItemSigninBinding((FrameLayout) rootView, checkboxView, closeButton,
          divider, errorMessageView, fullDivider, passwordButton, serviceTitle, showPasswordCB,
          signInFaviconFrame, signInFaviconImage, signInFaviconText, userIdButton);
    }
    // Reached only through a break, when id still holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
