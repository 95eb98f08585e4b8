/*
 * Loads the user-blocked entries of one source type from the local database into the adapter, and
 * handles their deletion. setAdapter must be called before start, because loading and the
 * empty-state update both use mAdapter. Deletion first shows the fragment's confirmation dialog.
 * deleteReminders then ends selection mode, removes the rows, deletes the ids through
 * WebSigninDBManager and updates the empty view from the remaining count.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import java.util.ArrayList;
import java.util.Set;

class ManageAppPresenter {
    static final String TAG = "ManageAppPresenter";
    ManageAppListAdapter mAdapter;
    ManageAppFragment view;
    /**
     * 2 when built with "app", otherwise 1. Used as the source_type query argument.
     */
    private int mListType;

    public void requestDeleteReminders(Set<WebItem> webItems) {
        // true ^ isEmpty() equals !isEmpty(), so an empty set returns here and no dialog is shown.
        if (!(true ^ webItems.isEmpty())) {
            return;
        }
        view.showDeleteConfirmDialog(webItems);
    }

    /**
     * Uses the items currently selected in the fragment's selection helper.
     */
    public void requestDeleteReminders() {
        ManageAppFragment manageAppFragment = view;
        manageAppFragment.showDeleteConfirmDialog(manageAppFragment.mMultiSelectionHelper.getBlockedListApps());
    }

    public ManageAppPresenter(Context context, ManageAppFragment manageAppFragment, String listType) {
        view = manageAppFragment;
        // Any value other than "app" maps to 1. A null listType throws NullPointerException.
        mListType = listType.equals("app") ? 2 : 1;
    }

    @SuppressLint("Range")
    private void getBlockedList() {
        String title;
        ArrayList<WebItem> itemList = new ArrayList<>();
        DBOperator dbOperator = DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext());
        // The two arguments fill the placeholders in order: source type, then blacklisted_by_user
        // = 1. The WHERE_IS_CHINA clause is appended, and rows are sorted by title ignoring case.
        Cursor cursor = dbOperator.query("easysignin", DataBaseConst.WEB_LIST_ITEM_PROJECTION, "source_type =? AND blacklisted_by_user =? AND " + DataBaseConst.WHERE_IS_CHINA, new String[]{Integer.toString(mListType), "1"}, null, null, "title COLLATE NOCASE;");
        // With a null cursor the method returns before setAppList, so the adapter keeps its
        // previous list.
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
                return;
            }
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("source_type")) == 1) {
                    // Websites are listed by host, without scheme, trailing character and "www."
                    String httpsUrl = cursor.getString(cursor.getColumnIndex("host_url"));
                    title = httpsUrl.substring(httpsUrl.indexOf("://") + 3, httpsUrl.length() - 1);
                    if (title.startsWith("www.")) {
                        title = title.substring(4);
                    }
                } else {
                    title = cursor.getString(cursor.getColumnIndex("title"));
                }
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // The stored username is passed through FrameworkUtils.simpleDecrypt before it
                // goes into the item.
                String userId = FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndex("username_value")));
                byte[] faviconBytes = cursor.getBlob(cursor.getColumnIndex("favicon"));
                itemList.add(new WebItem(id, title, userId, faviconBytes, 16, null, false, null, null, false, false));
            }
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        cursor.close();
        mAdapter.setAppList(itemList);
    }

    public void deleteReminders(Set<WebItem> deletedReminders) {
        // Ids are collected while deletedReminders still matches the rows. Selection mode is
        // finished before the rows are removed from the adapter.
        view.postFinishMultiSelectAfterAnimation();
        ArrayList<Long> accountIdList = new ArrayList<>();
        for (WebItem item : deletedReminders) {
            accountIdList.add(Long.valueOf(item.getId()));
        }
        view.mMultiSelectionHelper.finish();
        mAdapter.removeItems(deletedReminders);
        WebSigninDBManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).deleteLocalAndServer(accountIdList);
        view.setNoItemVisibility(mAdapter.getItemCount());
    }

    public int getListType() {
        return mListType;
    }

    public void setAdapter(ManageAppListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Loads synchronously, then shows or hides the empty view from the loaded count.
     */
    public void start() {
        getBlockedList();
        view.setNoItemVisibility(mAdapter.getItemCount());
    }
}
