/*
 * Queries the state provider through the application's content resolver, as another app would, and
 * checks its single-row answer. The state attribute goes in as the first selection argument, and
 * the cursor's "value" column holds the state as text; an unknown attribute gets a null cursor.
 * Queries run on a separate thread because the provider's database refuses the main one.
 */
package com.samsung.android.samsungpass.passservice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamsungPassProviderTest {
    private static final String AUTHORITY = "com.samsung.android.samsungpass.provider.SamsungPassProvider";

    @Test
    public void stateQueryAnswersTheStoredFlagAndNothingForAnUnknownAttribute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // Registers the provider under its authority so that the resolver routes these content
        // URIs to it.
        Robolectric.setupContentProvider(SamsungPassProvider.class, AUTHORITY);
        // A global setting: it is set before the query and cleared at the end so that later tests
        // see it off.
        SettingHelper.setFlagDeviceIsLockedByFMM(true);
        Uri states = Uri.parse("content://" + AUTHORITY + "/states");

        // A provider answers on a binder thread, never on the main one (its database refuses that).
        ExecutorService binder = Executors.newSingleThreadExecutor();
        // get() brings the query's result, or its exception, back to the test thread, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = binder.submit(() -> query(app, states, "is_fmm_locked")).get()) {
            assertTrue(cursor.moveToFirst());
            assertEquals("true", cursor.getString(cursor.getColumnIndexOrThrow("value")));
        }
        // An unknown attribute yields no cursor at all, not an empty one.
        assertNull(binder.submit(() -> query(app, states, "no_such_state")).get());
        SettingHelper.setFlagDeviceIsLockedByFMM(false);
    }

    @Test
    public void preferredAuthenticatorIsEmptyWhileNoneIsEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        Robolectric.setupContentProvider(SamsungPassProvider.class, AUTHORITY);
        Uri states = Uri.parse("content://" + AUTHORITY + "/states");

        try (Cursor cursor = Executors.newSingleThreadExecutor().submit(() -> query(app, states, "preferred_authenticator")).get()) {
            assertTrue(cursor.moveToFirst());
            // With no authenticator enabled, the row is still there and its value is an empty
            // string.
            assertEquals("", cursor.getString(cursor.getColumnIndexOrThrow("value")));
        }
    }

    private static Cursor query(Application app, Uri uri, String attribute) {
        // Projection, selection and sort order stay null.
        return app.getContentResolver().query(uri, null, null, new String[] {attribute}, null);
    }
}
