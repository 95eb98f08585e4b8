/*
 * Robolectric tests of PasskeyProvider on the passkey URI. Passkeys are written through
 * WebSigninDBManager.insertPasskey with the mock framework up, then the provider is queried or
 * asked to delete. The first test checks which rows a site look-up returns. The second checks that
 * a delete on this URI removes only the passkey, even when a sign-in row shares its id. tearDown
 * resets the static mock.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import static org.junit.Assert.assertEquals;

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
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PasskeyProviderTest {
    /**
     * The passkey authority and its "passkey" path, used for every provider call in this class.
     */
    private static final Uri URI = Uri.parse("content://com.samsung.android.samsungpass.passkey/passkey");

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /**
     * A look-up by site finds the live passkeys of that site and those whose digital asset links name it;
     * a deleted one of the site is left out.
     */
    @Test
    public void siteQueryFindsLivePasskeysOfTheSiteAndItsLinkedApps() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        WebSigninDBManager manager = WebSigninDBManager.Companion.getInstance(context);
        // Four rows: a live passkey of the site, a live one whose digital_asset_link array lists
        // the site, a deleted one of the site and a live one of another site; only the first two
        // are expected back.
        long ofSite = manager.insertPasskey(passkey("https://rp.example", 0, null));
        // Its url is not the queried site, so the query can match it only through the site listed
        // in its digital_asset_link.
        long linked = manager.insertPasskey(passkey("android:apk-key-hash:abc", 0, "[\"https://rp.example\"]"));
        manager.insertPasskey(passkey("https://rp.example", 1, null));
        manager.insertPasskey(passkey("https://other.example", 0, null));

        PasskeyProvider provider = Robolectric.setupContentProvider(PasskeyProvider.class);
        Set<Long> found = new HashSet<>();
        // The selection asks for url equal to the site and deleted equal to "0"; the linked row's
        // url differs, so finding it shows that the provider widens the site match beyond the url
        // column.
        try (Cursor cursor = provider.query(URI, new String[]{"_id"}, "url = ? AND deleted = ?",
                new String[]{"https://rp.example", "0"}, null)) {
            while (cursor.moveToNext()) {
                found.add(cursor.getLong(0));
            }
        }
        // Set equality requires exactly these two ids, so the deleted row and the other site's row
        // must both be absent.
        assertEquals(Set.of(ofSite, linked), found);
    }

    /** A delete through the passkey URI removes the passkey and leaves the sign-in that has the same id. */
    @Test
    public void deleteRemovesThePasskeyNotTheSignInOfTheSameId() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework());
        WebSigninDBManager manager = WebSigninDBManager.Companion.getInstance(context);
        ContentValues signIn = new ContentValues();
        signIn.put("host_url", "https://rp.example");
        signIn.put("origin_url", "https://rp.example/signin");
        signIn.put("username_value", "alice");
        signIn.put("password_value", "secret".getBytes(StandardCharsets.UTF_8));
        // The sign-in is stored first to obtain an id, then the passkey is given that same _id;
        // the assertion confirms that insertPasskey kept the id it was given.
        long id = manager.insertLocalAndServer(signIn, true);
        ContentValues passkey = passkey("https://rp.example", 0, null);
        passkey.put("_id", id);
        assertEquals(id, manager.insertPasskey(passkey));

        // This test goes through the content resolver, so the provider must be registered for the
        // resolver to route the passkey URI to it.
        Robolectric.setupContentProvider(PasskeyProvider.class);
        String[] byId = {String.valueOf(id)};
        // The delete reports exactly one removed row.
        assertEquals(1, context.getContentResolver().delete(URI, "_id = ?", byId));
        try (Cursor cursor = context.getContentResolver().query(URI, new String[]{"_id"}, "_id = ?", byId, null)) {
            assertEquals(0, cursor.getCount());
        }
        // The sign-in of the same id is read through the manager; a count of 1 shows the passkey
        // delete left it in place.
        try (Cursor cursor = manager.getSignInDisplayData(id)) {
            assertEquals(1, cursor.getCount());
        }
    }

    private static ContentValues passkey(String url, int deleted, String digitalAssetLink) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("credid", url + deleted);
        values.put("deleted", deleted);
        values.put("reserved_2", 0);
        values.put("reserved_3", 2);
        values.put("digital_asset_link", digitalAssetLink);
        return values;
    }
}
