/*
 * Holds typed references into a LinearLayout-rooted alert layout: its text, its logo and an
 * included multi-recognize section, so callers need no repeated lookups. Both inflate overloads
 * funnel into bind, which resolves every child once and builds an immutable holder. getRoot and
 * getRootLayout hand back the same root object.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class DialogDexAlertBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAlertText;

  @NonNull
  public final ImageView dialogLogo;

  /**
   * Holds the nested binding for the included section rather than its raw view, so its children
   * are reached through this object.
   */
  @NonNull
  public final MultiRecognizeBinding multiAuthImage;

  @NonNull
  public static DialogDexAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogDexAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout's own root rather than the
    // parent, while still passing parent so its layout params can be built; attaching is then done
    // by hand.
    View root = inflater.inflate(R.layout.dialog_dex_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogDexAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogAlertText,
      @NonNull ImageView dialogLogo, @NonNull MultiRecognizeBinding multiAuthImage) {
    this.rootView = rootView;
    this.dialogAlertText = dialogAlertText;
    this.dialogLogo = dialogLogo;
    this.multiAuthImage = multiAuthImage;
  }

  @NonNull
  public static DialogDexAlertBinding bind(@NonNull View view) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first absent child;
    // for example, a missing dialog_logo leaves id equal to R.id.dialog_logo for the message
    // below.
    missingId: {
      id = R.id.dialog_alert_text;
      TextView dialogAlertText = ViewBindings.findChildViewById(view, id);
      if (dialogAlertText == null) {
        break missingId;
      }

      id = R.id.dialog_logo;
      ImageView dialogLogo = ViewBindings.findChildViewById(view, id);
      if (dialogLogo == null) {
        break missingId;
      }

      id = R.id.multi_auth_image;
      View multiAuthImage = ViewBindings.findChildViewById(view, id);
      if (multiAuthImage == null) {
        break missingId;
      }
      MultiRecognizeBinding binding_multiAuthImage = MultiRecognizeBinding.bind(multiAuthImage);

      return new DialogDexAlertBinding((LinearLayout) view, dialogAlertText, dialogLogo,
          binding_multiAuthImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
