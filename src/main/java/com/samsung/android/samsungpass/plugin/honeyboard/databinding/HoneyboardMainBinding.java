/*
 * Wraps honeyboard_main, a FrameLayout root holding two RelativeLayouts (main and detail), two
 * CategoryLayouts, a ViewPager for the item list, a locked view, a progress container and a nested
 * detail view. bind finds the eight children by id. For item_detail_view it keeps no raw view; it
 * passes that view to HoneyboardDetailViewBinding.bind and stores the nested binding instead.
 * Callers reach the children through the public fields and the root through getRoot.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.honeyboard.support.category.CategoryLayout;
import com.samsung.android.samsungpass.plugin.honeyboard.R;

public final class HoneyboardMainBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CategoryLayout detailCategoryLayout;

  @NonNull
  public final RelativeLayout detailLayout;

  /**
   * Holds the binding built for the item_detail_view subtree rather than the view itself.
   */
  @NonNull
  public final HoneyboardDetailViewBinding itemDetailView;

  @NonNull
  public final ViewPager itemListView;

  /**
   * A plain View, so any view type is accepted at locked_view.
   */
  @NonNull
  public final View lockedView;

  @NonNull
  public final CategoryLayout mainCategoryLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Found at the id progress, so the view there must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout progress;

  private HoneyboardMainBinding(@NonNull FrameLayout rootView,
      @NonNull CategoryLayout detailCategoryLayout, @NonNull RelativeLayout detailLayout,
      @NonNull HoneyboardDetailViewBinding itemDetailView, @NonNull ViewPager itemListView,
      @NonNull View lockedView, @NonNull CategoryLayout mainCategoryLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout progress) {
    this.rootView = rootView;
    this.detailCategoryLayout = detailCategoryLayout;
    this.detailLayout = detailLayout;
    this.itemDetailView = itemDetailView;
    this.itemListView = itemListView;
    this.lockedView = lockedView;
    this.mainCategoryLayout = mainCategoryLayout;
    this.mainLayout = mainLayout;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params without attaching, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.honeyboard_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order shown, and the first missing id is the one reported; views already
    // found are dropped.
    missingId: {
      id = R.id.detail_category_layout;
      CategoryLayout detailCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailCategoryLayout == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // Looked up as a plain View because its own children are bound by the nested bind just
      // below.
      id = R.id.item_detail_view;
      View itemDetailView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailView == null) {
        break missingId;
      }
      // Runs before item_list_view and the later ids are checked. Anything thrown by the nested
      // bind escapes directly instead of going through missingId, and if a later id is missing,
      // this nested binding is built and then discarded.
      HoneyboardDetailViewBinding binditemDetailView = HoneyboardDetailViewBinding.bind(itemDetailView);

      id = R.id.item_list_view;
      ViewPager itemListView = ViewBindings.findChildViewById(rootView, id);
      if (itemListView == null) {
        break missingId;
      }

      id = R.id.locked_view;
      View lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }

      id = R.id.main_category_layout;
      CategoryLayout mainCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCategoryLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or it throws ClassCastException.
      return new HoneyboardMainBinding((FrameLayout) rootView, detailCategoryLayout, detailLayout,
          binditemDetailView, itemListView, lockedView, mainCategoryLayout, mainLayout, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
