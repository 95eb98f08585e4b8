/*
 * Opens the help screen after setting the app context, preferences, the app lock screen class and
 * the package version name. It checks that the menu holds three topics, and that choosing the
 * third hides the menu and the first pane while the third pane shows.
 */
package com.samsung.android.samsungpass.settings.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The help menu lists three topics; tapping the third shows the autofill pane in place of the menu. */
    @Test
    public void thirdTopicOpensAutofillPane() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // the app lock's screen, which the Application registers at start (ClassInitializer)
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        // the app's version, as the built package carries it
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // setupActivity runs the screen up to resumed.
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        ListView menu = activity.findViewById(R.id.help_list);

        assertEquals(3, menu.getAdapter().getCount());
        // Position 2 with id 2 is the third topic, counted from zero; no item view is needed.
        menu.performItemClick(null, 2, 2);
        // Advances the main looper's clock by 300 ms so the delayed switch from menu to pane takes
        // effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(View.GONE, menu.getVisibility());
        // The first topic's pane stays hidden, so only the third is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.help_item_first).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_item_third).getVisibility());
    }
}
