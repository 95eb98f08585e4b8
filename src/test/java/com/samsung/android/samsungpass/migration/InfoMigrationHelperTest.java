/*
 * Moves app and key records from an old storage provider into the pass storage and checks the
 * outcome. A provider registered under the old storage authority serves two app rows and one key
 * row. After InfoMigrationHelper.start, the app with every field is found by package name and
 * keeps its app id and group. The app lacking a package and group is not found by its id. The key
 * is found under the first app's group id, cert hash and user data.
 */
package com.samsung.android.samsungpass.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.storage.db.AppInfoDBOperation;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfoDBOperation;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoMigrationHelperTest {
    /** The old framework's storage, as the migration reads it. */
    public static class OldStorageProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers by path: the app table when the path ends with tableApplicationInfo, the key
            // table for any other path.
            if (uri.getPath().endsWith("tableApplicationInfo")) {
                MatrixCursor apps = new MatrixCursor(new String[]{"application_id", "app_cert_hash",
                        "package_name", "description", "time_stamp", "app_group_id"});
                apps.addRow(new Object[]{"app-1", "hash-1", "com.example.one", "One", "42", "group-1"});
                // The second app lacks a package name and a group id; the test expects it not to
                // be migrated.
                apps.addRow(new Object[]{"app-2", "hash-2", null, "No package", "7", null});
                return apps;
            }
            MatrixCursor keys = new MatrixCursor(new String[]{"application_id", "app_cert_hash", "user_data",
                    "key_handle", "time_stamp", "auth_token", "reserved_1", "reserved_2", "reserved_3", "reserved_4"});
            // The key row's application_id matches the first app's group id, which is how the test
            // finds it later.
            keys.addRow(new Object[]{"group-1", "hash-1", "user-1", "handle-1", "42", "token", null, null, null, null});
            return keys;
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
    public void appsWithAllFieldsAndTheirKeysMoveIntoPassStorage() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Registers the provider under the authority the migration reads the old storage from.
        Robolectric.setupContentProvider(OldStorageProvider.class, "com.samsung.android.authfw.storage");

        // The checks follow with no waiting, so start must have stored everything by the time it
        // returns.
        new InfoMigrationHelper().start(app);

        WhiteListAppInfo migrated = AppInfoDBOperation.getInstance().searchByPkgName("com.example.one");
        assertNotNull(migrated);
        assertEquals("app-1", migrated.getAppId());
        assertEquals("group-1", migrated.getAppGroupId());
        assertNull(AppInfoDBOperation.getInstance().searchByAppId("app-2"));
        // Looks the key up by group id, cert hash and user data, with the other fields left null.
        KeyInfo key = KeyInfoDBOperation.getInstance().search(new KeyInfo("group-1", "hash-1", "user-1", null, null));
        assertEquals("handle-1", key.getKeyHandle());
    }
}
