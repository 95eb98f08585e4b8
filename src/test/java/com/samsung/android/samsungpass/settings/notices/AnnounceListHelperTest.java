/*
 * Tests how the announcement helper merges lists from the server into the saved list. save wraps
 * the given notices in a server response and hands it to saveAnnouncementList, and notice builds
 * one with a chosen id, op code and subject. The result is read back with getAnnouncementList and
 * the unread status.
 */
package com.samsung.android.samsungpass.settings.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.remote.server.api.model.Announcement;
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnounceListHelperTest {

    @Before
    public void setUp() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        SPassPref.setContext(new WeakReference<>(RuntimeEnvironment.getApplication()));
    }

    /**
     * The response's other fields are fixed; only the list changes between saves.
     */
    private static void save(Announcement... items) {
        AnnounceListHelper.Companion.saveAnnouncementList(
                new GetAnnouncementsResponse("0", "", false, 0L, new ArrayList<>(Arrays.asList(items))));
    }

    /**
     * Every notice gets the same body and the other fixed values; only the id, op code and subject
     * vary.
     */
    private static Announcement notice(int aid, int opCode, String subject) {
        return new Announcement(aid, opCode, subject, 0, "body", 1L);
    }

    /** Notices from the server are merged by their op codes: new ones added, modified ones replaced, deleted ones dropped. */
    @Test
    public void mergesServerNoticesByOpCode() {
        // Op code 1 adds notices 1 and 2.
        save(notice(1, 1, "first"), notice(2, 1, "second"));
        // Op code 2 replaces notice 1's subject, op code 3 removes notice 2, a second op code 1
        // for id 1 adds no copy, and removing absent notice 3 changes nothing.
        save(notice(1, 2, "first, edited"), notice(2, 3, ""), notice(1, 1, "duplicate"), notice(3, 3, ""));

        List<Announcement> list = AnnounceListHelper.Companion.getAnnouncementList();

        // One notice is left: the edited notice 1.
        assertEquals(1, list.size());
        assertEquals(1, list.get(0).getAid());
        assertEquals("first, edited", list.get(0).getSubject());
        // Editing notice 1 leaves it unread.
        assertTrue(AnnounceListHelper.getAnnouncementUnReadStatus("1"));
    }
}
