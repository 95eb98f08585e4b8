package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.samsung.android.samsungpass.R;

import d.o0_2;

import u4.a_2;

/**
 * The root of this binding is the parent handed to inflate, not a view created from the layout.
 * That is why getRoot returns a plain View.
 */
public final class ActivityHelpBinding {
    @o0_2
    public final ActivityHelpItemFirstBinding helpItemFirst;

    @o0_2
    public final ActivityHelpItemSecondBinding helpItemSecond;

    @o0_2
    public final ActivityHelpItemThirdBinding helpItemThird;

    @o0_2
    public final ListView helpList;

    @o0_2
    private final View rootView;

    private ActivityHelpBinding(@o0_2 View rootView, @o0_2 ActivityHelpItemFirstBinding helpItemFirst, @o0_2 ActivityHelpItemSecondBinding helpItemSecond, @o0_2 ActivityHelpItemThirdBinding helpItemThird, @o0_2 ListView helpList) {
        this.rootView = rootView;
        this.helpItemFirst = helpItemFirst;
        this.helpItemSecond = helpItemSecond;
        this.helpItemThird = helpItemThird;
        this.helpList = helpList;
    }

    @o0_2
    public static ActivityHelpBinding inflate(@o0_2 LayoutInflater inflater, @o0_2 ViewGroup parent) {
        // The layout is inflated straight into parent, with no detached step. A null parent is
        // rejected up front with an NPE whose message is "parent".
        if (parent != null) {
            inflater.inflate(R.layout.activity_help, parent);
            // Binding runs against parent because the inflated children now live inside it.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @o0_2
    public static ActivityHelpBinding bind(@o0_2 View rootView) {
        // Each lookup reassigns id first, so a failure names the first missing child. The three
        // included items are checked before helpList.
        int id = R.id.help_item_first;
        View helpItemFirstView = a_2.a(rootView, id);
        if (helpItemFirstView != null) {
            // An included item with a missing inner view throws from its own bind(), naming that
            // inner ID instead.
            ActivityHelpItemFirstBinding helpItemFirst = ActivityHelpItemFirstBinding.bind(helpItemFirstView);
            id = R.id.help_item_second;
            View helpItemSecondView = a_2.a(rootView, id);
            if (helpItemSecondView != null) {
                ActivityHelpItemSecondBinding helpItemSecond = ActivityHelpItemSecondBinding.bind(helpItemSecondView);
                id = R.id.help_item_third;
                View helpItemThirdView = a_2.a(rootView, id);
                if (helpItemThirdView != null) {
                    ActivityHelpItemThirdBinding helpItemThird = ActivityHelpItemThirdBinding.bind(helpItemThirdView);
                    id = R.id.help_list;
                    ListView helpList = (ListView) a_2.a(rootView, id);
                    if (helpList != null) {
                        return new ActivityHelpBinding(rootView, helpItemFirst, helpItemSecond, helpItemThird, helpList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @o0_2
    public View getRoot() {
        return this.rootView;
    }
}
