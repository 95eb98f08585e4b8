/*
 * Robolectric tests for the announcement detail fragment. A helper builds its arguments bundle
 * (title, date, content type, content), attaches the fragment to a bare activity and returns the
 * fragment's view, and each test reads widgets from that view. Content type 0 is checked through
 * the scroll view and the title, date and body text views. Content type 1 is checked through the
 * web view and the last URL its shadow recorded.
 */
package com.samsung.android.samsungpass.settings.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.samsungpass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailFragmentTest {

    /**
     * Each call sets up a new activity, so the two calls in the web test get separate fragments
     * and separate web views. commitNow attaches the fragment synchronously, so its view exists by
     * the time getView is read.
     */
    private static View show(int contentType, String content) {
        Bundle args = new Bundle();
        args.putString("title", "Maintenance");
        args.putString("date", "2026-12-16");
        args.putInt("content_type", contentType);
        args.putString("content", content);
        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** A plain-text notice shows its title, date and text. */
    @Test
    public void plainTextNoticeShowsTitleDateAndText() {
        View root = show(0, "The service stops at noon.");

        assertEquals(View.VISIBLE, root.findViewById(R.id.announcement_scroll_view).getVisibility());
        assertEquals("Maintenance", ((TextView) root.findViewById(R.id.announcement_title)).getText().toString());
        assertEquals("2026-12-16", ((TextView) root.findViewById(R.id.announcement_description)).getText().toString());
        assertEquals("The service stops at noon.",
                ((TextView) root.findViewById(R.id.announcement_text_view)).getText().toString());
    }

    /** A web notice loads its address in the page view; one that is no web address loads nothing. */
    @Test
    public void webNoticeLoadsOnlyAWebAddress() {
        View root = show(1, "http://127.0.0.1:8080/notice/1");
        WebView web = root.findViewById(R.id.announcement_web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://127.0.0.1:8080/notice/1", shadowOf(web).getLastLoadedUrl());

        // No cleanup of the first call is needed here: this is a different WebView instance. A
        // null last loaded URL therefore means this fragment loaded nothing at all, not merely
        // something other than the first address.
        View bad = show(1, "not an address");
        WebView badWeb = bad.findViewById(R.id.announcement_web_view);
        assertEquals(View.GONE, badWeb.getVisibility());
        assertNull(shadowOf(badWeb).getLastLoadedUrl());
    }
}
