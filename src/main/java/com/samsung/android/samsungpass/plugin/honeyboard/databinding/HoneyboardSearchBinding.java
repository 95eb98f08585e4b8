/*
 * Wraps honeyboard_search, a FrameLayout root with a locked view, a no-result TextView, a progress
 * LinearLayout and a search_list_container. bind finds the four children and turns the container
 * into a HoneyboardListBinding, so a caller reaches the list's HoneyboardRecyclerView through
 * searchListContainer.honeyboardListView.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

public final class HoneyboardSearchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View lockedView;

  @NonNull
  public final TextView noResultPanel;

  @NonNull
  public final LinearLayout progress;

  /**
   * A nested binding rather than a View; its getRoot returns the container view cast to
   * RelativeLayout.
   */
  @NonNull
  public final HoneyboardListBinding searchListContainer;

  private HoneyboardSearchBinding(@NonNull FrameLayout rootView, @NonNull View lockedView,
      @NonNull TextView noResultPanel, @NonNull LinearLayout progress,
      @NonNull HoneyboardListBinding searchListContainer) {
    this.rootView = rootView;
    this.lockedView = lockedView;
    this.noResultPanel = noResultPanel;
    this.progress = progress;
    this.searchListContainer = searchListContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for its layout params but not attached here, so bind gets the layout's
    // own root.
    View root = inflater.inflate(R.layout.honeyboard_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.locked_view;
      View lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }

      id = R.id.no_result_panel;
      TextView noResultPanel = ViewBindings.findChildViewById(rootView, id);
      if (noResultPanel == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search_list_container;
      // Found as a plain View; the nested bind below does the type check.
      View searchListContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchListContainer == null) {
        break missingId;
      }
      // HoneyboardListBinding.bind casts the container to RelativeLayout and requires
      // honeyboard_list_view under it. If that child is missing, it throws its own
      // NullPointerException naming honeyboard_list_view, not search_list_container.
      HoneyboardListBinding binDsearchListContainer
          = HoneyboardListBinding.bind(searchListContainer);

      return new HoneyboardSearchBinding((FrameLayout) rootView, lockedView, noResultPanel,
          progress, binDsearchListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
