/*
 * A Robolectric test of AnnouncementActivity over one notice stored through AnnounceListHelper.
 * The test checks that the notice is listed and unread, that a tap shows its text in place of the
 * list and marks it read, and that back shows the list again.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.remote.server.api.model.Announcement;
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse;
import com.samsung.android.samsungpass.settings.notices.AnnounceListHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AnnouncementActivityTest {

    /** The older notice list shows the stored notices; a tap opens its text over the list, marked read; back returns. */
    @Test
    public void tappedNoticeOpensItsTextAndBackReturns() {
        // Clears earlier notices so the list holds only the one saved next.
        AnnounceListHelper.Companion.clearAnnouncementList();
        // The notice is later looked up by the key "9", the first constructor argument.
        AnnounceListHelper.Companion.saveAnnouncementList(new GetAnnouncementsResponse("0", "", false, 0L,
                new ArrayList<>(Collections.singletonList(
                        new Announcement(9, 1, "Maintenance", 0, "The service stops at noon.", 1L)))));
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.announcement_list);
        assertEquals(1, list.getAdapter().getCount());
        // A newly stored notice reads as unread.
        assertTrue(AnnounceListHelper.getAnnouncementUnReadStatus("9"));

        list.performItemClick(null, 0, 0);
        // Advances the main looper clock by 300 ms, so work the tap posts with a delay runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(AnnounceListHelper.getAnnouncementUnReadStatus("9"));
        // The text view takes the list's place while the notice is open.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("The service stops at noon.",
                ((TextView) activity.findViewById(R.id.announcement_text_view)).getText().toString());

        // Back closes the notice and shows the list again, without finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
