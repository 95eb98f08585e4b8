package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Binding for activity_setting_space_layout. The root is a FrameLayout, and
 * landscapeRightLeftSpace is that same root view.
 */
public final class ActivitySettingSpaceLayoutBinding {
  @o0_2
  private final FrameLayout rootView;

  @o0_2
  public final FrameLayout landscapeRightLeftSpace;

  private ActivitySettingSpaceLayoutBinding(@o0_2 FrameLayout rootView,
      @o0_2 FrameLayout landscapeRightLeftSpace) {
    this.rootView = rootView;
    this.landscapeRightLeftSpace = landscapeRightLeftSpace;
  }

  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivitySettingSpaceLayoutBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivitySettingSpaceLayoutBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than the
    // parent, so bind can cast it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_setting_space_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivitySettingSpaceLayoutBinding bind(@o0_2 View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout landscapeRightLeftSpace = (FrameLayout) rootView;

    return new ActivitySettingSpaceLayoutBinding((FrameLayout) rootView, landscapeRightLeftSpace);
  }
}
