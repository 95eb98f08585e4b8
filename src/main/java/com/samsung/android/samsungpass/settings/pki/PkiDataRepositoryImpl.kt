package com.samsung.android.samsungpass.settings.pki

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.settings.pki.datasource.PkiDataSource
import com.samsung.android.samsungpass.settings.pki.datasource.ProductDataSource
import com.samsung.android.samsungpass.settings.pki.model.ProductData

import javax.inject.Inject

import reactive.flow.n_2

import zk.b_2

import ek.a_2

class PkiDataRepositoryImpl @Inject constructor() : PkiDataRepository {

    companion object {
        const val TAG = "PkiDataRepository"
    }

    private val pkiDataSource = PkiDataSource

    private val broadcastSubject: b_2<Boolean> = b_2.S0()
    private val cacheMap: HashMap<String, ProductData> = HashMap()
    private val compositeDisposable: a_2

    @Inject
    lateinit var productDataSource: ProductDataSource

    init {
        compositeDisposable = a_2().apply {
            // product data cache
            pkiDataSource.subscribeProduct().w0 {
                // A later entry for the same model code replaces the cached one.
                cacheMap[it.modelCode] = it
            }.run { a(this) }

            // broadcast receiver
            pkiDataSource.subscribeBroadcastReceive().w0 {
                broadcastSubject.f(true)
            }.run { a(this) }
        }
    }

    private fun getPair(productData: ProductData): Pair<String, Bitmap?> {
        // No image bytes gives a null bitmap, and a missing name becomes an empty string.
        val image = productData.marketingImage?.run { BitmapFactory.decodeByteArray(this, 0, this.size) }
        return Pair(productData.marketingName ?: "", image)
    }

    override fun isAvailable(): Boolean {
        return pkiDataSource.isAvailable()
    }

    override fun requestProductList(modelCodes: Array<String>) {
        // Stored entries load only into an empty cache, so they never replace data already
        // received in memory.
        if (cacheMap.isEmpty()) {
            productDataSource.readList().forEach {
                cacheMap[it.modelCode] = it
            }
        }

        pkiDataSource.requestProductList(modelCodes)
    }

    override fun subscribeReceiver(): n_2<Boolean> {
        return broadcastSubject
    }

    override fun subscribeProductData(modelCode: String, imageSize: String): n_2<Pair<String, Bitmap?>> {
        // Answers only from the cache. An unknown model code produces an error rather than an
        // empty result.
        return if (cacheMap.containsKey(modelCode)) {
            val cache = cacheMap[modelCode]
            n_2.g0(cache?.run { getPair(this) })
        } else n_2.O(Throwable("cannot get ${modelCode} product info"))
    }

    override fun unregister() {
        AppLog.i(TAG, "unregister")
        // The cache is persisted before the subscriptions are disposed, so a later
        // requestProductList can reload it.
        cacheMap.values.also {
            productDataSource.insertList(it.toList())
        }
        compositeDisposable.f()
        PkiDataSource.unregister()
    }
}
