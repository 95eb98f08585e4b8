package com.samsung.android.samsungpass.websignin.ui.idpass;

/**
 * Lets a caller ask for a full refresh, a re-layout, or removal of one position.
 */
public interface AdapterNotifyDataSetChanged {
    void notifyDataSetChanged();

    void reLayout();

    void removeItem(int itemPosition);
}
