/*
 * A Robolectric test that the About screen's licences button swaps the info layout for the licence
 * page and retitles the screen, and that back restores the info.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the app's own Application class, so its startup runs before the activity is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AboutActivityTest {

    /** The licences button opens the licence page over the app info; back returns to the info. */
    @Test
    public void licencesButtonOpensPageAndBackReturns() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_page_info_layout).getVisibility());

        // The click hides the info layout, shows the licence scroll view and sets the title to
        // open_source_licenses.
        activity.findViewById(R.id.about_button_open_source).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_page_content_scroll_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.about_page_info_layout).getVisibility());
        assertEquals(activity.getString(R.string.open_source_licenses), activity.getTitle().toString());

        // Back closes the licence page and keeps the activity open, with the info visible again.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.about_page_content_scroll_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_page_info_layout).getVisibility());
    }
}
