/*
 * Static file helpers: a flat copy of a directory's regular files, a depth-first delete, and a
 * pipe-based reader that serves a byte range of a stream through a ParcelFileDescriptor. In
 * openFile the caller reads the returned pipe end while TransferThread fills the other end and
 * then closes both streams.
 */
package com.samsung.android.authfw.trustzone.util;

import android.os.ParcelFileDescriptor;

import com.google.common.io.ByteStreams;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

    private FileUtil() {
        throw new AssertionError();
    }

    private final static String TAG = "FileUtil";

    /**
     * Close failures are only logged, so cleanup in finally blocks cannot throw over the result of
     * the copy.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.w(TAG,"fails in close()");
        }

    }

    /**
     * @return true if there is no error
     */
    public static boolean copyDir(final File sourceDir, final File targetPath) {
        InputStream in = null;
        OutputStream out = null;

        // list() returns null when sourceDir is not a directory or cannot be read; that case is
        // logged and reported as success.
        String[] files = sourceDir.list();

        if (files == null) {
            Log.w(TAG, "copyDir: source dir. is empty.");
            return true;
        }

        for (String file : files) {
            final File sourceFile = new File(sourceDir.getAbsolutePath() + "/" + file);
            // Subdirectories are skipped, not descended into; a same-named file in the target is
            // overwritten.
            if(!sourceFile.isDirectory()) {
                try {
                    in = new FileInputStream(sourceFile);
                    out = new FileOutputStream(new File(targetPath.getAbsolutePath() + "/" + file));
                    ByteStreams.copy(in, out);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "copyDir() fails : " + e.getMessage());
                    return false;
                } catch (IOException e) {
                    Log.e(TAG, "copyDir() fails in ByteStreams.copy : " + e.getMessage());
                    e.printStackTrace();
                    return false;
                } finally {
                    FileUtil.closeQuietly(in);
                    FileUtil.closeQuietly(out);
                }
            }
        }
        return true;
    }

    public static void deleteRecursively(File file) {
        // Children go first because a directory must be empty before delete() succeeds;
        // listFiles() is null for a plain file, which ends the recursion. Failures are logged, not
        // thrown.
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
        }

        if (!file.delete()) {
            Log.e(TAG, "Failed to delete " + file);
        }
    }

    /**
     * Copies at most length bytes from in to out, stopping earlier if in ends. The streams are
     * closed whether or not an IOException occurs.
     */
    public static class TransferThread extends Thread {
        InputStream in;
        OutputStream out;
        long length;

        public TransferThread(InputStream in, OutputStream out, long length) {
            this.in = in;
            this.out = out;
            this.length = length;
        }

        @Override
        public void run() {
            byte[] buf = new byte[8192];
            int len;
            try {
                while ((len = in.read(buf)) > 0) {
                    long write_len = len;
                    // Clamps a chunk to the bytes still owed: with length 10000, the first read
                    // writes 8192, the next writes only 1808, and length reaches 0.
                    if (write_len >= length) {
                        write_len = length;
                    }
                    out.write(buf, 0, (int) write_len);
                    length -= write_len;
                    if (length <= 0) {
                        break;
                    }
                }
                // Closing out after the flush signals end of data to the pipe reader; the finally
                // closes again when an error skipped these lines.
                in.close();
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.e(this.getClass().getSimpleName(), "Exception transferring file", e);
            } finally {
                FileUtil.closeQuietly(in);
                FileUtil.closeQuietly(out);
            }
        }
    }

    public static ParcelFileDescriptor openFile(ParcelFileDescriptor.AutoCloseInputStream in,
                                         long offset, long length) throws FileNotFoundException {
        ParcelFileDescriptor[] pipe = null;
        try {
            pipe = ParcelFileDescriptor.createPipe();
            TransferThread t = new TransferThread(in,
                    new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]), length);

            // Skipping happens here, before the thread starts, so the copy begins at offset.
            in.skip(offset);

            t.start();
        } catch (IOException e) {
            Log.e(TAG, "Exception opening pipe", e);
            // Both pipe ends are closed on failure so neither descriptor is left open when the
            // error is rethrown.
            if (pipe != null) {
                closeQuietly(pipe[0]);
                closeQuietly(pipe[1]);
            }
            throw new FileNotFoundException("Could not open pipe for: ");
        }
        // The read end goes to the caller; the write end belongs to the thread, which closes it
        // when done.
        return pipe[0];
    }
}
