/*
 * Tests how the repository reads the app's own export format and inserts it into the database. A
 * file has a database version line, then a line of four true/false flags joined by semicolons that
 * select tables. After that come table blocks, each opened by next_table, holding a column-name
 * line and rows whose fields are Base64-encoded and joined by semicolons. The test files are built
 * by hand with the export repository's encoder. parse runs parseImportData inside an RxJava
 * Single, so what the parser emits becomes a boolean. The second test goes on to insert the data
 * and reads the stored sign-in back through the framework's decryption.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOpenHelper;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.reactivex.rxjava3.core.Single;

@RunWith(RobolectricTestRunner.class)
public class MyDataImportRepositoryImplTest {

    /**
     * An exported file of this DB version is read back table by table (only the selected ones
     * counted); one written by a newer DB version is refused.
     */
    @Test
    public void readsExportedTablesAndRefusesNewerVersion() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        DataManageDataSourceImpl dataSource = new DataManageDataSourceImpl(context);
        MyDataExportRepositoryImpl export = new MyDataExportRepositoryImpl(DBOperator.getInstance(context), dataSource);
        MyDataImportRepositoryImpl repository = new MyDataImportRepositoryImpl(context,
                WebSigninDBManager.Companion.getInstance(context), AutoFillFormDBManager.getInstance(), dataSource);
        // The content field holds a semicolon, a CRLF and the table marker; Base64 encoding hides
        // them from the parser, so the row stays one row with two fields.
        String note = export.base64EncodeForData("title") + ";" + export.base64EncodeForData("a;b\r\nnext_table");
        // Three blocks with only an _id header and no rows, then a fourth with title and content
        // columns and the same note row twice.
        String tables = "next_table\r\n_id\r\nnext_table\r\n_id\r\nnext_table\r\n_id\r\n"
                + "next_table\r\ntitle;content\r\n" + note + "\r\n" + note + "\r\n";

        // A file of the current DB version parses; only the fourth flag is true, so only the
        // fourth table's two rows are counted, giving 0, 0, 0, 2.
        assertEquals(Boolean.TRUE, parse(repository, DBOpenHelper.getDbVersion() + "\r\nfalse;false;false;true\r\n" + tables));
        assertEquals(Arrays.asList(0, 0, 0, 2), repository.getImportDataCntList());
        // A version one higher than the app's makes parseImportData emit false itself, which parse
        // passes on.
        assertFalse(parse(repository, (DBOpenHelper.getDbVersion() + 1) + "\r\ntrue;true;true;true\r\n" + tables));
    }

    /**
     * A file read after an earlier one brings in its own sign-in with its own password, also when
     * that sign-in has an empty otp.
     */
    @Test
    public void secondFileImportsItsSignInWithItsPassword() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        FrameworkHelper.setMock(new MockPassFramework()); // the framework the app keeps for test devices
        DataManageDataSourceImpl dataSource = new DataManageDataSourceImpl(context);
        MyDataExportRepositoryImpl export = new MyDataExportRepositoryImpl(DBOperator.getInstance(context), dataSource);
        WebSigninDBManager signIns = WebSigninDBManager.Companion.getInstance(context);
        MyDataImportRepositoryImpl repository = new MyDataImportRepositoryImpl(context,
                signIns, AutoFillFormDBManager.getInstance(), dataSource);
        // Only the first flag is set, and the first block names the sign-in columns.
        String header = DBOpenHelper.getDbVersion() + "\r\ntrue;false;false;false\r\nnext_table\r\n"
                + "host_url;origin_url;username_value;password_value;otp;source_type\r\n";
        // The leading CRLF ends the sign-in row; the three remaining blocks are empty.
        String tables = "\r\nnext_table\r\n_id\r\nnext_table\r\n_id\r\nnext_table\r\n_id\r\n";
        String[] hosts = {"https://one.example/", "https://two.example/"};
        try {
            // The otp field is left as an empty string rather than encoded.
            parse(repository, header + String.join(";", export.base64EncodeForData(hosts[0]),
                    export.base64EncodeForData(hosts[0]), export.base64EncodeForData("ann"),
                    export.base64EncodeForData("pw-one"), "", export.base64EncodeForData("1")) + tables);
            // The second file is parsed by the same repository after the first; the assertion
            // below checks that this file's own password is stored.
            parse(repository, header + String.join(";", export.base64EncodeForData(hosts[1]),
                    export.base64EncodeForData(hosts[1]), export.base64EncodeForData("bob"),
                    export.base64EncodeForData("pw-two"), "", export.base64EncodeForData("1")) + tables);
            // blockingLast waits until the insert stream has emitted its last item, so the row
            // exists before the query.
            repository.importedDataInsertDB(Arrays.asList(true, false, false, false)).blockingLast();

            try (Cursor cursor = DBOperator.getInstance(context).query("easysignin", new String[]{"password_value"},
                    "host_url=?", new String[]{hosts[1]}, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                // The stored value is encrypted, so it is read back through the mocked framework's
                // decrypt.
                assertEquals("pw-two", FrameworkUtils.decrypt(cursor.getBlob(0)));
            }
        } finally {
            // The sign-in store outlives the test, so the row is deleted and the mock is cleared
            // even when an assertion fails.
            signIns.deleteLocal("host_url=?", new String[]{hosts[1]});
            FrameworkHelper.setMock(null);
        }
    }

    /**
     * The Single runs on the calling thread. If parseImportData returns without emitting, true is
     * emitted; otherwise its own value, such as false, stands, and an error is rethrown by
     * blockingGet.
     */
    private static boolean parse(MyDataImportRepositoryImpl repository, String file) {
        return Single.<Boolean>create(emitter -> {
            repository.parseImportData(file.getBytes(StandardCharsets.UTF_8), emitter);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        }).blockingGet();
    }
}
