/*
 * Checks which copies of database.zip deleteFiles removes for each request action: the copy in the
 * app's files dir goes for both backup and restore, while the copy in the given folder is kept
 * after a backup and removed after a restore.
 */
package com.samsung.android.samsungpass.backupandrestore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartSwitchHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void backupKeepsTheArchiveAtItsDestinationWhileRestoreRemovesBothCopies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmartSwitchHelper helper = new SmartSwitchHelper(context);
        File local = new File(context.getFilesDir(), "database.zip");
        File sent = new File(folder.getRoot(), "database.zip");

        // Both files must exist beforehand so that their absence afterwards comes from
        // deleteFiles.
        assertTrue(local.createNewFile() && sent.createNewFile());
        helper.deleteFiles("com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS", folder.getRoot().getPath());
        assertFalse(local.exists());
        assertTrue(sent.exists());

        // Only the local copy is made again; the sent copy survived the backup call.
        assertTrue(local.createNewFile());
        helper.deleteFiles("com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS", folder.getRoot().getPath());
        assertFalse(local.exists());
        assertFalse(sent.exists());
    }
}
