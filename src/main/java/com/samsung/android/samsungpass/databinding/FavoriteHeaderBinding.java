/*
 * Abstract data binding for the favorite_header layout, exposing its title text view and star icon
 * view plus three bindable items: a search item, a web item and an autofill form item. The setters
 * are abstract; the concrete binding stores each value in the protected field, and the getters
 * return that field. Static inflate and bind factories pass the favorite_header layout id to
 * ViewDataBinding, with the non-deprecated overloads forwarding a null component.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.main.search.SearchItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FavoriteHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final AppCompatImageView headerStarIcon;

  /**
   * Set only through setAutofill; executeBindings reads it as the second choice for the title.
   */
  @Bindable
  protected AutoFillFormItem mAutofill;

  /**
   * Set only through setSearch; it supplies the title only when neither the web item nor the
   * autofill item is set.
   */
  @Bindable
  protected SearchItem mSearch;

  /**
   * Set only through setWebItem; when non-null it takes precedence as the source of the title.
   */
  @Bindable
  protected WebItem mWebItem;

  /**
   * Both view references are resolved by the subclass from its mapped views before this
   * constructor stores them.
   */
  public FavoriteHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryTitle, AppCompatImageView headerStarIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTitle = categoryTitle;
    this.headerStarIcon = headerStarIcon;
  }

  /**
   * The implementation stores the value, sets a dirty bit, notifies listeners and schedules a
   * rebind, so the view updates on the next binding pass rather than at once.
   */
  public abstract void setSearch(@Nullable SearchItem search);

  @Nullable
  public SearchItem getSearch() {
    return mSearch;
  }

  public abstract void setWebItem(@Nullable WebItem webItem);

  @Nullable
  public WebItem getWebItem() {
    return mWebItem;
  }

  public abstract void setAutofill(@Nullable AutoFillFormItem autofill);

  @Nullable
  public AutoFillFormItem getAutofill() {
    return mAutofill;
  }

  @NonNull
  public static FavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The two-argument inflate below is reached with a null component; the default component
    // fetched here is not used.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FavoriteHeaderBinding>inflateInternal(inflater, R.layout.favorite_header, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the Object-component overload, so the header is inflated with no parent.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FavoriteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FavoriteHeaderBinding>inflateInternal(inflater, R.layout.favorite_header, null, false, component);
  }

  /**
   * The view must come from favorite_header, or the cast in the overload below fails.
   */
  public static FavoriteHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FavoriteHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FavoriteHeaderBinding)bind(component, view, R.layout.favorite_header);
  }
}
