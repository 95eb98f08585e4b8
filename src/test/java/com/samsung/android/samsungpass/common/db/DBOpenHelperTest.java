/*
 * Creates samsungpass.db at version 1 through the platform before DBOpenHelper opens it, so
 * opening it for writing must bring it from version 1 up to the helper's current version. The test
 * passes when the opened database reports that version. The finally block closes the helper and
 * deletes the file, so other tests start without it.
 */
package com.samsung.android.samsungpass.common.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {

    @Test
    public void aVersionOneDatabaseUpgradesAndOpens() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        SQLiteDatabase old = context.openOrCreateDatabase("samsungpass.db", Context.MODE_PRIVATE, null);
        old.setVersion(1);
        // Closing releases this handle, so the helper opens the file on its own.
        old.close();

        DBOpenHelper helper = new DBOpenHelper(context);
        try {
            assertEquals(DBOpenHelper.getDbVersion(), helper.getWritableDatabase().getVersion());
        } finally {
            helper.close();
            context.deleteDatabase("samsungpass.db");
        }
    }
}
