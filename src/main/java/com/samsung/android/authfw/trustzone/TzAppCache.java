/*
 * Serves the trusted-application images from the app's files directory, opened read-only as
 * ParcelFileDescriptors covering the whole file. The private opener picks the authenticator or eSE
 * file by TaType. The borrow methods wrap its descriptor as a stream or as an AugParcelFd with
 * offset 0 and the file's size, and the return methods close it. Listing and opening of other
 * entries still go through the bundled assets under the flavor path, and getInternalTzApp hands
 * over a new TzAppInternal.
 */
package com.samsung.android.authfw.trustzone;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.trustzone.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class TzAppCache extends AbstractTzApp {
    private static final String TAG = "TzAppCache";
    /**
     * Resolved once when the class is initialized, from TzContext. TzContext.set must therefore
     * run before this class is first used, or initialization fails with the exception thrown by
     * TzContext.get.
     */
    private static final String BASE_PATH = TzContext.get().getFilesDir().getPath();

    public TzAppCache() {}

    @Override
    @Nullable
    public String getFilePath() {
        return  BASE_PATH + TZ_FILE_NAME;
    }

    @Override
    @Nullable
    public String getEseFilePath() {
        return  BASE_PATH + TZ_FILE_NAME_ESE;
    }

    /**
     * Any failure to open, including a missing file, is logged and yields null, which the borrow
     * methods pass on as not available.
     */
    private ParcelFileDescriptor getTaFd(TaType taType) {
        Log.i(TAG, "FFD");
        // file name to open
        String tzFileName = (taType == TaType.Authenticator) ? TZ_FILE_NAME : TZ_FILE_NAME_ESE;

        // Base path and file name are joined with no separator added here.
        File file = new File(BASE_PATH + tzFileName);
        ParcelFileDescriptor pfd = null;
        try {
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            Log.e(TAG, "file open fail.. " + e.getMessage());
        }
        return pfd;
    }

    @Override
    @Nullable
    public FileInputStream borrowFileInputStream(@NonNull Context context) {
        ParcelFileDescriptor pfd = getTaFd(TaType.Authenticator);
        if (pfd == null) return null;

        FileInputStream fis = null;
        try {
            // The auto-closing stream owns the descriptor, so closing the stream in
            // returnFileInputStream also closes the file.
            fis = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
        } catch (Exception e) {
            Log.e(TAG, "borrowFileInputStream fails to createInputStream()");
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
        ParcelFileDescriptor pfd = getTaFd(taType);
        if (pfd == null) return null;

        // Here the descriptor refers to the image file itself, not to a region of an APK, so the
        // region starts at 0 and spans the stat size: a 20000-byte file gives offset 0 and length
        // 20000.
        return new AugParcelFd(pfd, 0, pfd.getStatSize());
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

    @Override
    @NonNull
    public String[] list(@NonNull Context context) {
        // Listing reads the bundled assets under the flavor path, not the files directory, so it
        // shows what the APK ships.
        String taNameLowerCase = AbstractTzApp.MATCHED_FLAVOR_PATH;
        if (taNameLowerCase == null) {
            Log.e(TAG, "fails in getChipNameLowerCase()");
            return new String[0];
        }

        AssetManager assetManager = context.getAssets();

        String files[];

        try {
            files = assetManager.list(taNameLowerCase);
        } catch (IOException e) {
            Log.e(TAG, "assetManager fails in listing files");
            return new String[0];
        }

        return files;
    }

    @Override
    @Nullable
    public InputStream open(@NonNull Context context, String name) {
        AssetManager assetManager = context.getAssets();

        InputStream is;
        try {
            is = assetManager.open(AbstractTzApp.MATCHED_FLAVOR_PATH + "/" + name);
        } catch (IOException e) {
            Log.e(TAG, "assetManager fails in opening " + name);
            return null;
        }

        return is;
    }

    @Override
    @NonNull
    public TzAppInternal getInternalTzApp() {
        return new TzAppInternal();
    }
}
