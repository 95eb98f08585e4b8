package com.samsung.android.sdk.enhancedfeatures.shop.internal.network.manager;

import android.content.Context;

import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches shop content (packages, panels, stickers) from the address the shop server gave. */
public class FileDownloadManager {
    private static final String TAG = FileDownloadManager.class.getSimpleName();
    private static final String TEMP_DIR_NAME = "shop_download";
    private static final int TIMEOUT_MS = 30000;

    /** Told how far a download is. total is -1 when the server does not say. */
    public interface ProgressListener {
        void onProgress(long downloaded, long total);
    }

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    /** The cache directory downloads are written to before they are installed; created on demand. */
    public static File getTempDownloadDirectory(Context context) {
        File dir = new File(context.getCacheDir(), TEMP_DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            ShopLog.e("mkdirs failed: " + dir, TAG);
        }
        return dir;
    }

    /**
     * Downloads url into target (replaced if present) and returns target. A non-2xx answer or an
     * empty address is an IOException; an interrupted thread stops the download, deletes the
     * partial file and throws InterruptedException.
     */
    public File downloadSync(String url, File target, ProgressListener listener)
            throws IOException, InterruptedException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No download address.");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        boolean done = false;
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("Download failed, HTTP " + code + ": " + url);
            }
            long total = connection.getContentLengthLong();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Can't create directory. " + parent);
            }
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("download interrupted");
                    }
                    out.write(buffer, 0, n);
                    downloaded += n;
                    if (listener != null) {
                        listener.onProgress(downloaded, total);
                    }
                }
            }
            done = true;
            return target;
        } finally {
            connection.disconnect();
            if (!done && target.exists() && !target.delete()) {
                ShopLog.e("partial file not deleted: " + target, TAG);
            }
        }
    }
}
