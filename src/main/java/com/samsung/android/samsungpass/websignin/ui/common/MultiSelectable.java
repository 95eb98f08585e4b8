/*
 * Checkable item that can enter and leave multi-select mode, with flags for selecting or clearing
 * all and for suppressing haptics.
 */
package com.samsung.android.samsungpass.websignin.ui.common;

import android.widget.Checkable;

public interface MultiSelectable extends Checkable {
    void finishMultiSelect(boolean isUnselectAll);

    void startMultiSelect(boolean isSelectAll, boolean isHapticDisabled);
}
