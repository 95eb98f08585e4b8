/*
 * Reads the entries one after another from a ZipInputStream. Each entry's path is resolved
 * canonically and refused if it falls outside the target. Directories are created, and files are
 * written through copy, which closes each output file but leaves the zip stream open for the next
 * entry. When an entry fails, files written before it stay on disk.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.utils;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks downloaded shop packages. */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Unpacks zipFile into targetDirectory (created if missing). Entries that would land outside
     * the target are refused. An interrupted thread stops between entries.
     */
    public static void unzip(Context context, File zipFile, File targetDirectory)
            throws IOException, InterruptedException {
        if (!targetDirectory.exists() && !targetDirectory.mkdirs()) {
            throw new IOException("Can't create directory. " + targetDirectory);
        }
        // The trailing separator stops a sibling such as "/a/target2" from passing the prefix
        // check for "/a/target"; an entry like "../x" resolves outside the target and throws.
        String root = targetDirectory.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Checked only between entries, so a large entry is copied in full before a cancel
                // takes effect.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException("unzip interrupted");
                }
                File out = new File(targetDirectory, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("Can't create directory. " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Can't create directory. " + parent);
                }
                // FileOutputStream truncates an existing file, so an entry overwrites any earlier
                // file at the same path.
                copy(in, new BufferedOutputStream(new FileOutputStream(out)), buffer);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        try {
            int n;
            // The zip stream's read returns -1 at the end of the current entry, which ends this
            // loop without closing the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
