package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of the dialog_mvno_help layout. Every field is non-null once built, because bind
 * throws if any of the three views is absent.
 */
public final class DialogMvnoHelpBinding {

    @o0_2
    private final ScrollView rootView;

    @o0_2
    public final TextView ktProviceList;

    @o0_2
    public final TextView lgtProviceList;

    @o0_2
    public final TextView sktProviceList;

    private DialogMvnoHelpBinding(@o0_2 ScrollView rootView,
                                  @o0_2 TextView ktProviceList, @o0_2 TextView lgtProviceList,
                                  @o0_2 TextView sktProviceList) {
        this.rootView = rootView;
        this.ktProviceList = ktProviceList;
        this.lgtProviceList = lgtProviceList;
        this.sktProviceList = sktProviceList;
    }

    @o0_2
    public ScrollView getRoot() {
        return rootView;
    }

    @o0_2
    public static DialogMvnoHelpBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static DialogMvnoHelpBinding inflate(@o0_2 LayoutInflater inflater,
                                                @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so bind always receives the layout root. A null
        // parent with attachToParent true throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_mvno_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static DialogMvnoHelpBinding bind(@o0_2 View rootView) {
        // id keeps the id of the last lookup, so the exception below names the first view that was
        // not found.
        int id;
        missingId: {
            id = R.id.kt_provice_list;
            TextView ktProviceList = a_2.a(rootView, id);
            if (ktProviceList == null) {
                break missingId;
            }

            id = R.id.lgt_provice_list;
            TextView lgtProviceList = a_2.a(rootView, id);
            if (lgtProviceList == null) {
                break missingId;
            }

            id = R.id.skt_provice_list;
            TextView sktProviceList = a_2.a(rootView, id);
            if (sktProviceList == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ScrollView.
            return new DialogMvnoHelpBinding((ScrollView) rootView, ktProviceList, lgtProviceList,
                    sktProviceList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
