/*
 * Builds AboutActivity under SPassApplication and walks through its licence view. Clicking the
 * open source button shows the agreement content and hides the info layout; back reverses that.
 * The app info menu item starts the platform's app details settings for this package.
 */
package com.samsung.android.samsungpass.settings.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AboutActivityTest {

    /** The licences link opens the licence page in place; back returns to the about page; the menu opens the app's details. */
    @Test
    public void licencePageAndAppInfo() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        activity.findViewById(R.id.about_button_open_source).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_page_body_agreement_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.about_page_info_layout).getVisibility());
        // The content view is a TextView whose text begins with the open source heading.
        assertTrue(((TextView) activity.findViewById(R.id.about_page_content_layout)).getText().toString()
                .startsWith("Open source software in this app"));

        // Back while the licence view is showing swaps the two layouts back.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_page_info_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.about_page_body_agreement_content).getVisibility());

        // Passes a menu item with the app_info id straight to the options handler.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.app_info));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // The data is a package: URI naming this app.
        assertEquals("package:" + activity.getPackageName(), details.getDataString());
    }
}
