/*
 * Tests VasLog against a stub log server started once for the class. Sending with INTERNET granted
 * must end in onSuccess and exactly one body at the stub. With INTERNET denied, the constructor
 * throws MANIFEST_VERIFICATION_FAIL. An empty service name must not stop the constructor from
 * returning. A database upgraded from version 2 must end with both tables present and empty. The
 * stub is stopped after the last test.
 */
package com.samsung.android.sdk.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.samsung.android.sdk.vas.server.VasLogServerStub;
import com.samsung.android.sdk.vas.storage.VasDatabaseHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VasLogTest {

    private static VasLogServerStub sServer;

    // The client's Constants read the server address once, when the class loads: the stub must be
    // running and the properties set before any VasLog is built.
    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new VasLogServerStub();
        // Both the release and the development address point at the stub, so either one the client
        // picks reaches it.
        System.setProperty("vas.log.url", sServer.getUrl());
        System.setProperty("vas.log.url.dev", sServer.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void sendDeliversLogToServer() throws Exception {
        // Sets the default locale for this test and for any later test in the same JVM.
        Locale.setDefault(Locale.US);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        VasLog log = new VasLog(app, "wallet");
        AtomicBoolean success = new AtomicBoolean();
        log.setListener(new VasLogListener() {
            @Override
            public void onSuccess() {
                success.set(true);
            }

            @Override
            public void onFailed(VasException exception) {
                fail(exception.getMessage());
            }
        });

        // Poll for up to 5 s; each pass idles the main looper so callbacks posted there reach the
        // listener.
        log.send("appln", "{\"event\":\"open\"}");
        for (int i = 0; i < 100 && !success.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(success.get());
        // A single send must produce exactly one body at the stub.
        assertEquals(1, sServer.getBodies().size());
    }

    @Test
    public void missingInternetPermissionFailsVerification() {
        Application app = RuntimeEnvironment.getApplication();
        // The constructor verifies the manifest permission, so the failure shows up before any
        // send.
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        try {
            new VasLog(app, "wallet");
            fail("expected VasException");
        } catch (VasException e) {
            assertEquals(VasException.MANIFEST_VERIFICATION_FAIL, e.getType());
        }
    }

    @Test
    public void emptyServiceNameDoesNotHang() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Builds the log on a daemon thread so that a constructor that never returns cannot block
        // the test or keep the JVM alive.
        Thread build = new Thread(() -> {
            try {
                new VasLog(app, "");
            } catch (VasException e) {
                throw new AssertionError(e);
            }
        });
        build.setDaemon(true);
        build.start();
        // Waits at most 5 s; if the thread is still alive afterwards, the constructor did not
        // return in time.
        build.join(5000);
        assertFalse(build.isAlive());
    }

    @Test
    public void upgradeFromVersion2KeepsBothTablesUsable() {
        // create(null) opens an in-memory database. It holds only the LOGFEEDBACK table with an
        // _id column and is handed to onUpgrade as version 2.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + VasDatabaseHelper.Tables.LOGFEEDBACK + " (_id INTEGER PRIMARY KEY)");
        VasDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).onUpgrade(db, 2, 5);
        // queryNumEntries fails on a missing table, so a result of 0 for each table shows that it
        // exists and is empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, VasDatabaseHelper.Tables.LOGFEEDBACK));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, VasDatabaseHelper.Tables.LOGDATA));
        db.close();
    }
}
