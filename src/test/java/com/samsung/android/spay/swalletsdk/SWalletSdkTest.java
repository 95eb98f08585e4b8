/*
 * Tests SWalletSdk's reads through a content provider registered under the SDK's package
 * authority. The test's provider answers by the last path segment of the query URI. With the
 * provider present, the country code and wallet status are read and an empty master id answer
 * gives null. Without it, every call returns null or false instead of throwing.
 */
package com.samsung.android.spay.swalletsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wallet.api.WalletState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SWalletSdkTest {

    /** The wallet app's provider: one "value" row per path, or an empty cursor for "master_id". */
    public static class WalletProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A cursor with the "value" column but no rows, which the SDK treats as an error and
            // turns into null.
            if ("master_id".equals(uri.getLastPathSegment())) {
                return new MatrixCursor(new String[] {"value"});
            }
            MatrixCursor c = new MatrixCursor(new String[] {"value"});
            // A path ending in "wallet_app_status" gets "wallet_app_ready"; any other path, such
            // as the country code query, gets "KR".
            c.addRow(new Object[] {"wallet_app_status".equals(uri.getLastPathSegment()) ? "wallet_app_ready" : "KR"});
            return c;
        }
        /**
         * Only query returns data; the remaining operations give neutral values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each test instance takes the Robolectric application created for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsWalletValuesFromItsProvider() {
        // Only this test registers the provider, so in the other test the SDK's queries find none.
        Robolectric.setupContentProvider(WalletProvider.class, "com.samsung.android.spay.swalletsdk");
        SWalletSdk sdk = new SWalletSdk();
        assertEquals("KR", sdk.getCountryCode(context));
        assertEquals(WalletState.WALLET_APP_READY, sdk.getWalletStatus(context));
        // An empty answer is an error the SDK turns into null.
        assertNull(sdk.getMasterId(context));
    }

    @Test
    public void withoutWalletEverythingFailsSoftly() {
        // With no provider registered, getters return null and boolean calls return false.
        SWalletSdk sdk = new SWalletSdk();
        assertNull(sdk.getCountryCode(context));
        assertFalse(sdk.getNotiChannelEnableState(context, "channel"));
        assertFalse(sdk.cancelNotification(context, "tag", 1));
    }
}
