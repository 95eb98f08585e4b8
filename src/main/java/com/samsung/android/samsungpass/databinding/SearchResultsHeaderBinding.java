/*
 * Declares the binding for the search results header layout: one title view plus three nullable
 * item variables (autofill, search and web item), whose setters are left to a subclass. Static
 * factories either inflate search_results_header or attach to a view already inflated from it. The
 * getters return the fields that the subclass setters write.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.main.search.SearchItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SearchResultsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryTitle;

  /**
   * Each of these fields holds the last value passed to its setter and stays null until one is
   * set; the subclass setters notify a property change for each.
   */
  @Bindable
  protected AutoFillFormItem mAutofill;

  @Bindable
  protected SearchItem mSearch;

  @Bindable
  protected WebItem mWebItem;

  /**
   * categoryTitle is kept exactly as given; the subclass supplies it from its mapped view array.
   */
  public SearchResultsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTitle = categoryTitle;
  }

  public abstract void setAutofill(@Nullable AutoFillFormItem autofill);

  @Nullable
  public AutoFillFormItem getAutofill() {
    return mAutofill;
  }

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

  @NonNull
  public static SearchResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Both non-deprecated inflate overloads delegate to the deprecated ones with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SearchResultsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SearchResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the result as this binding type.
    return ViewDataBinding.<SearchResultsHeaderBinding>inflateInternal(inflater, R.layout.search_results_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<SearchResultsHeaderBinding>inflateInternal(inflater, R.layout.search_results_header, null, false, component);
  }

  public static SearchResultsHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchResultsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from search_results_header.
    return (SearchResultsHeaderBinding)bind(component, view, R.layout.search_results_header);
  }
}
