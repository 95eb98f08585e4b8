package com.samsung.android.samsungpass.supportedpartners.task;

import android.database.Cursor;
import android.os.AsyncTask;

import com.samsung.android.samsungpass.supportedpartners.BasePartnerFragment;
import com.samsung.android.samsungpass.supportedpartners.db.PartnerDbHelper;

/**
 * After the server's partner pages are stored, reads the partner table off the main thread and
 * then tells the list that its data arrived.
 */
public class PartnerLoadTask extends AsyncTask<Void, Void, Integer> {
    private final String tableName;
    private final BasePartnerFragment.DataReceiveListener listener;

    public PartnerLoadTask(String tableName, BasePartnerFragment.DataReceiveListener listener) {
        this.tableName = tableName;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try (Cursor cursor = PartnerDbHelper.getInstance().getPartnerCursor(tableName, 0)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        listener.onDataReceiveComplete();
    }
}
