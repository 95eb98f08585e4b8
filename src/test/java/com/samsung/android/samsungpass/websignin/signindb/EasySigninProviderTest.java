/*
 * Robolectric tests of EasySigninProvider's query and insert. One test stores a sign-in through
 * WebSigninDBManager with the mock framework up, then reads it back by id through the provider.
 * The other shows that, with no framework set, the provider returns null from both calls. Both
 * depend on FrameworkHelper's static mock, which tearDown resets.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class EasySigninProviderTest {
    /**
     * The "easysignin" path on the provider's authority is the URI both tests address.
     */
    private static final Uri URI = Uri.parse("content://" + EasySigninProvider.EASY_SIGNIN_AUTHORITY + "/easysignin");
    /**
     * The column order fixes the cursor indexes used below: 0 is the id, 1 the host and 2 the user
     * name.
     */
    private static final String[] COLUMNS = {"_id", "host_url", "username_value"};

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** A sign-in stored the way the provider's insert stores it is read back through the provider's query. */
    @Test
    public void storedSignInIsReadBackThroughTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        ContentValues values = new ContentValues();
        values.put("host_url", "https://login.example");
        values.put("origin_url", "https://login.example/signin");
        values.put("username_value", "alice");
        values.put("password_value", "secret".getBytes(StandardCharsets.UTF_8));
        // The manager is reached through its Kotlin companion object, and the id it returns
        // becomes the selection argument of the query.
        long id = WebSigninDBManager.Companion.getInstance(context).insertLocalAndServer(values, true);

        // The provider instance is called directly, so the query below does not pass through a
        // content resolver.
        EasySigninProvider provider = Robolectric.setupContentProvider(EasySigninProvider.class);
        try (Cursor cursor = provider.query(URI, COLUMNS, "_id=?", new String[]{String.valueOf(id)}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(id, cursor.getLong(0));
            assertEquals("https://login.example", cursor.getString(1));
            // The user name comes back as the plain "alice" that was put in.
            assertEquals("alice", cursor.getString(2));
        }
    }

    /** Until the pass framework is up, the provider hands out no sign-in and stores none. */
    @Test
    public void refusesQueryAndInsertBeforeTheFrameworkIsUp() {
        FrameworkHelper.setMock(null); // another test of this run may have set the framework up
        // Only the application context is set; neither SPassPref nor a framework mock is, so the
        // provider sees the framework as down.
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        EasySigninProvider provider = Robolectric.setupContentProvider(EasySigninProvider.class);
        ContentValues values = new ContentValues();
        values.put("username_value", "alice");

        // The query yields null rather than an empty cursor, and the insert yields no URI.
        assertNull(provider.query(URI, COLUMNS, null, null, null));
        assertNull(provider.insert(URI, values));
    }
}
