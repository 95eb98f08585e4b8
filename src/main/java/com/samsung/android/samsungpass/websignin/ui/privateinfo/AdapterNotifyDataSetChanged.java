/*
 * Callbacks a list holder uses to ask its adapter to refresh its data, update the UPI button or
 * lay out again.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;

public interface AdapterNotifyDataSetChanged {
    void notifyDataSetChanged();

    void updateUPIButton(AutoFillFormItem item);

    void reLayout();
}
