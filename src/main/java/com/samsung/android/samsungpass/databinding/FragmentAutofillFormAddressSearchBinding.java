/*
 * Holds typed references to the views of the address search layout, found by id without data
 * binding. inflate builds the tree without attaching it, optionally adds the root to the given
 * parent, and hands it to bind. bind looks up each required child in a fixed order and keeps the
 * id being sought in i. It then either builds the holder through the private constructor or
 * throws, naming the first id it could not find. The root RelativeLayout fills both rootView and
 * searchMainView.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, so every field refers to a view that was present when bind
 * ran.
 */
public final class FragmentAutofillFormAddressSearchBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayout containerView;
    @NonNull
    public final TextView noSearchResults;
    /**
     * Returned by getRoot. It is the same object as searchMainView.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SeslProgressBar progressBar;
    @NonNull
    public final SeslLinearLayout resultListLayout;
    @NonNull
    public final RecyclerView resultListView;
    @NonNull
    public final TextView searchGuideText;
    @NonNull
    public final SearchView searchKeyword;
    @NonNull
    public final RelativeLayout searchKeywordLayout;
    @NonNull
    public final RelativeLayout searchMainView;
    @NonNull
    public final TextView searchResults;

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    @NonNull
    public static FragmentAutofillFormAddressSearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A z of true requires a non-null viewGroup, because the root is added to it directly.
     */
    @NonNull
    public static FragmentAutofillFormAddressSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so the returned view is the layout root and not the
        // parent. viewGroup only supplies layout parameters, and the attaching is done by hand
        // below.
        View inflate = layoutInflater.inflate(R.layout.fragment_autofill_form_address_search, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Throws NullPointerException if the layout lacks any required child.
        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order must match the call in bind: root, toolbar, container, containerView,
     * no-results text, progress bar, result list layout, list view, guide text, search view,
     * keyword layout, main view, and results text.
     */
    private FragmentAutofillFormAddressSearchBinding(@NonNull RelativeLayout relativeLayout, @NonNull Toolbar toolbar, @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull SeslProgressBar seslProgressBar, @NonNull SeslLinearLayout seslLinearLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull SearchView searchView, @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4, @NonNull TextView textView3) {
        this.rootView = relativeLayout;
        this.appBarToolbar = toolbar;
        this.container = relativeLayout2;
        this.containerView = linearLayout;
        this.noSearchResults = textView;
        this.progressBar = seslProgressBar;
        this.resultListLayout = seslLinearLayout;
        this.resultListView = recyclerView;
        this.searchGuideText = textView2;
        this.searchKeyword = searchView;
        this.searchKeywordLayout = relativeLayout3;
        this.searchMainView = relativeLayout4;
        this.searchResults = textView3;
    }

    @NonNull
    public static FragmentAutofillFormAddressSearchBinding bind(@NonNull View view) {
        // i holds the id of the lookup in progress, so when a lookup returns null the throw below
        // names that id.
        int i = R.id.app_bar_toolbar;
        // Each lookup searches the root's descendants and returns null when the id is absent.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.app_bar_toolbar);
        if (toolbar != null) {
            i = R.id.container;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.container);
            if (relativeLayout != null) {
                i = R.id.container_view;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_view);
                if (linearLayout != null) {
                    i = R.id.no_search_results;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.no_search_results);
                    if (textView != null) {
                        i = R.id.progress_bar;
                        SeslProgressBar seslProgressBar = (SeslProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                        if (seslProgressBar != null) {
                            i = R.id.result_list_layout;
                            SeslLinearLayout seslLinearLayout = (SeslLinearLayout) ViewBindings.findChildViewById(view, R.id.result_list_layout);
                            if (seslLinearLayout != null) {
                                i = R.id.result_list_view;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.result_list_view);
                                if (recyclerView != null) {
                                    i = R.id.search_guide_text;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.search_guide_text);
                                    if (textView2 != null) {
                                        i = R.id.search_keyword;
                                        SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, R.id.search_keyword);
                                        if (searchView != null) {
                                            i = R.id.search_keyword_layout;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.search_keyword_layout);
                                            if (relativeLayout2 != null) {
                                                // The root itself becomes both rootView and
                                                // searchMainView. It must be a RelativeLayout, or
                                                // this cast throws.
                                                RelativeLayout relativeLayout3 = (RelativeLayout) view;
                                                i = R.id.search_results;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.search_results);
                                                if (textView3 != null) {
                                                    // All eleven child lookups succeeded at this point.
                                                    return new FragmentAutofillFormAddressSearchBinding(relativeLayout3, toolbar, relativeLayout, linearLayout, textView, seslProgressBar, seslLinearLayout, recyclerView, textView2, searchView, relativeLayout2, relativeLayout3, textView3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. For example, if search_keyword is absent, i was set to
        // R.id.search_keyword just before that lookup, so the message ends with that id's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
