/*
 * Provides static file helpers for path trimming, quiet closing, flat directory copy, recursive
 * delete, SHA-256 fingerprints of files and directories, bounded reads from a
 * ParcelFileDescriptor, and zip extraction. Errors are mostly logged through CommonLog and turned
 * into a boolean, null or empty result; only unzip throws IOException. getSha256FromDir hashes
 * each file with getSha256FromFile and then hashes the joined hex strings with HashUtil.digest.
 * closeQuietly is the shared cleanup step for most streams opened here, and deleteRecursively is
 * called by unzip to clear the target first.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.os.ParcelFileDescriptor;

import com.google.common.io.ByteStreams;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Equals 5 * 1,048,576 = 5,242,880 bytes; readPacelFd uses a strict greater-than, so data of
     * exactly this size is still read.
     */
    private static final int LARGE_DATA_SIZE_THRESHOLD = (1024 * 1024) * 5; // 5 MB
    /**
     * Prevents class instantiation.
     */
    private FileUtil() { throw new AssertionError(); }

    /**
     * Returns the text after the last '/': "a/b/c.txt" gives "c.txt", a path with no slash gives
     * the whole string (index -1 + 1 = 0), and a trailing slash gives "".
     */
    public static String basename(@NonNull String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Null is ignored and an IOException from close is only logged; unchecked exceptions are not
     * caught and reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            CommonLog.e(TAG, "fails in close()");
        }
    }

    /**
     * Copies only the direct regular files of source into destination under the same names,
     * skipping subdirectories. The destination directory must already exist, since
     * FileOutputStream does not create parents; otherwise the FileNotFoundException path returns
     * false. Files copied before a failure stay in place.
     */
    public static boolean copyDir(File source, File destination) {
        String[] children = source.list();
        // list() also returns null when source is not a directory or cannot be read, and that case
        // still returns true.
        if (children == null) {
            CommonLog.e(TAG, "copyDir: source dir. is empty.");
            return true;
        }

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            for (String file : children) {
                File srcFile = new File(source.getAbsolutePath() + "/" + file);
                if (srcFile.isDirectory()) {
                    continue;
                }
                input = new FileInputStream(srcFile);
                output = new FileOutputStream(new File(destination.getAbsolutePath() + "/" + file));
                ByteStreams.copy(input, output);
                // Each pair is closed after its copy so open handles do not pile up; the finally
                // block closes the last pair again, which covers a failure in the middle of a
                // copy.
                closeQuietly(input);
                closeQuietly(output);
            }
            return true;
        } catch (FileNotFoundException e) {
            CommonLog.e(TAG, "copyDir() fails : " + e.getMessage());
        } catch (IOException e) {
            CommonLog.e(TAG, "copyDir() fails in ByteStreams.copy : " + e.getMessage());
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
        return false;
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file, so recursion stops there. A failed delete,
     * including a path that does not exist, is only logged.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            CommonLog.e(TAG, "Failed to delete " + file);
        }
    }

    /**
     * Builds one hex digest for the top-level regular files of dir: each file's SHA-256 hex plus
     * "\n" is appended, then that text is hashed again, so for files with digests h1 and h2 the
     * result is SHA-256 of "h1\nh2\n". Subdirectories are ignored, and unreadable files are
     * skipped, so they simply do not contribute.
     */
    public static String getSha256FromDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            CommonLog.e(TAG, dir.getName() + " is not a directory");
            return null;
        } else if (files.length == 0) {
            CommonLog.e(TAG, "nothing in " + dir.getName());
            return null;
        }

        // Sorting by File's path order makes the result independent of the order the file system
        // lists entries in.
        Arrays.sort(files);
        StringBuilder accDigest = new StringBuilder();
        String eachDigest;
        for (File file : files) {
            if (file.isFile()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    eachDigest = getSha256FromFile(fis);
                }catch (IOException e) {
                    CommonLog.e(TAG, "error occurred while handling " + file.getName());
                    continue;
                }

                if (eachDigest == null) {
                    CommonLog.e(TAG, "failed to getSha256FromFile() for " + file.getName());
                } else {
                    accDigest.append(eachDigest).append("\n");
                }
            }
        }

        // Reached when every entry was a subdirectory or every file failed, so null is returned
        // instead of a hash of empty text.
        if (accDigest.length() == 0) {
            CommonLog.e(TAG, "nothing is hashed");
            return null;
        }

        byte[] hashBytes;
        try {
            hashBytes = HashUtil.digest(accDigest.toString().getBytes("UTF-8"),
                    "SHA-256");
        } catch (UnsupportedEncodingException e) {
            CommonLog.e(TAG, "failed to get sha256 of accDigest " + e.getMessage());
            return null;
        }
        // an empty digest means the algorithm was unavailable
        if (hashBytes.length == 0) {
            CommonLog.e(TAG, "failed in hashing accDigest");
            return null;
        }

        return StringUtil.bytesToHex(hashBytes);
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns the lowercase-or-upper hex from
     * StringUtil of the SHA-256, or null on any failure; the caller owns the stream and must close
     * it.
     */
    public static String getSha256FromFile(FileInputStream fis) {
        byte[] byteBuffer = new byte[1024];
        int byteCount;
        int byteCountTotal = 0;
        String sha256;
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            CommonLog.e(TAG, "failed to create MessageDigest");
            return null;
        }

        try {
            // available() is taken before reading and compared with the total read afterwards; any
            // difference, such as a file that changed size during the read, makes the result null.
            int available = fis.available();
            while ((byteCount = fis.read(byteBuffer)) != -1) {
                byteCountTotal += byteCount;
                md.update(byteBuffer, 0, byteCount);
            }
            if (byteCountTotal != available) {
                CommonLog.e(TAG, "failed to fully read FileInputStream");
                return null;
            }

            byte[] hashBytes = md.digest();
            sha256 = StringUtil.bytesToHex(hashBytes);
        } catch (IOException e) {
            CommonLog.e(TAG, "failed to read FileInputStream");
            return null;
        }
        return sha256;
    }

    /**
     * Size comes from the channel, i.e. the whole file. Returns an empty array above the limit and
     * null on any exception; the descriptor is closed on every path.
     */
    public static byte[] readPacelFd(ParcelFileDescriptor fd) {
        try {
            FileInputStream is = new ParcelFileDescriptor.AutoCloseInputStream(fd);

            // The channel size is cast to int and used to size the result array, so the threshold
            // check below guards the allocation.
            int length = (int) is.getChannel().size();

            if (length > LARGE_DATA_SIZE_THRESHOLD) {
                CommonLog.e(TAG, "plainData is too large");
                fd.close();
                return new byte[0];
            }

            byte[] traffic = new byte[length];

            byte[] buffer = new byte[102400];
            int totalLength = 0;
            int readLength = 0;
            // Each chunk is copied at offset totalLength; if the stream yields more bytes than the
            // size measured above, arraycopy throws and the catch returns null.
            while ((readLength = is.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, traffic, totalLength, readLength);
                totalLength += readLength;
            }

            fd.close();
            return traffic;
        } catch (Exception e) {
            CommonLog.e(TAG, "it is too large");
            closeQuietly(fd);
        }

        return null;
    }

    /**
     * Deletes destDir and everything in it, recreates it, then writes each entry beneath it.
     * mkdirs returns false if the directory could not be removed or created, which aborts before
     * any entry is read.
     */
    public static void unzip(File zipFile, File destDir) throws IOException {
        deleteRecursively(destDir);

        if (!destDir.mkdirs()) {
            throw new IOException("cannot outer mkdir " + destDir.getName());
        }

        int BUFFER_SIZE = 1024;
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(fis);
        FileOutputStream fos;
        ZipEntry zipEntry;
        File innerFile;
        String outputPath;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // Computed once so every entry's resolved path can be compared against it.
            String destCanonicalPath = destDir.getCanonicalPath();
            while ((zipEntry = zis.getNextEntry()) != null) {
                outputPath = destDir.getAbsolutePath() + "/" + zipEntry.getName();
                // reject entries that would be extracted outside destDir
                String outputCanonicalPath = new File(outputPath).getCanonicalPath();
                // With destDir "/data/d", entry "../x" resolves to "/data/x" and is rejected;
                // appending the separator also stops "/data/dx" from passing the prefix test.
                if (!outputCanonicalPath.equals(destCanonicalPath)
                        && !outputCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    throw new IOException("invalid zip entry " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    innerFile = new File(outputPath);
                    // Directory entries create their nested folders; a file entry such as
                    // "a/b.txt" with no earlier "a/" entry fails because FileOutputStream does not
                    // create parent directories.
                    if (!innerFile.isDirectory() && !innerFile.mkdirs()) {
                        throw new IOException("cannot inner mkdir " + innerFile.getName());
                    }
                    continue;
                }
                fos = new FileOutputStream(outputPath);
                try {
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    // Moves the stream to the end of this entry so the next getNextEntry starts
                    // cleanly.
                    zis.closeEntry();
                } finally {
                    closeQuietly(fos);
                }
            }
        } finally {
            // The zip stream is closed before the file stream it wraps.
            closeQuietly(zis);
            closeQuietly(fis);
        }
    }
}
