/*
 * Holds typed references to a name input field and a counter text inside a LinearLayout-rooted
 * dialog layout; both inflate overloads delegate to bind, which fails if either child is missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class DialogInputUserNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userNameInputCount;

  /**
   * The edit field that user text goes into; userNameInputCount is a separate TextView, and this
   * class does not update it.
   */
  @NonNull
  public final EditText userNameInputEditText;

  @NonNull
  public static DialogInputUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogInputUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is the layout root that bind expects; when
    // attachToParent is true, the root is added to parent by hand.
    View root = inflater.inflate(R.layout.dialog_input_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogInputUserNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userNameInputCount, @NonNull EditText userNameInputEditText) {
    this.rootView = rootView;
    this.userNameInputCount = userNameInputCount;
    this.userNameInputEditText = userNameInputEditText;
  }

  @NonNull
  public static DialogInputUserNameBinding bind(@NonNull View view) {
    int id;
    // The counter is looked up before the edit field, so when both are absent the exception names
    // userNameInputCount.
    missingId: {
      id = R.id.userNameInputCount;
      TextView userNameInputCount = ViewBindings.findChildViewById(view, id);
      if (userNameInputCount == null) {
        break missingId;
      }

      id = R.id.userNameInputEditText;
      EditText userNameInputEditText = ViewBindings.findChildViewById(view, id);
      if (userNameInputEditText == null) {
        break missingId;
      }

      return new DialogInputUserNameBinding((LinearLayout) view, userNameInputCount,
          userNameInputEditText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
