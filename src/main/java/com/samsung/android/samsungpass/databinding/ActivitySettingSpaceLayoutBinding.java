/*
 * View binding for a layout whose root is itself the only view held: inflate builds the tree from
 * activity_setting_space_layout and hands the root to bind, which wraps it. Both getRoot and the
 * landscapeRightLeftSpace field return that same FrameLayout. ActivitySettingsBinding calls bind
 * on each of its two space views, so this class also serves as the wrapper for those views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivitySettingSpaceLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout landscapeRightLeftSpace;

  private ActivitySettingSpaceLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout landscapeRightLeftSpace) {
    this.rootView = rootView;
    this.landscapeRightLeftSpace = landscapeRightLeftSpace;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the inflater returns this layout's own root rather than
    // the parent, then adds it by hand when asked; with attachToParent true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_setting_space_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSpaceLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens because the root is the space view itself, so a root that is not a
    // FrameLayout fails here with ClassCastException.
    FrameLayout landscapeRightLeftSpace = (FrameLayout) rootView;

    return new ActivitySettingSpaceLayoutBinding((FrameLayout) rootView, landscapeRightLeftSpace);
  }
}
