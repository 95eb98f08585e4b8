/*
 * Feeds web sign-in items to IndexScrollManager.updateIndexScroll and checks the order and headers
 * it returns. Letters sort ignoring case and digits come after letters; when a header title is
 * given, favorites are copied under it above an empty header.
 */
package com.samsung.android.samsungpass.main.dashboard.indexscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IndexScrollManagerTest {

    @Before
    public void setUp() {
        // A fixed locale keeps the letter order the same on every machine.
        Locale.setDefault(Locale.US);
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a plain web item in which only the id, title and favorite flag vary.
     */
    private static WebItem item(long id, String title, boolean favorite) {
        return new WebItem(id, title, null, null, WebItem.WEB_ITEM_TYPE_WEB, null, false, null, null, favorite, false);
    }

    /** Sign-in rows come back in letter order; a favorite is copied under the favorites header, then the empty header. */
    @Test
    public void sortsByLetterWithFavoritesOnTop() {
        List<WebItem> rows = Arrays.asList(item(1, "cherry", false), item(2, "apple", true), item(3, "Banana", false));

        List<WebItem> sorted = new IndexScrollManager().updateIndexScroll(rows, "Favorites");

        // Three rows plus the favorites header, the favorite's copy and the empty header make 6.
        assertEquals(6, sorted.size());
        assertEquals("Favorites", sorted.get(0).getTextTitle());
        assertEquals(2L, sorted.get(1).getId());
        // The favorite under the header is a new object, not the input row.
        assertNotSame(rows.get(1), sorted.get(1));
        assertEquals("EMPTY_HEADER", sorted.get(2).getTextTitle());
        assertEquals(Arrays.asList("apple", "Banana", "cherry"),
                Arrays.asList(sorted.get(3).getTextTitle(), sorted.get(4).getTextTitle(), sorted.get(5).getTextTitle()));
        // apple is the first row after the empty header, so it is marked as near a header.
        assertTrue(sorted.get(3).getNearHeader());
    }

    /** Without favorites the rows are only sorted, digits after the letters. */
    @Test
    public void digitsFollowLetters() {
        List<WebItem> rows = Arrays.asList(item(1, "7eleven", false), item(2, "zoo", false), item(3, "apple", false));

        List<WebItem> sorted = new IndexScrollManager().updateIndexScroll(rows, null);

        // apple (id 3) and zoo (id 2) sort first and 7eleven (id 1) comes last.
        assertEquals(Arrays.asList(3L, 2L, 1L),
                Arrays.asList(sorted.get(0).getId(), sorted.get(1).getId(), sorted.get(2).getId()));
    }
}
