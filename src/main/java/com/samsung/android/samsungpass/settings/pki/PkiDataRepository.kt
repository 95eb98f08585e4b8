/*
 * Contract for getting product names and images by model code, and for learning when a product
 * update broadcast has arrived.
 */
package com.samsung.android.samsungpass.settings.pki

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Observable

interface PkiDataRepository {
    fun unregister()
    fun isAvailable(): Boolean

    fun requestProductList(modelCodes: Array<String>)

    fun subscribeReceiver(): Observable<Boolean>

    fun subscribeProductData(modelCode: String, imageSize: String = PkiConstants.SMALL_IMAGE): Observable<Pair<String, Bitmap?>>
}
