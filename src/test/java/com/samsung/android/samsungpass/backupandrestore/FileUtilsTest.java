/*
 * Checks FileUtils' whole-file copy that encrypts or decrypts with a session key: a round trip at
 * both security levels returns the data, the stored form is longer than the plain text and hides
 * it, copyFile reports the plain size, and a different key returns other bytes.
 */
package com.samsung.android.samsungpass.backupandrestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 29 bytes of UTF-8; at both levels 32 bytes of cipher text follow the prefix.
     */
    private final byte[] data = "easysignin rows of the backup".getBytes(StandardCharsets.UTF_8);

    /**
     * Creates a file in the temporary folder, writing only when content is not null so output
     * files start empty, and returns its path.
     */
    private String file(String name, byte[] content) throws Exception {
        File f = folder.newFile(name);
        if (content != null) Files.write(f.toPath(), content);
        return f.getPath();
    }

    @Test
    public void backupFileIsEncryptedWithTheSessionKeyAndRestoredWithIt() throws Exception {
        // The levels differ only in the prefix: 16 bytes at 0, 32 at 1, giving 48 and 64 bytes
        // stored.
        for (int level : new int[]{0, 1}) {
            String plain = file("plain" + level, data);
            String enc = file("enc" + level, null);
            String dec = file("dec" + level, null);
            new FileUtils("session-key", level).copyFile(plain, enc, FileUtils.REQUEST_ENCRYPT);
            byte[] stored = Files.readAllBytes(new File(enc).toPath());
            // An IV (and, at level 1, a salt) precedes the cipher text, which hides the data.
            assertEquals(level == 1 ? 32 + 32 : 16 + 32, stored.length);
            // ISO-8859-1 maps each byte to one char, so any plain copy of the word would show up
            // in the string.
            assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("easysignin"));
            new FileUtils("session-key", level).copyFile(enc, dec, FileUtils.REQUEST_DECRYPT);
            assertArrayEquals(data, Files.readAllBytes(new File(dec).toPath()));
        }
    }

    @Test
    public void copyReportsTheSizeItCopied() throws Exception {
        String enc = file("enc", null);
        // Both directions report 29, the plain length, not the 64 bytes stored.
        assertEquals(data.length, new FileUtils("session-key", 1).copyFile(file("plain", data), enc, FileUtils.REQUEST_ENCRYPT));
        assertEquals(data.length, new FileUtils("session-key", 1).copyFile(enc, file("dec", null), FileUtils.REQUEST_DECRYPT));
    }

    @Test
    public void anotherSessionKeyDoesNotRestoreTheData() throws Exception {
        String plain = file("plain", data);
        String enc = file("enc", null);
        String dec = file("dec", null);
        new FileUtils("session-key", 1).copyFile(plain, enc, FileUtils.REQUEST_ENCRYPT);
        // The wrong key does not throw here; it only yields bytes other than the data.
        new FileUtils("other-key", 1).copyFile(enc, dec, FileUtils.REQUEST_DECRYPT);
        assertFalse(Arrays.equals(data, Files.readAllBytes(new File(dec).toPath())));
    }
}
