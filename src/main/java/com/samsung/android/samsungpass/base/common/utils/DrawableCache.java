/*
 * Keeps one process-wide LRU cache of drawables keyed by int, bounded by estimated memory in
 * kilobytes. getInstance creates the singleton lazily on first use, and get, put and clear each
 * lock on the LruCache instance so they run one at a time against each other.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableCache {
    private static final String TAG = "DrawableCache";
    private static DrawableCache sInstance;
    // Sized in kilobytes, an eighth of the maximum heap
    private final LruCache<Integer, Drawable> mLruCache = new LruCache<Integer, Drawable>((int) ((Runtime.getRuntime().maxMemory() / 1024) / 8)) {
        @Override
        public int sizeOf(Integer key, Drawable drawable) {
            // Weights must use the same kilobyte unit as the limit. Bitmaps report their real byte
            // count; other drawables are estimated at 4 bytes per pixel, e.g. 100x100 gives 40000
            // / 1024 = 39 KB after integer truncation.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getByteCount() / 1024 : ((drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight()) * 4) / 1024;
        }
    };

    private DrawableCache() {
    }

    public static synchronized DrawableCache getInstance() {
        DrawableCache drawableCache;
        synchronized (DrawableCache.class) {
            if (sInstance == null) {
                sInstance = new DrawableCache();
            }
            drawableCache = sInstance;
        }
        return drawableCache;
    }

    public void clearData() {
        LruCache<Integer, Drawable> lruCache = this.mLruCache;
        synchronized (lruCache) {
            CommonLog.i(TAG, "clearData " + this.mLruCache);
            try {
                // Drops every entry; any exception is logged and swallowed so callers never see
                // it.
                this.mLruCache.evictAll();
            } catch (Exception e) {
                CommonLog.e(TAG, "clearData - e: " + e.toString());
            }
        }
    }

    @Nullable
    public Drawable getDrawable(int key) {
        Drawable drawable;
        LruCache<Integer, Drawable> lruCache = this.mLruCache;
        synchronized (lruCache) {
            // Returns null on a miss; a hit also marks the entry as most recently used.
            drawable = this.mLruCache.get(Integer.valueOf(key));
        }
        return drawable;
    }

    public void putDrawable(int key, @NonNull Drawable drawable) {
        LruCache<Integer, Drawable> lruCache = this.mLruCache;
        synchronized (lruCache) {
            // Replaces any drawable already stored under the key and may evict least recently used
            // entries to stay within the limit.
            this.mLruCache.put(Integer.valueOf(key), drawable);
        }
    }
}
