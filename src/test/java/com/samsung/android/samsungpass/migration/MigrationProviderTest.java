/*
 * Checks the migration provider's call results around one migration run. An old framework at
 * exactly the critical update version is installed, and an old preference provider that answers
 * with an empty bundle is registered. The first startMigration call reports not migrated and sets
 * the migration going, and the test waits while it runs. A second call then reports migrated,
 * while the wallet check still reports false.
 */
package com.samsung.android.samsungpass.migration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationProviderTest {
    /** The old framework's preferences, holding nothing to move. */
    public static class OldPreferenceProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // An empty bundle for every call, so the migration finds no preferences to move.
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void migrationIsOfferedOnceForANewEnoughOldFramework() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        PackageInfo framework = new PackageInfo();
        framework.packageName = DeviceUtils.getAuthFwPackageName();
        // The version is set to the critical update threshold itself, the edge case for being new
        // enough.
        framework.versionCode = MigrationUtils.CRITICAL_UPDATE_VERSION_CODE_AUTH;
        shadowOf(app.getPackageManager()).installPackage(framework);
        Robolectric.setupContentProvider(OldPreferenceProvider.class, "com.samsung.android.authfw.preferences");
        MigrationProvider provider = Robolectric.setupContentProvider(MigrationProvider.class,
                "com.samsung.android.samsungpass.migration");

        assertFalse(provider.call("startMigration", null, null).getBoolean("isMigrated"));
        // Runs work the first call posted to the main thread before the wait loop checks
        // isMigrating.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 250 × 20 ms, about 5 s, while the task reports that it is still migrating.
        for (int i = 0; i < 250 && MigrationTask.isMigrating(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The same call now reports that the run has finished.
        assertTrue(provider.call("startMigration", null, null).getBoolean("isMigrated"));
        assertFalse(provider.call("checkWalletMigrated", null, null).getBoolean("isWalletMigrated"));
    }
}
