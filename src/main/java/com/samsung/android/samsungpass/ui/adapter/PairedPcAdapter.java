/*
 * Lists paired PCs by name in a list view and tracks a selection of them. startSelectionMode shows
 * a check box on every row, and checking or unchecking a box adds that PC to the selected list or
 * removes it. clearSelectionMode hides the boxes and empties the selection.
 */
package com.samsung.android.samsungpass.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.network.PairedPcListRequest.Response.PairedPc;

import java.util.ArrayList;
import java.util.List;

/**
 * The PCs paired with the account, by name. In selection mode each row shows a check box, and the
 * checked PCs are the selected items.
 */
public class PairedPcAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PairedPc> pcs;
    /**
     * Holds the selected PCs in the order they were checked; contains and remove match them with
     * equals.
     */
    private final List<PairedPc> selected = new ArrayList<>();
    private boolean selectionMode;

    public PairedPcAdapter(Context context, ArrayList<PairedPc> pcs) {
        this.context = context;
        this.pcs = pcs;
    }

    @Override
    public int getCount() {
        return pcs.size();
    }

    @Override
    public PairedPc getItem(int position) {
        return pcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_paired_pc_uilists, parent, false);
        PairedPc pc = getItem(position);
        ((TextView) view.findViewById(R.id.paired_pc_name)).setText(pc.getName());
        CheckBox check = view.findViewById(R.id.paired_pc_check);
        // The old listener is removed before setChecked; otherwise a recycled box would add or
        // remove the PC of the row it showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(selected.contains(pc));
        // Outside selection mode the box is hidden, and after clearSelectionMode no PC is
        // selected, so every box is unchecked when shown again.
        check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                selected.add(pc);
            } else {
                selected.remove(pc);
            }
        });
        return view;
    }

    public void startSelectionMode() {
        selectionMode = true;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void clearSelectionMode() {
        selectionMode = false;
        selected.clear();
        notifyDataSetChanged();
    }

    public List<PairedPc> getSelectedItems() {
        // Returns a copy, so the caller can change the list it gets without touching the adapter's
        // selection.
        return new ArrayList<>(selected);
    }

    public int getSelectedCount() {
        return selected.size();
    }
}
