/*
 * Saves one notice, opens the notice list and taps its row, then checks that the started intent
 * targets the detail screen and that the notice is no longer unread. Next it opens the detail
 * screen with that intent and checks the title and text shown. Both RxJava schedulers are replaced
 * by trampoline for the test, so the list's loading runs on the calling thread, and tearDown
 * restores them. open applies the light theme before setup so each screen's toolbar can serve as
 * its action bar.
 */
package com.samsung.android.samsungpass.settings.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.remote.server.api.model.Announcement;
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests are not left on trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The theme is set on the unstarted activity because setup() runs onCreate.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.AppThemeLight); // its toolbar is the action bar
        return controller.setup().get();
    }

    /** The notice list shows the server's notices; tapping one opens its page with its text and marks it read. */
    @Test
    public void tappedNoticeOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // Trampoline runs each task on the calling thread, so the list is filled by the time setup
        // returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Op code 1 adds notice 7 to the saved list that the screen reads.
        AnnounceListHelper.Companion.saveAnnouncementList(new GetAnnouncementsResponse("0", "", false, 0L,
                new ArrayList<>(Collections.singletonList(
                        new Announcement(7, 1, "Maintenance", 0, "The service stops at noon.", 1L)))));

        AnnouncementActivity list = open(AnnouncementActivity.class, null);
        RecyclerView notices = list.findViewById(R.id.announcement_list);
        // Measuring with zero specs (unspecified) and laying out at screen size binds the single
        // row, so its view holder exists.
        notices.measure(0, 0);
        notices.layout(0, 0, 1080, 1920);
        assertEquals(1, notices.getAdapter().getItemCount());
        notices.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), page.getComponent().getClassName());
        // The notice is marked read on the tap, before the detail screen opens.
        assertFalse(AnnounceListHelper.getAnnouncementUnReadStatus("7"));
        // Opened with the started intent, so the detail screen gets the notice from its extras.
        AnnouncementDetailActivity detail = open(AnnouncementDetailActivity.class, page);
        assertEquals("Maintenance", ((TextView) detail.findViewById(R.id.announcement_title)).getText().toString());
        assertEquals("The service stops at noon.",
                ((TextView) detail.findViewById(R.id.announcement_text_view)).getText().toString());
    }
}
