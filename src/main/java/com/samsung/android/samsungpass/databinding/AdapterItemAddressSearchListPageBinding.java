/*
 * Wraps the adapter_item_address_search_list_page layout under a RelativeLayout root: five page
 * buttons, next and previous image views and the LinearLayout searchResultPage, each held in a
 * final field. inflate creates the tree and hands its root to bind. bind looks up all eight ids
 * one by one and constructs the holder only once every lookup has returned a view. A missing view
 * aborts binding with a NullPointerException naming its id, so no partly filled holder is
 * returned.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class AdapterItemAddressSearchListPageBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button pageNav1;

    @NonNull
    public final Button pageNav2;

    @NonNull
    public final Button pageNav3;

    @NonNull
    public final Button pageNav4;

    @NonNull
    public final Button pageNav5;

    @NonNull
    public final ImageView pageNavNext;

    @NonNull
    public final ImageView pageNavPrev;

    @NonNull
    public final LinearLayout searchResultPage;

    private AdapterItemAddressSearchListPageBinding(@NonNull RelativeLayout rootView, @NonNull Button pageNav1,
            @NonNull Button pageNav2, @NonNull Button pageNav3, @NonNull Button pageNav4, @NonNull Button pageNav5,
            @NonNull ImageView pageNavNext, @NonNull ImageView pageNavPrev,
            @NonNull LinearLayout searchResultPage) {
        this.rootView = rootView;
        this.pageNav1 = pageNav1;
        this.pageNav2 = pageNav2;
        this.pageNav3 = pageNav3;
        this.pageNav4 = pageNav4;
        this.pageNav5 = pageNav5;
        this.pageNavNext = pageNavNext;
        this.pageNavPrev = pageNavPrev;
        this.searchResultPage = searchResultPage;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemAddressSearchListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root that has no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemAddressSearchListPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns the page root rather than the parent.
        // When attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.adapter_item_address_search_list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemAddressSearchListPageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in a fixed order: buttons first, then next, previous and the result
            // container. If several views are absent, the message names the earliest one in this
            // order.
            id = R.id.page_nav_1;
            Button pageNav1 = ViewBindings.findChildViewById(rootView, id);
            if (pageNav1 == null) {
                break missingId;
            }

            id = R.id.page_nav_2;
            Button pageNav2 = ViewBindings.findChildViewById(rootView, id);
            if (pageNav2 == null) {
                break missingId;
            }

            id = R.id.page_nav_3;
            Button pageNav3 = ViewBindings.findChildViewById(rootView, id);
            if (pageNav3 == null) {
                break missingId;
            }

            id = R.id.page_nav_4;
            Button pageNav4 = ViewBindings.findChildViewById(rootView, id);
            if (pageNav4 == null) {
                break missingId;
            }

            // Example: if page_nav_5 is absent, the four buttons already found are discarded and
            // id holds R.id.page_nav_5 at the break, so the message names page_nav_5.
            id = R.id.page_nav_5;
            Button pageNav5 = ViewBindings.findChildViewById(rootView, id);
            if (pageNav5 == null) {
                break missingId;
            }

            id = R.id.page_nav_next;
            ImageView pageNavNext = ViewBindings.findChildViewById(rootView, id);
            if (pageNavNext == null) {
                break missingId;
            }

            id = R.id.page_nav_prev;
            ImageView pageNavPrev = ViewBindings.findChildViewById(rootView, id);
            if (pageNavPrev == null) {
                break missingId;
            }

            id = R.id.search_result_page;
            LinearLayout searchResultPage = ViewBindings.findChildViewById(rootView, id);
            if (searchResultPage == null) {
                break missingId;
            }

            // Requires a RelativeLayout root; constructing the holder is the only way out of this
            // block without an exception.
            return new AdapterItemAddressSearchListPageBinding((RelativeLayout) rootView, pageNav1, pageNav2,
                    pageNav3, pageNav4, pageNav5, pageNavNext, pageNavPrev, searchResultPage);
        }
        // Reached only through a break, so id is the first id whose lookup returned null;
        // getResourceName turns it into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
