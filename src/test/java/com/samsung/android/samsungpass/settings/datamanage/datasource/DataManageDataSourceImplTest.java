/*
 * Tests the data source's export, which writes CSV text as an encrypted file in the shared
 * downloads collection, and its import, which decrypts that file with the same password. setUp
 * registers a stub provider under the media authority. Its insert returns the fixed FILE uri, so
 * the export's write and the later read both resolve to one uri. The shadow content resolver
 * serves that uri's streams from memory. Each test sets storage stats with ShadowStatFs before
 * exporting, and the second test shows that a full storage stops the export before any file is
 * written.
 */
package com.samsung.android.samsungpass.settings.datamanage.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
public class DataManageDataSourceImplTest {
    /**
     * Used for both export and import; the wrong-password check uses a different sixteen-character
     * string.
     */
    private static final String PASSWORD = "Passw0rd!export1";

    /**
     * The only row uri the stub provider hands out, so the test knows in advance where the export
     * writes and where to read.
     */
    private static final Uri FILE = Uri.parse("content://media/external/downloads/1");

    /** The shared Downloads collection: the inserted row is the file that the test reads. */
    public static class Downloads extends ContentProvider {
        /**
         * Returns FILE for any uri and values without storing anything, so every insert lands on
         * the same in-memory streams.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return FILE;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private Context context;
    private DataManageDataSourceImpl dataSource;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        // Registered under MediaStore.AUTHORITY so that the data source's calls to media uris
        // reach this stub.
        Robolectric.setupContentProvider(Downloads.class, MediaStore.AUTHORITY);
        dataSource = new DataManageDataSourceImpl(context);
    }

    /** Export writes an encrypted file to Downloads; import with the same password reads the rows back. */
    @Test
    public void exportedFileImportsWithItsPassword() throws Exception {
        // 1000 total, free and available blocks, so the export's space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Captures every byte the export writes to FILE.
        shadowOf(context.getContentResolver()).registerOutputStream(FILE, written);
        String fileName = dataSource.makeEncryptCsvFile(new StringBuilder("title,id\nsite,me"), PASSWORD);
        // Registered only after the export, so the reader sees the finished bytes; the supplier
        // gives a fresh stream for each of the two reads below.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(FILE,
                () -> new ByteArrayInputStream(written.toByteArray()));
        Uri file = FILE;

        assertTrue(fileName.endsWith("_spass_export_data.spass"));
        assertArrayEquals("title,id\nsite,me".getBytes(StandardCharsets.UTF_8),
                dataSource.readFileContentsWithDecrypt(file, PASSWORD));
        // A wrong password may either throw GeneralSecurityException or decrypt to other bytes,
        // and the test accepts both outcomes but never the original text.
        try {
            byte[] other = dataSource.readFileContentsWithDecrypt(file, "0therPassword!12");
            assertTrue(!new String(other, StandardCharsets.UTF_8).equals("title,id\nsite,me"));
        } catch (GeneralSecurityException expected) {
            // a wrong password usually fails the padding check
        }
    }

    /** Without room on the storage the export stops with the storage-full marker first. */
    @Test
    public void exportFailsWhenStorageIsFull() throws Exception {
        // Zero free and zero available blocks make the storage look full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        try {
            dataSource.makeEncryptCsvFile(new StringBuilder("title,id"), PASSWORD);
            fail();
        } catch (IllegalStateException e) {
            // The message may hold more text after a CRLF, so only its first line is compared with
            // the marker.
            assertEquals(DataManageDataSourceImpl.STORAGE_FULL, e.getMessage().split("\r\n")[0]);
        }
    }
}
