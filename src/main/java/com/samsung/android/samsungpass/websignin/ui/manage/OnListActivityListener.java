/*
 * Callbacks the host activity provides for selection mode: starting the ActionMode and updating
 * its title, count, select-all checkbox, menu and bottom menu.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import androidx.annotation.MenuRes;

import androidx.appcompat.view.ActionMode;

public interface OnListActivityListener {
    void inflateMenu(@MenuRes int menuId);

    void setMenuVisibility(boolean enabled);

    void setSelectAllChecked(boolean checked);

    void showBottomMenuView(boolean show, boolean animation);

    ActionMode startActionMode(ActionMode.Callback callback);

    void updateSelectedCount(int selectedCount);

    void updateTitle(CharSequence title);
}
