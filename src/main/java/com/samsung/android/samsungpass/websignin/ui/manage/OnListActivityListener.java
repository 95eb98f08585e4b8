package com.samsung.android.samsungpass.websignin.ui.manage;

import androidx.annotation.MenuRes;

import m.b_2;

/**
 * Implemented by the activity that hosts the list. Selection mode starts only when the activity
 * implements it.
 */
public interface OnListActivityListener {
    void inflateMenu(@MenuRes int menuId);

    void setMenuVisibility(boolean enabled);

    void setSelectAllChecked(boolean checked);

    void showBottomMenuView(boolean show, boolean animation);

    b_2 startActionMode(b_2.a_2 callback);

    void updateSelectedCount(int selectedCount);

    void updateTitle(CharSequence title);
}
