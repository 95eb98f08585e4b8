/*
 * Drives the backup and restore service end to end under Robolectric: each test builds a request
 * intent, lets the receiver start the service (or starts it directly), then waits for the answer
 * broadcast and checks its RESULT and the number of restored rows. A documents provider defined in
 * the test serves as the backup app's folder, with absolute file paths as document ids, and it
 * also answers the account lookup. Backups are real zip files encrypted through FileUtils with a
 * session key, so the same helpers serve both directions: a backup written by the service is fed
 * back through restore. The service field holds the last service built, and tests read its
 * repository after the answer arrives.
 */
package com.samsung.android.samsungpass.backupandrestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class BackupAndRestoreServiceTest {
    /**
     * Action of the answer to a restore request, sent for success and for failure alike (RESULT 0
     * and 1 below); send() waits for it.
     */
    private static final String RESPONSE = "com.samsung.android.intent.action.RESPONSE_RESTORE_SAMSUNGPASS";

    /**
     * A fresh folder per test holds the source database, the plain zip, the sent backup and the
     * granted folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by send() and by the sign-up test to the last service built, so count() reflects the
     * most recent request.
     */
    private BackupAndRestoreService service;

    /** The backup app's storage: documents are files, named by their paths under the granted folder. */
    public static class Storage extends DocumentsProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor queryRoots(String[] projection) { return null; }
        @Override public Cursor queryDocument(String id, String[] projection) { return null; }
        @Override public Cursor queryChildDocuments(String id, String[] projection, String sortOrder) { return null; }
        /**
         * A document is a child when its id extends the parent id by a slash, so
         * <granted>/database.zip counts as a child of <granted>.
         */
        @Override public boolean isChildDocument(String parent, String id) { return id.startsWith(parent + "/"); }
        /**
         * The new id is simply the parent path plus the name, for example <granted>/database.zip,
         * which openDocument then opens as an ordinary file.
         */
        @Override public String createDocument(String parent, String mimeType, String name) { return parent + "/" + name; }

        @Override
        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            // The id is used as a file path and parseMode turns a mode string such as "w" or "r"
            // into open flags, so whatever the service writes lands in the test's temporary
            // folder.
            return ParcelFileDescriptor.open(new File(id), ParcelFileDescriptor.parseMode(mode));
        }

        /** Registered for the account app too: it answers that the stored account is the signed-in one. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other method falls through to DocumentsProvider's own handling.
            if (!method.equals("getSamsungAccountId")) return super.call(method, arg, extras);
            Bundle answer = new Bundle();
            answer.putInt("result_code", 0);
            answer.putString("result_message", "a@b.c");
            return answer;
        }
    }

    /** The app's database with three rows, in place of any there. */
    private File database(File db) {
        // Deleting first removes the file and its journal files from an earlier call, so the
        // tables and rows always start from the statements below.
        SQLiteDatabase.deleteDatabase(db);
        // The app's data dir may not have a databases folder yet when the backup test uses it.
        db.getParentFile().mkdirs();
        try (SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null)) {
            for (String table : new String[]{"easysignin", "address", "creditcards", "notes"}) {
                d.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
            }
            // Two rows here and one in notes make the 3 that the tests expect from
            // repository.count(); address and creditcards stay empty.
            d.execSQL("INSERT INTO easysignin VALUES (1), (2)");
            d.execSQL("INSERT INTO notes VALUES (1)");
        }
        return db;
    }

    /** A backup as the sending phone leaves it: the zipped databases folder, encrypted with the session key. */
    private File backup() throws Exception {
        File db = database(new File(folder.getRoot(), "samsungpass.db"));
        File zip = folder.newFile("plain.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Directory entries carry no data; the empty databases/sync0abc/ folder is the marker
            // from which the restore test expects the sync setting to come back.
            out.putNextEntry(new ZipEntry("databases/"));
            out.putNextEntry(new ZipEntry("databases/sync0abc/"));
            out.putNextEntry(new ZipEntry("databases/samsungpass.db"));
            out.write(Files.readAllBytes(db.toPath()));
        }
        File sent = new File(folder.newFolder("sent"), "database.zip");
        // Encrypted at level 1, the SECURITY_LEVEL that restore() sends, with "session-key"; the
        // other-key test sends this same file with a different key.
        new FileUtils("session-key", 1).copyFile(zip.getPath(), sent.getPath(), FileUtils.REQUEST_ENCRYPT);
        return sent;
    }

    /** Sends the backup app's restore request with the given session key; returns the service's answer. */
    private Intent restore(String sessionKey, File sent) throws Exception {
        // The clip lists the sent folder first and the backup file second.
        ClipData uris = ClipData.newRawUri("", Uri.fromFile(sent.getParentFile()));
        uris.addItem(new ClipData.Item(Uri.fromFile(sent)));
        // SOURCE is echoed back in the answer, which the success test checks.
        Intent request = new Intent("com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS")
                .putExtra("SESSION_KEY", sessionKey).putExtra("SECURITY_LEVEL", 1).putExtra("SOURCE", "backup.app");
        request.setClipData(uris);
        return send(request, RESPONSE);
    }

    /**
     * Hands a request to the receiver, builds the service it started, and polls for a broadcast
     * with the given action, failing the test if none comes.
     */
    private Intent send(Intent request, String response) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast reaches the receiver, which starts the service with the request.
        shadowOf(app).clearStartedServices();
        new SmartSwitchBackupReceiver().onReceive(app, request);
        // startCommand(0, 1) passes no flags and start id 1, so onStartCommand runs with the
        // receiver's intent.
        service = Robolectric.buildService(BackupAndRestoreService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // Each round advances the main looper 50 ms and then sleeps 50 ms of real time so work
        // outside the main looper also gets time; 200 rounds allow about 10 s of each.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a clock that moves: dropbox entries need their own times
            // The list keeps every broadcast of the test, so matching on the action keeps the
            // backup test's earlier answer from being taken for the restore answer.
            for (Intent sentIntent : shadowOf(app).getBroadcastIntents()) {
                if (response.equals(sentIntent.getAction())) return sentIntent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + response);
    }

    @Test
    public void restoreBroadcastUnpacksTheBackupAndAnswersSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.set(app, "common_settings_storage", "key_auto_sync_on_off", 1);
        Intent response = restore("session-key", backup());

        // A missing RESULT extra would read as -1 and fail this check as well.
        assertEquals(0, response.getIntExtra("RESULT", -1));
        assertEquals("backup.app", response.getStringExtra("SOURCE"));
        // The sync setting comes back from the marker folder, and the restored rows are counted.
        assertEquals(0, SharedPreferenceUtil.getInt(app, "common_settings_storage", "key_auto_sync_on_off", -1));
        // Two easysignin rows and one note from database().
        assertEquals(3, service.repository.count());
    }

    @Test
    public void aBackupSealedWithAnotherSessionKeyIsAnsweredWithFailure() throws Exception {
        // The file is sealed with "session-key" while the request carries "another-key".
        Intent response = restore("another-key", backup());

        // RESULT 1 is the failure answer, and no row reaches the repository.
        assertEquals(1, response.getIntExtra("RESULT", -1));
        assertEquals(0, service.repository.count());
    }

    /** The account signed in, as stored and as the account app answers; returns the backup app's storage. */
    private ProviderInfo signIn() {
        // The stored loginId is the same value Storage.call() returns for getSamsungAccountId, so
        // the account app reports the stored account as the signed-in one.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        ProviderInfo info = new ProviderInfo();
        info.authority = "backup.app.documents";
        // Exported, granting URI permissions and guarded by MANAGE_DOCUMENTS, as a documents
        // provider is declared.
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        // create(info) registers the provider under backup.app.documents, the authority the backup
        // test builds its tree URI from.
        Storage storage = Robolectric.buildContentProvider(Storage.class).create(info).get();
        // The same instance also answers the account app's authority, so its call() serves the
        // account id lookup.
        ShadowContentResolver.registerProviderInternal("com.samsung.android.samsungaccount.accountmanagerprovider", storage);
        return info;
    }

    @Test
    public void databaseRestoreAfterSignUpOpensTheProgressScreen() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        // This action goes straight to the service rather than through the receiver, carrying the
        // flag for a restore started from sign-up.
        Intent request = new Intent("com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS")
                .putExtra("signup_with_smart_switch_restore", true);
        service = Robolectric.buildService(BackupAndRestoreService.class, request).create().startCommand(0, 1).get();

        // Resolving the started intent checks that it reaches the progress activity, whether it
        // names the class or relies on a filter.
        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(BnRProgressViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(progress, 0).activityInfo.name);
        // Setting the activity up with that intent checks it can be created and shown from it.
        Robolectric.buildActivity(BnRProgressViewActivity.class, progress).setup();
    }

    @Test
    public void turningTheProgressScreenLeavesTheRestoreServiceRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // recreate() destroys and rebuilds the activity as a configuration change does; no service
        // stop may be recorded by that.
        Robolectric.buildActivity(BnRProgressViewActivity.class).setup().recreate();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void backupBroadcastWritesTheDatabasesIntoTheBackupAppsFolderForRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = signIn();
        // The database the backup reads lives in the app's own data dir, not in the temporary
        // folder.
        database(new File(app.getDataDir(), "databases/samsungpass.db"));
        File granted = folder.newFolder("granted");
        Intent request = new Intent("com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS")
                .putExtra("SESSION_KEY", "session-key").putExtra("SECURITY_LEVEL", 1).putExtra("SOURCE", "backup.app");
        // The tree's document id is the granted folder's absolute path, so Storage creates
        // <granted>/database.zip as a plain file there.
        request.setClipData(ClipData.newRawUri("", DocumentsContract.buildTreeDocumentUri(info.authority, granted.getPath())));

        Intent response = send(request, "com.samsung.android.intent.action.RESPONSE_BACKUP_SAMSUNGPASS");

        assertEquals(0, response.getIntExtra("RESULT", -1));
        // The written backup is one the restore path takes back, rows and all.
        assertEquals(0, restore("session-key", new File(granted, "database.zip")).getIntExtra("RESULT", -1));
        // service now refers to the one built by the second send, the restore.
        assertEquals(3, service.repository.count());
    }
}
