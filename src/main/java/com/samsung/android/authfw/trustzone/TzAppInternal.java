/*
 * Serves trusted-application images and other files from the app-private directory that getDir
 * returns for the updated directory name, and installs new content there. update wipes that
 * directory, copies a source directory into it and then deletes the source, so reads after a
 * successful update see only the copied files. The borrow methods open the authenticator or eSE
 * image there and the return methods close what they handed out. list and open work on the same
 * directory, and getInternalTzApp returns this instance.
 */
package com.samsung.android.authfw.trustzone;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.trustzone.util.FileUtil;
import com.samsung.android.authfw.trustzone.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class TzAppInternal extends AbstractTzApp {
    private static final String TAG = "TzAppInternal";

    /**
     * Name passed to Context.getDir; Android maps it to a private directory, usually with an app_
     * prefix, so the name alone is not a usable path.
     */
    private static final String UPDATED_TZAPP_DIR = "TzAppUpdated";

    public TzAppInternal() {}

    @Override
    public String getFilePath() {
        // Returns the directory name joined with the image name, not the absolute path that the
        // borrow methods open.
        return  UPDATED_TZAPP_DIR + TZ_FILE_NAME;
    }

    @Override
    public String getEseFilePath() {
        return  UPDATED_TZAPP_DIR + TZ_FILE_NAME_ESE;
    }

    @Override
    @Nullable
    public FileInputStream borrowFileInputStream(@NonNull Context context) {
        // getDir creates the directory when it is absent, so a missing directory is never the
        // failure here; a missing image surfaces as FileNotFoundException instead.
        File tzAppDir = context.getDir(UPDATED_TZAPP_DIR, Context.MODE_PRIVATE);
        FileInputStream fis;

        try {
            // Only the authenticator image is offered as a stream; the eSE image is reachable only
            // through borrowParcelFD.
            fis = new FileInputStream(new File(tzAppDir.getAbsolutePath() + TZ_FILE_NAME));
        } catch (FileNotFoundException e) {
            Log.e(TAG, "borrowFileInputStream fails in creating FileInputStream()");
            return null;
        }

        return fis;
    }

    @Override
    public boolean returnFileInputStream(@NonNull FileInputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException e) {
            Log.w(TAG, "returnParcelFD fails to close()");
        }

        return true;
    }

    @Override
    @Nullable
    public AugParcelFd borrowParcelFD(@NonNull Context context, @NonNull TaType taType) {
        File tzAppDir = context.getDir(UPDATED_TZAPP_DIR, Context.MODE_PRIVATE);

        ParcelFileDescriptor parcelFD;

        // file name to open
        String tzFileName =  (taType == TaType.Authenticator) ? TZ_FILE_NAME : TZ_FILE_NAME_ESE;

        // Absolute directory path and file name are joined with no separator added here.
        File pFile = new File(tzAppDir.getAbsolutePath() + tzFileName);
        try {
            parcelFD = ParcelFileDescriptor.open(pFile, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            Log.w(TAG, "borrowParcelFD fails in open()");
            return null;
        }

        // The descriptor covers the whole file, so the region runs from offset 0 for the file's
        // stat size.
        return new AugParcelFd(parcelFD, 0, parcelFD.getStatSize());
    }

    @Override
    public boolean returnParcelFD(@NonNull AugParcelFd augParcelFD) {
        try {
            augParcelFD.getParcelFileDescriptor().close();
        } catch (IOException e) {
            Log.w(TAG, "returnParcelFD fails to close()");
        }

        return true;
    }

    @NonNull
    @Override
    public String[] list(@NonNull Context context) {
        File tzAppDir = context.getDir(UPDATED_TZAPP_DIR, Context.MODE_PRIVATE);
        // Returns bare entry names, which open accepts back to read each entry.
        return  tzAppDir.list();
    }

    @Override
    @Nullable
    public InputStream open(@NonNull Context context, String name) {
        File tzAppDir = context.getDir(UPDATED_TZAPP_DIR, Context.MODE_PRIVATE);
        InputStream inputStream;
        try {
            // Names are resolved inside the private directory with a slash, so a name taken from
            // list opens that entry.
            inputStream = new FileInputStream(new File(tzAppDir.getAbsolutePath() + "/" + name));
        } catch (FileNotFoundException e) {
            Log.w(TAG, "open fails in creating FileInputStream");
            return null;
        }

        return inputStream;
    }

    @Override
    @NonNull
    public TzAppInternal getInternalTzApp() {
        return this;
    }

    /**
     * Steps must run in this order. The target is cleared first so no stale images survive, the
     * copy runs second, and the source is deleted only after the copy succeeds. If the copy fails,
     * false is returned with the target already cleared and the source left in place.
     * sourceDirName is also resolved through getDir, so it names another private directory, not a
     * path.
     */
    public boolean update(@NonNull Context context, @NonNull String sourceDirName) {
        /* copy taas from source directory to UPDATED_TZAPP_DIR */

        File taAssetDir;
        File tzAppDir;

        /* delete existing TzAppUpdated */
        tzAppDir = context.getDir(UPDATED_TZAPP_DIR, Context.MODE_PRIVATE);
        com.samsung.android.authfw.trustzone.util.FileUtil.deleteRecursively(tzAppDir);

        /* copy to UPDATED_TZAPP_DIR (getDir recreates the deleted directory) */
        taAssetDir = context.getDir(sourceDirName, Context.MODE_PRIVATE);
        if (!com.samsung.android.authfw.trustzone.util.FileUtil.copyDir(taAssetDir, context.getDir(UPDATED_TZAPP_DIR, Context.MODE_PRIVATE))) {
            return false;
        }

        /* delete source directory */
        com.samsung.android.authfw.trustzone.util.FileUtil.deleteRecursively(taAssetDir);

        return true;
    }
}
