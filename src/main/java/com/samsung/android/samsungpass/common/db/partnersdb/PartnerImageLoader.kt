/*
 * Fills in missing partner images in the background. Each loader reads every row of its table
 * (partnerapps or partnersites). For rows whose data_state is non-zero, it downloads the
 * referenced images through FaviconLoader, stores them as bytes and resets data_state to 0 for
 * that partner_id. In both methods a Completable runs the query, the per-row downloads and the
 * updates on an RxJava IO thread, and the subscriber only logs completion or the error. The two
 * loaders are independent, and a repeated call only does work for rows still carrying a non-zero
 * data_state.
 */
package com.samsung.android.samsungpass.common.db.partnersdb

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.images.FaviconLoader
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable

object PartnerImageLoader {
    private const val TAG = "PartnerImageLoader"

    /**
     * Returns at once; the caller gets no result or completion signal, only log lines. Rows are
     * handled one after another, so each download blocks the IO thread before the next row is
     * read.
     */
    fun loadImagesAboutApps() {
        Completable.create { emitter ->
            val c: Cursor? = DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                    .query("partnerapps", null, null, null, null, null, null)
            // use closes the cursor when the block ends, also when a column lookup or download
            // throws. A null cursor is passed through, and the null check below skips the loop.
            c.use {
                if (it != null && it.count > 0) {
                    AppLog.i(TAG,"loadAppIconImageFromUrl")
                    it.moveToFirst()
                    do {
                        // Rows with a non-zero data_state still need their images loaded
                        val dataState: Int = it.getInt(it.getColumnIndexOrThrow("data_state"))
                        if (dataState != 0) {
                            val partnerId: String? = it.getString(it.getColumnIndexOrThrow("partner_id"))
                            val appIconUrl = it.getString(it.getColumnIndexOrThrow("app_icon_url"))
                            val biUrl: String? = it.getString(it.getColumnIndexOrThrow("bi_url"))

                            val contentValues = ContentValues()

                            // The app icon decides the row's outcome. If it fails to load, nothing
                            // is written and data_state stays non-zero, so the next call retries
                            // the whole row.
                            val appIconImage: Bitmap? = FaviconLoader.getBitmapFromURL(appIconUrl)
                            if (appIconImage != null) {
                                AppLog.d(TAG, "loadIconUrl : " + partnerId + " , " + appIconUrl)
                                contentValues.put("app_icon_image", FaviconLoader.getBytesFromBitmap(appIconImage))
                            }
                            if (appIconImage != null) {
                                // The BI image is optional: a null or empty bi_url, or a failed
                                // download, just leaves bi_image out of the update while the row
                                // is still marked done.
                                if (biUrl != null && biUrl.isNotEmpty()) {
                                    val biImage: Bitmap? = FaviconLoader.getBitmapFromURL(biUrl)
                                    if (biImage != null) {
                                        AppLog.d(TAG, "loadBIImage : " + partnerId + " , " + biUrl)
                                        contentValues.put("bi_image",
                                                FaviconLoader.getBytesFromBitmap(biImage))
                                    }
                                }
                                // Reset to 0 so later runs skip this row; the update matches on
                                // partner_id, so every row with that id receives the same values.
                                contentValues.put("data_state", 0)
                                DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext()).update(
                                        "partnerapps", contentValues,
                                        "partner_id=?", arrayOf(partnerId))
                            }
                        }
                    } while (it.moveToNext())
                }
            }
            // Reached only when the query and all rows finished without throwing. An exception
            // inside the lambda ends the Completable with an error instead, and the second
            // subscribe callback logs that error as a warning.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .subscribe({ AppLog.i(TAG, "loadImagesAboutApps complete") },
                        { throwable -> AppLog.w(TAG, "loadImagesAboutApps error : $throwable") })
    }

    /**
     * Same flow as loadImagesAboutApps but for partnersites, with favicon_url in place of the app
     * icon and no image required for the row to count as done.
     */
    fun loadImagesAboutSites() {
        Completable.create { emitter ->
            val c: Cursor? = DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                    .query("partnersites", null, null, null, null, null, null)
            c.use {
                if (it != null && it.count > 0) {
                    AppLog.i(TAG, "loadImagesAboutSites")
                    it.moveToFirst()
                    do {
                        val dataState: Int = it.getInt(it.getColumnIndexOrThrow("data_state"))
                        if (dataState != 0) {
                            val partnerId: String? = it.getString(it.getColumnIndexOrThrow("partner_id"))
                            val faviconUrl: String? = it.getString(it.getColumnIndexOrThrow("favicon_url"))
                            val biUrl: String? = it.getString(it.getColumnIndexOrThrow("bi_url"))

                            val contentValues = ContentValues()

                            if (faviconUrl != null && faviconUrl.isNotEmpty()) {
                                val faviconImage: Bitmap? = FaviconLoader.getBitmapFromURL(faviconUrl)
                                if (faviconImage != null) {
                                    AppLog.d(TAG, "loadFaviconImage : " + partnerId + " , " + faviconUrl)
                                    contentValues.put("favicon_image",
                                            FaviconLoader.getBytesFromBitmap(faviconImage))
                                }
                            }

                            if (biUrl != null && biUrl.isNotEmpty()) {
                                val biImage: Bitmap? = FaviconLoader.getBitmapFromURL(biUrl)
                                if (biImage != null) {
                                    AppLog.d(TAG, "loadBIImage : " + partnerId + " , " + biUrl)
                                    contentValues.put("bi_image",
                                            FaviconLoader.getBytesFromBitmap(biImage))
                                }
                            }
                            // Written regardless of the downloads. For example, a row with null
                            // favicon_url and null bi_url gets only data_state = 0 and is not
                            // visited again.
                            contentValues.put("data_state", 0)
                            DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                                    .update("partnersites",
                                            contentValues, "partner_id=?",
                                            arrayOf(partnerId))
                        }
                    } while (it.moveToNext())
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .subscribe({ AppLog.i(TAG, "loadImagesAboutSites complete") },
                        { throwable -> AppLog.w(TAG, "loadImagesAboutSites error : $throwable") })
    }
}
