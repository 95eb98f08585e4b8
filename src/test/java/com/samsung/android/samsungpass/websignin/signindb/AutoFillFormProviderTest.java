/*
 * Robolectric test of the note storage in the autofill form content provider. With the mock
 * framework set and the provider registered under its authority, it saves notes through
 * AutoFillFormDBManager. It then reads them back with a direct provider query on the note URI, and
 * finally loads one by id into an AutoFillFormNoteItem. tearDown clears the static mock.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormNoteItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFillFormProviderTest {

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** A note saved as the note screen saves it goes through the provider and reads back; a second note of the same title is refused. */
    @Test
    public void noteIsStoredThroughTheProviderAndATitleOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        FrameworkHelper.setMock(new MockPassFramework());
        // The manager's writes reach this provider because it is registered under that authority
        // here; the returned instance is also queried directly below.
        AutoFillFormProvider provider = Robolectric.setupContentProvider(AutoFillFormProvider.class, "com.samsung.android.samsungpass.autofillform");
        AutoFillFormDBManager manager = AutoFillFormDBManager.getInstance();

        // The first save returns true; the second uses the same title with different details and
        // returns false, so the title alone makes it a duplicate.
        assertTrue(manager.saveAutoFillNoteData("Locker code", "4711"));
        assertFalse(manager.saveAutoFillNoteData("Locker code", "0000"));

        long id;
        // Filters on note_title with a bound argument; a count of 1 shows that the refused save
        // added no second row.
        try (Cursor cursor = provider.query(DataBaseConst.AUTOFILL_NOTE_URI, new String[]{"_id"}, "note_title = ?",
                new String[]{"Locker code"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        // Building the item from the id loads its title and details, which must be those of the
        // first save, "4711", not the refused "0000".
        AutoFillFormNoteItem note = new AutoFillFormNoteItem(id);
        assertEquals("Locker code", note.getNoteTitle());
        assertEquals("4711", note.getNoteDetails());
    }
}
