package com.samsung.android.samsungpass.settings.pki

import android.graphics.Bitmap
import reactive.flow.n_2

interface PkiDataRepository {
    fun unregister()
    fun isAvailable(): Boolean

    fun requestProductList(modelCodes: Array<String>)

    fun subscribeReceiver(): n_2<Boolean>

    /**
     * Emits the model's marketing name and decoded image, or an error when the model is not
     * cached.
     */
    fun subscribeProductData(modelCode: String, imageSize: String = PkiConstants.SMALL_IMAGE): n_2<Pair<String, Bitmap?>>
}
