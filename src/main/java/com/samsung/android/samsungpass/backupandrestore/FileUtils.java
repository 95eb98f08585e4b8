/*
 * Handles the file work of backup and restore: it detects the layout of imported CSV files, reads
 * URIs into text, copies files and streams, zips and unzips directory trees, and wraps streams in
 * AES-CBC encryption or decryption. An instance built with a session key and security level
 * carries the key inputs and cipher state. encryptStream writes a random IV, plus a random 16-byte
 * salt at level 1, ahead of the ciphertext, and decryptStream reads them back in that order, so
 * both sides need the same key and level. copyFile joins a file copy to one of these directions,
 * while the static helpers need no instance and use the application context.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.logging.Log;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Secret from which both key generators derive the AES key; the no-argument constructor leaves
     * it null, so that form is only for the copy, read and zip helpers.
     */
    private String mSessionKey;
    /**
     * Level 1 selects PBKDF2 with a salt stored in the stream header; any other value selects a
     * truncated SHA-256 key and no salt in the header.
     */
    private int mSecurityLevel;
    /**
     * Salt of the latest encrypt or decrypt call; generatePBKDF2SecretKey reads it, so it must be
     * assigned before that method runs.
     */
    private byte[] mSalt;
    private static final SecureRandom sRandom = new SecureRandom();
    /**
     * Replaced with a fresh instance on each encryptStream or decryptStream call; streams already
     * returned keep the cipher they were built with.
     */
    private Cipher mCipher;
    /**
     * copyFile compares its request only against REQUEST_ENCRYPT, so any other value, not just
     * REQUEST_DECRYPT, takes the decrypt path.
     */
    public static final int REQUEST_ENCRYPT = 0;
    public static final int REQUEST_DECRYPT = 1;

    public FileUtils(String sessionKey, int securityLevel) {
        mSessionKey = sessionKey;
        mSecurityLevel = securityLevel;
    }

    public FileUtils() {
    }

    /**
     * Removes only the direct children and then the directory itself; a child directory that still
     * has contents is not deleted, and then the outer delete fails too. The logged child result is
     * that of the last child only.
     */
    public static void deleteFiles(File dir) {
        if (dir.exists()) {
            boolean fileDeleted = false;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File srcFile : files) {
                    fileDeleted = srcFile.delete();
                }
            }
            boolean dirDeleted = dir.delete();
            AppLog.d(TAG, "file and dir Deleted " + fileDeleted + " | " + dirDeleted);
        }
    }

    /**
     * Returns 1 for a "name,url,username,password" header, 2 for "url,username,password", and -1
     * for no first line, any other header or a read error. Matching is exact and case-sensitive,
     * and extra trailing columns are allowed because only the leading columns are checked.
     */
    public static int getCSVFileMaker(Uri uri) {

        ContentResolver contentResolver = SamsungPassApplicationContext.getApplicationContext().getContentResolver();

        AppLog.d(TAG, "getCSVFileMaker uri : " + uri);
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             BufferedReader bufferedReader = new BufferedReader(
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {

            String columns = bufferedReader.readLine();
            AppLog.i(TAG, "getCSVFileMaker columns : " + columns);
            if (columns == null) {
                return -1;
            }
            String[] info_columns = columns.split(",");
            // header "name,url,username,password"
            if (info_columns.length >= 4 && info_columns[0].equals("name") && info_columns[1].equals("url") &&
                    info_columns[2].equals("username") && info_columns[3].equals("password")) {
                return 1;
            }
            // header "url,username,password"
            else if (info_columns.length >= 3 && info_columns[0].equals("url") && info_columns[1].equals("username") &&
                    info_columns[2].equals("password")) {
                return 2;
            }
        } catch (IOException e) {
            AppLog.e(TAG, "getCSVFileMaker error : " + e.getMessage());
        }
        return -1;
    }

    /**
     * Example: "backup.tar.gz" gives "gz"; "dir.v2/readme" gives "" because the last dot comes
     * before the last separator; "file." gives ""; null gives null.
     */
    public static String getFileExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        String ext;
        if (index == -1) {
            ext = "";
        } else {
            ext = filename.substring(index + 1);
        }
        return ext;
    }

    /**
     * Content URIs are looked up through the resolver's display-name column, file URIs use the
     * last path segment, and any other scheme or any query failure yields null.
     */
    @SuppressLint("Range")
    public static String getFileNameFromUri(Uri uri) {
        String fileName = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = SamsungPassApplicationContext.getApplicationContext()
                    .getContentResolver().query(uri, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(columnIndex);

                }
            } catch (Exception e) {
                CommonLog.d(TAG, "get file name error : " + e.getMessage());
            }
        } else if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            fileName = file.getName();
        }
        return fileName;
    }

    /**
     * Reads the whole stream as UTF-8 in 2048-character chunks and closes it through the reader.
     * Returns null for a null or empty stream, since the builder is only created once characters
     * arrive; after an IOException it returns whatever text was read before it.
     */
    public static String getStreamData(final InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        final int DEFAULT_BUFFER_SIZE = 1024 * 2;
        StringBuilder stringBuilder = null;
        InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        BufferedReader bufferedReader = new BufferedReader(isr);

        try {
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            int charsRead;
            while ((charsRead = bufferedReader.read(buffer)) > 0) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder(DEFAULT_BUFFER_SIZE);
                }
                stringBuilder.append(buffer, 0, charsRead);
            }
        } catch (IOException ex) {
            AppLog.e(TAG, "getStreamData ex ");
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException ex) {
                AppLog.e(TAG, "getStreamData close ex");
            }
        }
        return (stringBuilder != null) ? stringBuilder.toString() : null;
    }

    /**
     * the extension starts after the last dot, after any file path separator.
     */
    private static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        // Example: for "/a.b/c" the dot is at 2 and the last separator at 4, so the result is -1
        // and there is no extension.
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filename);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    private static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        // Both separator kinds are checked, so "C:\docs\x.csv" gives the backslash at 7 and the
        // extension still starts after the dot at 9.
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * Returns the number of plaintext bytes moved, or -1 after any failure. For encrypt, plaintext
     * read from srFile goes through encryptStream, which puts the IV and salt header before the
     * ciphertext in dtFile. For decrypt, decryptStream consumes that header from srFile and the
     * plaintext goes to dtFile. The count never includes the header bytes.
     */
    public int copyFile(String srFile, String dtFile, int request) {
        int size = 0;
        byte[] buf = new byte[1024];
        try (FileInputStream fi = new FileInputStream(srFile);
             FileOutputStream fo = new FileOutputStream(dtFile);
             InputStream in = (request == REQUEST_ENCRYPT ? Files.newInputStream(Paths.get(srFile)) :
                     decryptStream(fi));
             OutputStream out = (request == REQUEST_ENCRYPT ? encryptStream(fo) :
                     Files.newOutputStream(Paths.get(dtFile)))) {
            int len;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                size += len;
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            size = -1;
            AppLog.e(TAG, "copyFile : " + e.getMessage());
        }
        AppLog.i(TAG, "copyFile : Request = " + request + " / size = " + size);
        return size;
    }

    /**
     * The caller's output stream is closed here whatever the outcome, so nothing more can be
     * written to it afterwards; cpStream has already closed both streams, and the closes here
     * repeat that.
     */
    public boolean copyFileToStream(File srcFile, OutputStream bOutputStream) {

        BufferedInputStream bInputStream = null;
        boolean result = false;
        try {
            bInputStream = new BufferedInputStream(new FileInputStream(srcFile));
            result = cpStream(bInputStream, bOutputStream);
        } catch (Exception e) {
            AppLog.e(TAG, String.format("cpFileBufferedIO %s Exception %s", srcFile.getName(), Log.getStackTraceString(e)));
        } finally {
            if (bInputStream != null) {
                try {
                    bInputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "bInputStream close exception");
                }
            }

            if (bOutputStream != null) {
                try {
                    bOutputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "bOutputStream close exception");
                }
            }
        }
        AppLog.v(TAG, "cpFileBufferedIO result :" + result +
                ", srcFile : " + srcFile.getAbsolutePath() + "(" + srcFile.length() + ")");
        return result;
    }

    /**
     * Copies in 32 KB blocks and returns true only when the input reaches its end with no
     * exception.
     */
    public boolean cpStream(InputStream in, OutputStream out) {
        // both streams are closed here, whether the copy succeeds or fails
        if (in == null || out == null) {
            AppLog.e(TAG, String.format("coypStream Error : %s stream is null",
                    out == null ? "out" : "in"));
            return false;
        }

        final int BUFFER_SIZE = 1024 * 32;
        final int NETWORK_REQ_SIZE = 1024 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        long total = 0;
        long checkpoint = 0;

        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;

                if (total - checkpoint >= NETWORK_REQ_SIZE) {
                    checkpoint = total;
                }
            }
            // The finally block still runs after this return, so both streams are flushed and
            // closed before the caller sees true.
            return true;
        } catch (Exception e) {
            AppLog.e(TAG, String.format("cpStream ex:%s", Log.getStackTraceString(e)));
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                AppLog.e(TAG, "cpStream out close ex");
            }

            try {
                in.close();
            } catch (IOException e) {
                AppLog.e(TAG, "cpStream in close ex");
            }
        }
        return false;
    }

    /**
     * dstFile is created or truncated when it is opened, so a failed copy can leave it partly
     * written or empty. cpStream closes the buffered streams, which flushes the buffered output
     * into the file stream before the raw closes below run again.
     */
    public boolean cpUriToFile(Context context, Uri srcUri, File dstFile) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        BufferedInputStream bInputStream = null;
        OutputStream bOutputStream = null;
        boolean result = false;

        try {
            // A null stream from the resolver is not checked here; the buffered read inside
            // cpStream then fails, and the method returns false.
            inputStream = context.getContentResolver().openInputStream(srcUri);
            outputStream = new FileOutputStream(dstFile);
            bInputStream = new BufferedInputStream(inputStream);
            bOutputStream = new BufferedOutputStream(outputStream);

            result = cpStream(bInputStream, bOutputStream);
        } catch (Exception e) {
            AppLog.e(TAG, String.format("cpUriToFile %s Exception %s", srcUri, Log.getStackTraceString(e)));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "inputStream close exception");
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "outputStream close exception");
                }
            }

            if (bInputStream != null) {
                try {
                    bInputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "bInputStream close exception");
                }
            }

            if (bOutputStream != null) {
                try {
                    bOutputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "bOutputStream close exception");
                }
            }
        }

        AppLog.v(TAG, "cpUriToFile result :" + result
                + ", srcUri : " + srcUri + "), dstFile : "
                + dstFile.getAbsolutePath() + "(" + dstFile.length() + ")");
        return result;
    }

    /**
     * Reads the header in the layout encryptStream writes: one cipher block (16 bytes for AES) of
     * IV, then at level 1 a 16-byte salt, then ciphertext. fin must be positioned at the start of
     * that header.
     */
    public InputStream decryptStream(InputStream fin) throws Exception {
        mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[mCipher.getBlockSize()];
        if (fin.read(iv) <= 0) {
            AppLog.d(TAG, "Error reading bytes into iv");
        }

        SecretKeySpec secretKeySpec;
        IvParameterSpec paramSpec = new IvParameterSpec(iv);
        if (mSecurityLevel == 1) {
            mSalt = new byte[16];
            if (fin.read(mSalt) <= 0) {
                AppLog.d(TAG, "Error reading bytes into mSalt");
            }
            // The salt is read above first because the PBKDF2 key is derived from it.
            secretKeySpec = generatePBKDF2SecretKey();
        } else {
            secretKeySpec = generateSHA256SecretKey();
        }
        mCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, paramSpec);
        return new CipherInputStream(fin, mCipher);
    }

    /**
     * The IV and salt go straight to fout in the clear, and only later bytes pass through the
     * cipher. The returned stream must be closed to emit the final padded block. Example: 20
     * plaintext bytes pad to 32, so level 1 gives 16 + 16 + 32 = 64 bytes, and other levels give
     * 48.
     */
    public OutputStream encryptStream(OutputStream fout) throws Exception {
        mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[mCipher.getBlockSize()];
        sRandom.nextBytes(iv);

        SecretKeySpec secretKeySpec;
        IvParameterSpec paramSpec = new IvParameterSpec(iv);
        // writing iv
        fout.write(iv);
        if (mSecurityLevel == 1) {
            mSalt = generateEncryptSalt();
            fout.write(mSalt);
            secretKeySpec = generatePBKDF2SecretKey();
        } else {
            secretKeySpec = generateSHA256SecretKey();
        }
        mCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, paramSpec);
        return new CipherOutputStream(fout, mCipher);
    }

    /**
     * Sixteen bytes, matching the fixed salt length that decryptStream reads back.
     */
    public byte[] generateEncryptSalt() {
        final byte[] pass_salt = new byte[16];
        sRandom.nextBytes(pass_salt);
        return pass_salt;
    }

    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output gives an AES-256 key; the same
     * session key with a different salt gives a different key.
     */
    public SecretKeySpec generatePBKDF2SecretKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] sessionKey = mSessionKey.toCharArray();
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec keySpec = new PBEKeySpec(sessionKey, mSalt, 1000, 256);
        Key key = factory.generateSecret(keySpec);
        return new SecretKeySpec(key.getEncoded(), "AES");
    }

    /**
     * Hashes the UTF-8 bytes of the session key and keeps the first 16 of the 32 digest bytes,
     * giving an AES-128 key that is the same on every call for the same session key.
     */
    public SecretKeySpec generateSHA256SecretKey() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(mSessionKey.getBytes(StandardCharsets.UTF_8));
        final int PASSWORD_LENGTH = 16;
        final byte[] secretBytes = digest.digest();
        byte[] finalBytes = new byte[PASSWORD_LENGTH];
        System.arraycopy(secretBytes, 0, finalBytes, 0, finalBytes.length);
        return new SecretKeySpec(finalBytes, "AES");
    }

    /**
     * Never returns null: a failure to open or read and an empty source both give "".
     * getStreamData already closes the buffered stream, so the closes below repeat that.
     */
    public @NonNull String getDataFromUri(Context context, Uri srcUri) {
        InputStream inputStream = null;
        BufferedInputStream bInputStream = null;

        String dataStr = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcUri);
            bInputStream = new BufferedInputStream(inputStream);

            dataStr = getStreamData(bInputStream);
        } catch (Exception e) {
            AppLog.e(TAG, String.format("getDataFromUri %s Exception %s", srcUri, e.getMessage()));
            dataStr = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "inputStream close exception");
                }
            }

            if (bInputStream != null) {
                try {
                    bInputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "bInputStream close exception");
                }
            }
        }

        AppLog.v(TAG, "getDataFromUri result length :" + (dataStr != null ? dataStr.length() : 0)
                + ", srcUri : " + srcUri + ")");
        return dataStr != null ? dataStr : "";
    }

    /**
     * Paths are compared in canonical form, so ".." parts and symbolic links are resolved before
     * the check. Example: with target "/data/out", the entry "../x" resolves to "/data/x" and
     * throws. Existing files with the same name are overwritten.
     */
    public void unZipFile(File zipFile, File targetDirectory) throws IOException {
        String targetPath = targetDirectory.getCanonicalPath();
        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(
                Files.newInputStream(zipFile.toPath())))) {
            ZipEntry zipEntry;
            int count;
            byte[] buffer = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(targetDirectory, zipEntry.getName());
                // reject entries that would be written outside the target directory
                String filePath = file.getCanonicalPath();
                // The separator is appended so that a sibling such as "/data/out2" does not pass
                // as a child of "/data/out".
                if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + zipEntry.getName());
                }
                // Parent folders are created for file entries too, since an archive may list a
                // file without a separate entry for its directory.
                File dir = zipEntry.isDirectory() ? file : file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                }
                if (zipEntry.isDirectory())
                    continue;
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // The zip stream returns only the bytes of the current entry and -1 at that
                    // entry's end, so each file gets just its own contents.
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth-first and skips hidden files and hidden directories with everything
     * under them. Directory entries get a trailing slash, and children are named fileName + "/" +
     * child name. Each file entry is left open, and the next putNextEntry closes it. The caller
     * owns zipOutputStream and must finish and close it.
     */
    public void zipFile(File file, String fileName, ZipOutputStream zipOutputStream) throws IOException {
        if (file.isHidden()) {
            AppLog.d(TAG, "file is hidden");
            return;
        }
        if (file.isDirectory()) {
            if (fileName.endsWith("/")) {
                zipOutputStream.putNextEntry(new ZipEntry(fileName));
                zipOutputStream.closeEntry();
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(fileName + "/"));
                zipOutputStream.closeEntry();
            }
            File[] children = file.listFiles();
            if (children != null) {
                for (File childFile : children) {
                    AppLog.d(TAG, " " + childFile.getName());
                    zipFile(childFile, fileName + "/" + childFile.getName(), zipOutputStream);
                }
            } else {
                AppLog.e(TAG, "zipFile - fail:no files");
            }
            return;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            zipOutputStream.putNextEntry(new ZipEntry(fileName));
            int length;
            byte[] buffer = new byte[1024];
            // With a non-empty buffer, read returns -1 at end of file and never 0, so the loop
            // ends there.
            while ((length = fileInputStream.read(buffer)) >= 0) {
                zipOutputStream.write(buffer, 0, length);
            }
        }
    }
}
