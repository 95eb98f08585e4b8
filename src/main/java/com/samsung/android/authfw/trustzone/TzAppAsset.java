/*
 * Serves the trusted-application images and related files from the APK's bundled assets, picking
 * the authenticator or eSE image by TaType. The private lookup opens an AssetFileDescriptor under
 * the matched flavor path. The borrow methods turn it into a stream or an AugParcelFd carrying the
 * asset's start offset and length, and each borrow is meant to be paired with the matching return
 * method, which closes what was handed out. list and open read the flavor asset directory, and
 * getInternalTzApp hands over a new TzAppInternal for files kept in app-private storage.
 */
package com.samsung.android.authfw.trustzone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.trustzone.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class TzAppAsset extends AbstractTzApp {
    private static final String TAG = "TzAppAsset";

    public TzAppAsset() {}

    /**
     * Picks the file name and asset directory together from taType: Authenticator uses the main
     * pair, and any other type uses the eSE pair. Path and name are joined with no separator added
     * here. Returns null when openFd throws, for example for a missing asset or one stored
     * compressed, since openFd only works on uncompressed assets.
     */
    private AssetFileDescriptor getAssetFileDescriptor(@NonNull Context context, @NonNull TaType taType) {
        Log.i(TAG, "AFD");
        AssetManager assetManager = context.getAssets();

        // file name to open
        String tzFileName = (taType == TaType.Authenticator) ? TZ_FILE_NAME : TZ_FILE_NAME_ESE;

        // asset path to open
        String matchedPath = (taType == TaType.Authenticator) ? AbstractTzApp.MATCHED_FLAVOR_PATH : AbstractTzApp.MATCHED_ESE_FLAVOR_PATH;

        try {
            return assetManager.openFd(matchedPath + tzFileName);
        } catch (IOException e) {
            Log.w(TAG, "getAssetFileDescriptor fails to openFd()");
            return null;
        }
    }

    @Override
    @Nullable
    public String getFilePath() {
        // Builds the same asset path that the authenticator lookup opens; it names a location
        // inside the assets, not a file on disk.
        return  AbstractTzApp.MATCHED_FLAVOR_PATH + TZ_FILE_NAME;
    }

    @Override
    @Nullable
    public String getEseFilePath() {
        return  AbstractTzApp.MATCHED_ESE_FLAVOR_PATH + TZ_FILE_NAME_ESE;
    }

    @Override
    @Nullable
    public FileInputStream borrowFileInputStream(@NonNull Context context) {
        // Only the authenticator image is exposed as a stream; the eSE image is reachable only
        // through borrowParcelFD.
        AssetFileDescriptor afd = getAssetFileDescriptor(context, TaType.Authenticator);
        if (afd == null) return null;

        FileInputStream fis;
        try {
            // The stream from createInputStream starts at the asset's offset inside the APK, so
            // the caller reads only this asset's bytes; closing it through returnFileInputStream
            // releases the descriptor.
            fis = afd.createInputStream();
        } catch (IOException e) {
            Log.e(TAG, "borrowFileInputStream fails to createInputStream()");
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

        // Always reports success; a failed close is only logged.
        return true;
    }

    @Override
    @Nullable
    public AugParcelFd borrowParcelFD(@NonNull Context context, @NonNull TaType taType) {
        AssetFileDescriptor afd = getAssetFileDescriptor(context, taType);
        if (afd == null) return null;

        Log.d(TAG, "taType:" + taType + ", offset:" + afd.getStartOffset() + ", length:" + afd.getLength());
        ParcelFileDescriptor parcelFD = afd.getParcelFileDescriptor();
        // The descriptor refers to the whole APK, so the start offset and length must travel with
        // it. An asset at offset 4096 with length 20000 covers bytes 4096 through 24095, and a
        // reader that ignored the offset would start at the APK's first byte.
        return new AugParcelFd(parcelFD, afd.getStartOffset(), afd.getLength());
    }

    @Override
    public boolean returnParcelFD(@NonNull AugParcelFd augParcelFD) {
        try {
            // Closes the underlying descriptor; the AssetFileDescriptor that produced it is not
            // kept, so this close is the only release.
            augParcelFD.getParcelFileDescriptor().close();
        } catch (IOException e) {
            Log.w(TAG, "returnParcelFD fails to close()");
        }

        return true;
    }

    @Override
    @NonNull
    public String[] list(@NonNull Context context) {
        // The flavor path doubles as the asset directory to list; a null path yields an empty
        // array instead of listing the asset root.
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
        // Entries are opened as flavor path, a slash, then the name, matching the directory that
        // list reads.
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
        // Each call makes a fresh TzAppInternal; that class holds only static constants, so
        // separate instances work on the same private directory.
        return new TzAppInternal();
    }

    /**
     * Returns true only if every required image opens: always the authenticator, plus the eSE
     * image when supportEseTa says so. Each descriptor is closed right after its check. Uses the
     * context from TzContext, so TzContext.set must have run first or get throws. An IOException
     * from close leaves the loop early and still reports found.
     */
    public boolean isTzAppExists() {
        AssetFileDescriptor afd;
        List<TaType> taTypes = new ArrayList<>();

        taTypes.add(TaType.Authenticator);
        if (supportEseTa()) {
            taTypes.add(TaType.Ese);
        }

        try {
            for (TaType taType: taTypes) {
                afd = getAssetFileDescriptor(TzContext.get(), taType);
                if (afd == null) {
                    Log.i(TAG, "Not found");
                    return false;
                }
                afd.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "close failed");
        }
        Log.i(TAG, "Found");
        return true;
    }
}
