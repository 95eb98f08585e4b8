/*
 * Wraps the honeyboard_list layout, whose root must be a RelativeLayout holding a
 * HoneyboardRecyclerView, and exposes that child as a field. The inflate overloads build the view
 * tree and hand it to bind, which finds the child, checks that it is there and stores it with the
 * root. HoneyboardSearchBinding also calls bind on a subtree that is already inflated.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.plugin.honeyboard.R;
import com.samsung.android.samsungpass.plugin.honeyboard.main.HoneyboardRecyclerView;

public final class HoneyboardListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HoneyboardRecyclerView honeyboardListView;

  private HoneyboardListBinding(@NonNull RelativeLayout rootView,
      @NonNull HoneyboardRecyclerView honeyboardListView) {
    this.rootView = rootView;
    this.honeyboardListView = honeyboardListView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoneyboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view, so bind always receives the layout's own root; attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.honeyboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.honeyboard_list_view;
      HoneyboardRecyclerView honeyboardListView = ViewBindings.findChildViewById(rootView, id);
      if (honeyboardListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new HoneyboardListBinding((RelativeLayout) rootView, honeyboardListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
