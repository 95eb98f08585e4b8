/*
 * Reads key models from a content provider as JSON strings. getLatestCardList runs queryCardList
 * inside a Single composed with RxUtils.asyncSingle and turns its null result into an error;
 * queryCardList calls the provider and parses each returned string into a KeyModel with Gson.
 */
package com.samsung.android.samsungpass.digitalkey

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import androidx.annotation.VisibleForTesting
import io.reactivex.rxjava3.core.Single

class DigitalKeyCardContentResolver(private val context: Context) {
    fun getLatestCardList(): Single<List<KeyModel>> {
        return Single.just("content://com.samsung.android.digitalkey.maincardinfo/digital_key_main_card_table").map {
            // error() throws IllegalStateException inside map, so a null result fails the Single
            // rather than emitting a value.
            queryCardList(uri = it) ?: error("There are no digital key.")
        }.compose(RxUtils.asyncSingle())
    }

    @VisibleForTesting
    fun queryCardList(uri : String): List<KeyModel>? {
        val cardList = ArrayList<KeyModel>()
        // The constant is both the method name passed to call and the bundle key read below.
        val result = context.contentResolver.call(Uri.parse(uri), EXTRA_KEY_MODEL_LIST, null, null)

        if (result == null) {
            AppLog.e(TAG, "There are no digital key.")
            return null
        }

        val keyModelType = object : TypeToken<KeyModel>() {}.type
        val gson = Gson()

        // A bundle without the key model list counts as no result
        result.getStringArrayList(EXTRA_KEY_MODEL_LIST)?.let {
            for (key in it) {
                AppLog.i(TAG, "key : $key")
                // Gson throws on a malformed entry, failing the whole query instead of skipping
                // that entry.
                gson.fromJson<KeyModel>(key, keyModelType).let { keyModel -> cardList.add(keyModel) }
            }
        } ?: return null
        return cardList
    }

    companion object {
        private const val TAG = "DigitalKeyCardContentsResolver"
        private const val EXTRA_KEY_MODEL_LIST = "extra_keyModel_List"
        private const val DK_PROVIDER_URI =
            "content://com.samsung.android.digitalkey.maincardinfo/digital_key_main_card_table"
        const val EXTRA_KEY_ID = "extra_keyId"
    }
}
