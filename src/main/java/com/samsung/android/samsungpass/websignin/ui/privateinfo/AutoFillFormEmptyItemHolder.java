/*
 * Holder for an empty-state row that only caches the view with id empty; AutoFillFormAddItemHolder
 * extends it for its own row.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;

public class AutoFillFormEmptyItemHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout mEmptyLayout;

    public AutoFillFormEmptyItemHolder(@NonNull View view) {
        super(view);
        // findViewById yields null if the row layout has no view with this id.
        mEmptyLayout = view.findViewById(R.id.empty);
    }
}
