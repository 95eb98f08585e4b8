/*
 * Tests the note flow for selected text. LaunchAutoFillNoteActivity receives an
 * ACTION_PROCESS_TEXT intent and starts AutoFillFormNoteActivity. Each test takes the started
 * intent from the shadow and passes it on, as Android would. Saving goes through
 * AutoFillFormProvider, queried afterwards by note_detail. Other tests check that a new selection
 * reaching the running launcher is forwarded, and that pause/resume cycles leave the stored
 * deleted-note numbers unchanged.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.websignin.signindb.AutoFillFormProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AutoFillFormNoteActivityTest {

    /**
     * Clears the MockPassFramework each test installs.
     */
    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** Text selected in another app opens the note screen with it, and done saves it as a note. */
    @Test
    public void selectedTextIsSavedAsANote() {
        FrameworkHelper.setMock(new MockPassFramework());
        // Registers the provider under its authority, so the note screen's save and this test's
        // query reach the same provider.
        AutoFillFormProvider provider = Robolectric.setupContentProvider(AutoFillFormProvider.class,
                "com.samsung.android.samsungpass.autofillform");

        Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "Locker 12, code 4711");
        LaunchAutoFillNoteActivity launcher = Robolectric.buildActivity(LaunchAutoFillNoteActivity.class, selected)
                .setup().get();
        // The intent the launcher started is the one used below to open the note screen.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AutoFillFormNoteActivity.class.getName(), open.getComponent().getClassName());

        AutoFillFormNoteActivity note = Robolectric.buildActivity(AutoFillFormNoteActivity.class, open).setup().get();
        // Calls the done handler directly with a RoboMenuItem carrying the done id, with no menu
        // inflated.
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_app_bar_done));
        assertTrue(note.isFinishing());
        // Exactly one row must hold the selected text, so done saved it once.
        try (Cursor cursor = provider.query(DataBaseConst.AUTOFILL_NOTE_URI, new String[]{"_id"}, "note_detail = ?",
                new String[]{"Locker 12, code 4711"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /** Text selected again while the launcher still runs opens the note screen with the new text. */
    @Test
    public void newSelectionIsForwarded() {
        FrameworkHelper.setMock(new MockPassFramework());
        ActivityController<LaunchAutoFillNoteActivity> launcher = Robolectric.buildActivity(LaunchAutoFillNoteActivity.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "first")).setup();
        // Drains the intent for "first" so the next call returns only the one started for
        // "second".
        shadowOf(launcher.get()).getNextStartedActivity();
        // newIntent delivers the second selection to the still-running launcher rather than
        // creating a new one.
        launcher.newIntent(new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "second"));
        assertEquals("second", shadowOf(launcher.get()).getNextStartedActivity().getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    }

    /** Leaving the note screen and coming back keeps the stored numbers of deleted notes as they were. */
    @Test
    public void leavingAndReturningKeepsTheDeletedNoteNumbers() {
        FrameworkHelper.setMock(new MockPassFramework());
        SPassPref.setPlainString("deleted_notes_plain", "[1]"); // note 001 was deleted
        // The note screen is opened directly with the selected text in its extras, not through the
        // launcher.
        Intent open = new Intent().putExtra("skipAuth", true).putExtra("view_mode", 0)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "Locker 12, code 4711");
        ActivityController<AutoFillFormNoteActivity> note = Robolectric.buildActivity(AutoFillFormNoteActivity.class, open)
                .setup();
        // Three pause/resume cycles, ending paused, each a chance for the screen to rewrite the
        // stored list.
        note.pause().resume().pause().resume().pause();
        // If the key were removed, the default "" would show instead of "[1]".
        assertEquals("[1]", SPassPref.getPlainString("deleted_notes_plain", ""));
    }
}
