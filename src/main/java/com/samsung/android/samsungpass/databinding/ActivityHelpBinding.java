/*
 * Binds the help screen, which holds three included help pages and a list, to typed fields. Unlike
 * the other bindings here, inflate requires a parent, adds the layout's views to it and binds
 * against the parent itself, so the parent becomes the root this binding returns.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityHelpBinding {
    @NonNull
    public final ActivityHelpItemFirstBinding helpItemFirst;

    @NonNull
    public final ActivityHelpItemSecondBinding helpItemSecond;

    @NonNull
    public final ActivityHelpItemThirdBinding helpItemThird;

    @NonNull
    public final ListView helpList;

    /**
     * Typed as plain View because it is whatever view was passed to bind, which after inflate is
     * the caller's parent.
     */
    @NonNull
    private final View rootView;

    private ActivityHelpBinding(@NonNull View rootView, @NonNull ActivityHelpItemFirstBinding helpItemFirst, @NonNull ActivityHelpItemSecondBinding helpItemSecond, @NonNull ActivityHelpItemThirdBinding helpItemThird, @NonNull ListView helpList) {
        this.rootView = rootView;
        this.helpItemFirst = helpItemFirst;
        this.helpItemSecond = helpItemSecond;
        this.helpItemThird = helpItemThird;
        this.helpList = helpList;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected with a NullPointerException whose message is "parent", since
        // there is no other root to bind against.
        if (parent != null) {
            // This two-argument inflate attaches the inflated views under parent, so bind below
            // searches under parent for the ids.
            inflater.inflate(R.layout.activity_help, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and id keeps the last one tried, so the message at the
        // throw names the first missing view; each included page is bound through its own binding,
        // which may throw first.
        int id = R.id.help_item_first;
        View helpItemFirstView = ViewBindings.findChildViewById(rootView, id);
        if (helpItemFirstView != null) {
            ActivityHelpItemFirstBinding helpItemFirst = ActivityHelpItemFirstBinding.bind(helpItemFirstView);
            id = R.id.help_item_second;
            View helpItemSecondView = ViewBindings.findChildViewById(rootView, id);
            if (helpItemSecondView != null) {
                ActivityHelpItemSecondBinding helpItemSecond = ActivityHelpItemSecondBinding.bind(helpItemSecondView);
                id = R.id.help_item_third;
                View helpItemThirdView = ViewBindings.findChildViewById(rootView, id);
                if (helpItemThirdView != null) {
                    ActivityHelpItemThirdBinding helpItemThird = ActivityHelpItemThirdBinding.bind(helpItemThirdView);
                    id = R.id.help_list;
                    ListView helpList = (ListView) ViewBindings.findChildViewById(rootView, id);
                    if (helpList != null) {
                        return new ActivityHelpBinding(rootView, helpItemFirst, helpItemSecond, helpItemThird, helpList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
