/*
 * Declares the binding for one search result row. Seven views from search_results_item are exposed
 * as final fields, along with four bindable variables (an installed flag, the search item, the
 * search text and the search view model) whose setters a subclass implements. Static inflate and
 * bind methods create the binding from the layout or attach it to a view already inflated from it.
 * The getters return whatever the last setter call stored.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.main.search.SearchItem;
import com.samsung.android.samsungpass.main.search.SearchViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SearchResultsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView partnersAppStatus;

  @NonNull
  public final FrameLayout searchIconFrame;

  /**
   * Typed as a plain View, so any view class in the layout can fill this slot.
   */
  @NonNull
  public final View searchListDivider;

  @NonNull
  public final ImageView searchListFavicon;

  @NonNull
  public final TextView searchListTextIcon;

  @NonNull
  public final TextView searchSubtitle;

  @NonNull
  public final TextView searchTitle;

  /**
   * This is a primitive, so it reads false until setIsInstalled is called, unlike the object
   * variables, which start null.
   */
  @Bindable
  protected boolean mIsInstalled;

  @Bindable
  protected SearchItem mSearch;

  @Bindable
  protected String mSearchText;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * Every view argument is stored unchanged; the subclass decides which inflated view goes to each
   * parameter.
   */
  public SearchResultsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView partnersAppStatus, FrameLayout searchIconFrame, View searchListDivider,
      ImageView searchListFavicon, TextView searchListTextIcon, TextView searchSubtitle,
      TextView searchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.partnersAppStatus = partnersAppStatus;
    this.searchIconFrame = searchIconFrame;
    this.searchListDivider = searchListDivider;
    this.searchListFavicon = searchListFavicon;
    this.searchListTextIcon = searchListTextIcon;
    this.searchSubtitle = searchSubtitle;
    this.searchTitle = searchTitle;
  }

  /**
   * The setters are abstract here, so storing the value and scheduling a rebind depend on the
   * subclass.
   */
  public abstract void setIsInstalled(boolean isInstalled);

  public boolean getIsInstalled() {
    return mIsInstalled;
  }

  public abstract void setSearch(@Nullable SearchItem search);

  @Nullable
  public SearchItem getSearch() {
    return mSearch;
  }

  public abstract void setSearchText(@Nullable String searchText);

  @Nullable
  public String getSearchText() {
    return mSearchText;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Uses the deprecated four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SearchResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SearchResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates search_results_item under root, attaches it only when attachToRoot
    // is true, and returns it as this binding type.
    return ViewDataBinding.<SearchResultsItemBinding>inflateInternal(inflater, R.layout.search_results_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, layout params from a parent are not applied, and the caller
    // adds the root view.
    return ViewDataBinding.<SearchResultsItemBinding>inflateInternal(inflater, R.layout.search_results_item, null, false, component);
  }

  public static SearchResultsItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchResultsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from search_results_item.
    return (SearchResultsItemBinding)bind(component, view, R.layout.search_results_item);
  }
}
