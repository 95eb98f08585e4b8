/*
 * Robolectric test for the notification settings screen. It fills the app-wide context holders and
 * the package version the activity reads, builds the activity with a light theme, then binds list
 * rows by hand and clicks them. Each click's started intent is taken from the application shadow
 * right after the click, so the two reads pair with the two clicks in order.
 */
package com.samsung.android.samsungpass.settings.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /** The list's row at the position, as the list binds it. */
    private static View row(RecyclerView rows, int position) {
        // Creates and binds a holder straight through the adapter instead of relying on layout, so
        // the row exists even if the RecyclerView has laid out no children. Each call makes a new
        // holder, and a click on it runs whatever handler the adapter's binding attached to that
        // view.
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The two rows open the system's notification settings of this app and of the digital key app. */
    @Test
    public void rowsOpenNotificationSettingsOfEachApp() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        // Writes the build's version name into the shadow package info that the app's package
        // manager returns, so code reading this app's version sees the build's value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class);
        controller.get().setTheme(R.style.AppThemeLight); // its toolbar is the action bar
        NotificationActivity activity = controller.setup().get();
        RecyclerView rows = activity.findViewById(R.id.notificationLisRecyclerview);

        row(rows, 0).performClick();
        // getNextStartedActivity removes the intent it returns. Reading right after each click
        // therefore keeps the general intent and the digital key intent apart.
        Intent general = shadowOf(app).getNextStartedActivity();
        row(rows, 1).performClick();
        Intent digitalKey = shadowOf(app).getNextStartedActivity();

        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", general.getAction());
        assertEquals(app.getPackageName(), general.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", digitalKey.getAction());
        assertEquals(DeviceUtils.getDkeyPackageName(), digitalKey.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
