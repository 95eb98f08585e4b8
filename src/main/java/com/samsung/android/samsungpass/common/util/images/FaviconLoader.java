/*
 * Fetches website icons over HTTP and converts them between Bitmap objects and PNG byte arrays.
 * The asynchronous entry point, load, rejects a null URL or one on the unsupported-site list by
 * calling onLoadFailed straight away. Otherwise it runs loadInternal on a new RxJava thread, and
 * loadInternal asks a remote favicon service for a 96-pixel icon and re-encodes it through
 * getBytesFromBitmap. The result reaches FaviconLoadListener as either PNG bytes or a failure.
 * getBitmapFromURL and getBitmapFromBytes are standalone helpers. Every member is static, and the
 * public constructor always throws.
 */
package com.samsung.android.samsungpass.common.util.images;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.rxjava3.core.Observable;

public class FaviconLoader {
    private static final String TAG = "FaviconLoader";
    private static final String[] NOT_SUPPORTED_SITES = {"google.com"};
    /**
     * This is the icon edge in pixels requested from the service, and loadInternal keeps a decoded
     * bitmap only if it is exactly this wide.
     */
    private static final int FAVICON_SIZE = 96;

    /**
     * Sent as the User-Agent header on each favicon request built in loadInternal.
     */
    private static final String USER_AGENT_STRING = "Mozilla/5.0 (Linux; Android 7.0) AppleWebKit/537.36 "
        + "(KHTML, like Gecko) SamsungBrowser/5.2 Chrome/51.0.2704.106 Mobile Safari/537.36";

    @VisibleForTesting
    public FaviconLoader() throws IllegalAccessException {
        throw new IllegalAccessException("Should not instantiate directly");
    }

    /**
     * Returns null when the bytes cannot be decoded, since decodeStream gives null for them; a
     * null array also yields null, because the ByteArrayInputStream constructor throws and the
     * catch handles it.
     */
    public static Bitmap getBitmapFromBytes(byte[] data) {
        try {
            return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
        } catch (Exception error) {
            AppLog.e(TAG, "byte[] to Bitmap load fail! ", error);
            return null;
        }
    }

    public static Bitmap getBitmapFromURL(String imageUrl) {
        HttpURLConnection urlConnection = null;
        Bitmap returnBitmap = null;
        try {

            URL url = new URL(imageUrl);

            // Any protocol containing "http" (http or https) opens a connection; others such as
            // "ftp" return null without touching the network.
            if (url.getProtocol().contains("http")) {
                urlConnection = (HttpURLConnection) url.openConnection();
            } else {
                return returnBitmap;
            }

            urlConnection.setDoInput(true);
            // Connect and read each get 5 seconds, so a stalled server blocks the calling thread
            // for about 10 seconds at most.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();

            try (InputStream input = urlConnection.getInputStream()) {
                returnBitmap = BitmapFactory.decodeStream(input);
            } catch (RuntimeException re){
                throw re;
            } catch (Exception e) {
                AppLog.d(TAG, "Bitmap load fail! : " + imageUrl);
            }

        } catch (IOException e) {
            AppLog.w(TAG, "IOException is occurred in getBitmapFromURL");
        } catch (Exception error) {
            AppLog.d(TAG, "Bitmap load fail! : " + imageUrl);
        } finally {
            // The connection is still null when URL parsing failed or the protocol was rejected
            // before openConnection.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return returnBitmap;
    }

    public static byte[] getBytesFromBitmap(@NonNull Bitmap bitmap) {
        // An empty array is the failure value; load treats a zero-length result as a failed load.
        byte[] byteRet = {};
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteRet = stream.toByteArray();
        } catch (Exception error) {
            AppLog.d(TAG, "Bitmap to byte[] load fail!", error);
        }
        return byteRet;
    }

    @VisibleForTesting
    public static boolean isNotSupportedSite(String imageUrl) {
        for (String site : NOT_SUPPORTED_SITES) {
            // The null check sits inside the loop, so null counts as unsupported only because the
            // list has at least one entry.
            if (imageUrl == null || imageUrl.contains(site)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public static void load(String imageUrl, int accountId, FaviconLoadListener listener) {
        if (isNotSupportedSite(imageUrl)) {
            listener.onLoadFailed();
        } else {
            // The bag holds this one subscription and is cleared after the value is handled, which
            // disposes it.
            CompositeDisposable bag = new CompositeDisposable();
            bag.add(
                Observable.<byte[]>create(emitter -> {
                        // loadInternal catches its own exceptions and returns an empty array, so
                        // most failures arrive here as an empty value rather than through the
                        // error callback.
                        byte[] favicon = loadInternal(imageUrl);
                        emitter.onNext(favicon);
                        emitter.onComplete();
                    })
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                    .subscribe(
                        favicon -> {
                            // There is no observeOn, so both listener callbacks run on the new
                            // background thread, not the caller's thread.
                            if (favicon.length > 0) {
                                listener.onLoadSucceed(accountId, favicon);
                                bag.clear();
                            } else {
                                listener.onLoadFailed();
                                bag.clear();
                            }
                        },
                        throwable -> {
                            listener.onLoadFailed();
                        }
                    )
            );
        }
    }

    /**
     * The URL is appended as is to the domain_url parameter of the service request; any failure,
     * including a non-success response or an undecodable body, is logged and produces an empty
     * array.
     */
    private static byte[] loadInternal(String imageUrl) {
        AppLog.d(TAG, "favicon load start " + imageUrl);
        byte[] byteRet = {};
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
            "https://www.google.com/s2/favicons?sz="
                + FAVICON_SIZE
                + "&domain_url="
                + imageUrl)
            .header("User-Agent", USER_AGENT_STRING)
            .build();
        try (Response response = client.newCall(request).execute()) {

            // A non-success status is turned into an IOException so that it goes through the same
            // catch and returns the empty array.
            if (!response.isSuccessful()) {
                throw new IOException(response.body().toString());
            }

            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            // An image of any other width is dropped; a 16-pixel-wide response, for example,
            // yields an empty array and so onLoadFailed.
            if (bitmap != null && bitmap.getWidth() == FAVICON_SIZE) {
                byteRet = getBytesFromBitmap(bitmap);
            }

        } catch (Exception e) {
            AppLog.e(TAG, e.getLocalizedMessage());
        }

        return byteRet;
    }

    /**
     * onLoadSucceed receives the accountId given to load unchanged, which lets a caller match
     * results to requests.
     */
    public interface FaviconLoadListener {
        void onLoadSucceed(int accountId, byte[] imageByteArray);

        void onLoadFailed();
    }
}
