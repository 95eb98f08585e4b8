package com.samsung.android.sdk.enhancedfeatures.contact.internal.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the downloaded profile images of contacts in the app's files.
 */
public class ImageFileManager {
    private static final String TAG = ImageFileManager.class.getSimpleName();

    /** Saves the image of a contact's profile under its raw id and image number; its path, or null when it can't be written. */
    public static String saveUserProfileImage(Context context, long rawId, int imageNumber, byte[] image) {
        File dir = new File(context.getFilesDir(), "contact_images");
        File file = new File(dir, rawId + "_" + imageNumber);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
            return file.getAbsolutePath();
        } catch (IOException e) {
            CLog.e(e, TAG);
            return null;
        }
    }
}
