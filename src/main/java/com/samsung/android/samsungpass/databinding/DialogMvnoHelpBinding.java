/*
 * Binds the dialog_mvno_help layout to typed fields. The inflate overloads build the view tree and
 * pass its root to bind. bind looks up three required TextViews by id and fails fast if any one is
 * absent. The resulting object keeps the ScrollView root plus those three views, so callers reach
 * them without further lookups. A caller that already has an inflated root can call bind directly.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogMvnoHelpBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView ktProviceList;

    @NonNull
    public final TextView lgtProviceList;

    @NonNull
    public final TextView sktProviceList;

    private DialogMvnoHelpBinding(@NonNull ScrollView rootView,
                                  @NonNull TextView ktProviceList, @NonNull TextView lgtProviceList,
                                  @NonNull TextView sktProviceList) {
        this.rootView = rootView;
        this.ktProviceList = ktProviceList;
        this.lgtProviceList = lgtProviceList;
        this.sktProviceList = sktProviceList;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMvnoHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no parent-based layout params and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMvnoHelpBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params suit it. Attaching is done by hand
        // below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_mvno_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMvnoHelpBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it naming the first missing view in
        // the order checked.
        missingId: {
            id = R.id.kt_provice_list;
            TextView ktProviceList = ViewBindings.findChildViewById(rootView, id);
            if (ktProviceList == null) {
                break missingId;
            }

            id = R.id.lgt_provice_list;
            TextView lgtProviceList = ViewBindings.findChildViewById(rootView, id);
            if (lgtProviceList == null) {
                break missingId;
            }

            id = R.id.skt_provice_list;
            TextView sktProviceList = ViewBindings.findChildViewById(rootView, id);
            if (sktProviceList == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ScrollView; any other root type throws
            // ClassCastException here.
            return new DialogMvnoHelpBinding((ScrollView) rootView, ktProviceList, lgtProviceList,
                    sktProviceList);
        }
        // Reports the full resource name rather than the bare int, so a missing kt_provice_list
        // shows up with its package and type prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
