package com.samsung.android.samsungpass.backupandrestore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class BackupAndRestoreServiceTest {
    private static final String RESPONSE = "com.samsung.android.intent.action.RESPONSE_RESTORE_SAMSUNGPASS";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackupAndRestoreService service;

    /** A backup as the sending phone leaves it: the zipped databases folder, encrypted with the session key. */
    private File backup() throws Exception {
        File db = folder.newFile("samsungpass.db");
        db.delete();
        try (SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null)) {
            for (String table : new String[]{"easysignin", "address", "creditcards", "notes"}) {
                d.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
            }
            d.execSQL("INSERT INTO easysignin VALUES (1), (2)");
            d.execSQL("INSERT INTO notes VALUES (1)");
        }
        File zip = folder.newFile("plain.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("databases/"));
            out.putNextEntry(new ZipEntry("databases/sync0abc/"));
            out.putNextEntry(new ZipEntry("databases/samsungpass.db"));
            out.write(Files.readAllBytes(db.toPath()));
        }
        File sent = new File(folder.newFolder("sent"), "database.zip");
        new FileUtils("session-key", 1).copyFile(zip.getPath(), sent.getPath(), FileUtils.REQUEST_ENCRYPT);
        return sent;
    }

    /** Sends the backup app's restore request with the given session key; returns the service's answer. */
    private Intent restore(String sessionKey) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File sent = backup();
        ClipData uris = ClipData.newRawUri("", Uri.fromFile(sent.getParentFile()));
        uris.addItem(new ClipData.Item(Uri.fromFile(sent)));
        Intent request = new Intent("com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS")
                .putExtra("SESSION_KEY", sessionKey).putExtra("SECURITY_LEVEL", 1).putExtra("SOURCE", "backup.app");
        request.setClipData(uris);

        // The broadcast reaches the receiver, which starts the service with the request.
        shadowOf(app).clearStartedServices();
        new SmartSwitchBackupReceiver().onReceive(app, request);
        service = Robolectric.buildService(BackupAndRestoreService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sentIntent : shadowOf(app).getBroadcastIntents()) {
                if (RESPONSE.equals(sentIntent.getAction())) return sentIntent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no restore response");
    }

    @Test
    public void restoreBroadcastUnpacksTheBackupAndAnswersSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.set(app, "common_settings_storage", "key_auto_sync_on_off", 1);
        Intent response = restore("session-key");

        assertEquals(0, response.getIntExtra("RESULT", -1));
        assertEquals("backup.app", response.getStringExtra("SOURCE"));
        // The sync setting comes back from the marker folder, and the restored rows are counted.
        assertEquals(0, SharedPreferenceUtil.getInt(app, "common_settings_storage", "key_auto_sync_on_off", -1));
        assertEquals(3, service.repository.count());
    }

    @Test
    public void aBackupSealedWithAnotherSessionKeyIsAnsweredWithFailure() throws Exception {
        Intent response = restore("another-key");

        assertEquals(1, response.getIntExtra("RESULT", -1));
        assertEquals(0, service.repository.count());
    }
}
