/*
 * Launches the launcher activity with a view intent built from a deep link and checks the activity
 * it starts in its place. The helper sets the shared application and preference contexts and the
 * package version name, builds and sets up the activity, checks that it is finishing and returns
 * the first intent it started. A link carrying a tid parameter must reach the TID action with its
 * data, its extra and result forwarding kept, and a link without one must reach the CI action.
 */
package com.samsung.android.samsungpass.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

/** A partner's authentication deep link is forwarded to the TID or the CI flow, with its data and extras. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAuthLauncherTest {

    /**
     * Each call sets the static contexts again, so the two calls in the test do not depend on what
     * ran before them.
     */
    private Intent forwarded(String link) {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // The installed package's version name is set from the build config, so any code reading
        // it finds this build's version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        Intent request = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("partner", "p1");
        // The theme is set on the not yet created activity, so it is already in place when setup
        // runs onCreate and inflates the views.
        ActivityController<PartnerAuthLauncher> controller = Robolectric.buildActivity(PartnerAuthLauncher.class, request);
        controller.get().setTheme(R.style.AppThemeLight);
        PartnerAuthLauncher launcher = controller.setup().get();
        // The launcher must finish during setup; the returned intent is the first one it started,
        // or null if it started none.
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void deepLinkGoesToTidOrCiFlow() {
        Intent tid = forwarded("partner://auth?tid=T-1&siteId=s1");
        assertEquals("com.samsung.android.samsungpass.TID", tid.getAction());
        assertEquals("partner://auth?tid=T-1&siteId=s1", tid.getDataString());
        assertEquals("p1", tid.getStringExtra("partner"));
        // With FLAG_ACTIVITY_FORWARD_RESULT, the result of the forwarded flow goes back to whoever
        // started the launcher, which has already finished.
        assertTrue((tid.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // The same link without tid keeps only siteId, and that is enough to pick the CI action.
        assertEquals("com.samsung.android.samsungpass.CI", forwarded("partner://auth?siteId=s1").getAction());
    }
}
