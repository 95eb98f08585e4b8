/*
 * Gives typed, non-null handles to the views of the fragment_manual_edit layout and the static
 * entry points that build them. Every inflate overload ends in inflateInternal with that layout
 * id, and every bind overload ends in ViewDataBinding.bind with the same id. Each path produces a
 * FragmentManualEditBinding whose fields are filled by the concrete subclass through the
 * constructor. Callers without a binding component use the overloads that pass null as the
 * component; the overloads that take a component are deprecated.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract because the view values come from a subclass constructor; every field is final, so the
 * set of views is fixed once the binding exists.
 */
public abstract class FragmentManualEditBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar appBarToolbar;

  /**
   * A nested binding rather than a view, so the views of the included title layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final SignInInfoItemTitleLayoutBinding appOrWebsiteLayout;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final MaxLargeSizeTextView createPasswordLayout;

  @NonNull
  public final BottomNavigationView editBottomNavigation;

  @NonNull
  public final FrameLayout loadingPanel;

  @NonNull
  public final TextInputEditText manualItemEditMemo;

  @NonNull
  public final TextView manualItemEditMemoError;

  @NonNull
  public final TextView manualItemEditMemoHeader;

  @NonNull
  public final LinearLayout manualItemEditMemoInputLayout;

  @NonNull
  public final TextInputEditText manualItemEditPassword;

  @NonNull
  public final TextView manualItemEditPasswordError;

  @NonNull
  public final TextView manualItemEditPasswordHeader;

  @NonNull
  public final LinearLayout manualItemEditPasswordInputLayout;

  @NonNull
  public final TextInputEditText manualItemEditUserName;

  @NonNull
  public final TextView manualItemEditUserNameError;

  @NonNull
  public final TextView manualItemEditUserNameHeader;

  @NonNull
  public final LinearLayout manualItemEditUserNameInputLayout;

  @NonNull
  public final SeslLinearLayout manualItemEditView;

  @NonNull
  public final ImageButton manualPasswordToggleIconOff;

  @NonNull
  public final ImageButton manualPasswordToggleIconOn;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores each view in
   * its field. Several parameters share a type (TextView, LinearLayout, TextInputEditText), so
   * swapping two of them would still compile and bind the wrong view to a field.
   */
  public FragmentManualEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar appBarToolbar, SignInInfoItemTitleLayoutBinding appOrWebsiteLayout,
      ScrollView container, MaxLargeSizeTextView createPasswordLayout,
      BottomNavigationView editBottomNavigation, FrameLayout loadingPanel,
      TextInputEditText manualItemEditMemo, TextView manualItemEditMemoError,
      TextView manualItemEditMemoHeader, LinearLayout manualItemEditMemoInputLayout,
      TextInputEditText manualItemEditPassword, TextView manualItemEditPasswordError,
      TextView manualItemEditPasswordHeader, LinearLayout manualItemEditPasswordInputLayout,
      TextInputEditText manualItemEditUserName, TextView manualItemEditUserNameError,
      TextView manualItemEditUserNameHeader, LinearLayout manualItemEditUserNameInputLayout,
      SeslLinearLayout manualItemEditView, ImageButton manualPasswordToggleIconOff,
      ImageButton manualPasswordToggleIconOn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarToolbar = appBarToolbar;
    this.appOrWebsiteLayout = appOrWebsiteLayout;
    this.container = container;
    this.createPasswordLayout = createPasswordLayout;
    this.editBottomNavigation = editBottomNavigation;
    this.loadingPanel = loadingPanel;
    this.manualItemEditMemo = manualItemEditMemo;
    this.manualItemEditMemoError = manualItemEditMemoError;
    this.manualItemEditMemoHeader = manualItemEditMemoHeader;
    this.manualItemEditMemoInputLayout = manualItemEditMemoInputLayout;
    this.manualItemEditPassword = manualItemEditPassword;
    this.manualItemEditPasswordError = manualItemEditPasswordError;
    this.manualItemEditPasswordHeader = manualItemEditPasswordHeader;
    this.manualItemEditPasswordInputLayout = manualItemEditPasswordInputLayout;
    this.manualItemEditUserName = manualItemEditUserName;
    this.manualItemEditUserNameError = manualItemEditUserNameError;
    this.manualItemEditUserNameHeader = manualItemEditUserNameHeader;
    this.manualItemEditUserNameInputLayout = manualItemEditUserNameInputLayout;
    this.manualItemEditView = manualItemEditView;
    this.manualPasswordToggleIconOff = manualPasswordToggleIconOff;
    this.manualPasswordToggleIconOn = manualPasswordToggleIconOn;
  }

  /**
   * Uses no binding component and delegates to the four-argument overload with null, keeping the
   * caller's parent and attach flag.
   */
  @NonNull
  public static FragmentManualEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Resolves to the (LayoutInflater, Object) overload with a null component, so the parent is null
   * and attachToRoot is false.
   */
  @NonNull
  public static FragmentManualEditBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentManualEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so no parent supplies layout parameters for the root
    // and the view stays unattached.
    return ViewDataBinding.<FragmentManualEditBinding>inflateInternal(inflater, R.layout.fragment_manual_edit, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentManualEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; the three-argument inflate overload funnels into this one
    // with a null component.
    return ViewDataBinding.<FragmentManualEditBinding>inflateInternal(inflater, R.layout.fragment_manual_edit, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view by delegating to bind(view, null).
   */
  public static FragmentManualEditBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentManualEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to a FragmentManualEditBinding; unlike the inflate
    // results, this result carries no non-null annotation.
    return (FragmentManualEditBinding)bind(component, view, R.layout.fragment_manual_edit);
  }
}
