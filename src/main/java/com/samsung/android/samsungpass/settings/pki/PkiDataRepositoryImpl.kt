/*
 * Keeps an in-memory map of product data keyed by model code. The map is filled from a stored list
 * and from products pushed by PkiDataSource, and each entry is turned into a name and bitmap pair
 * for callers. Broadcasts seen by PkiDataSource are passed on as true through a subject.
 * requestProductList should run before subscribeProductData so that the map is seeded. unregister
 * writes the map back to storage and stops both subscriptions.
 */
package com.samsung.android.samsungpass.settings.pki

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.settings.pki.datasource.PkiDataSource
import com.samsung.android.samsungpass.settings.pki.datasource.ProductDataSource
import com.samsung.android.samsungpass.settings.pki.model.ProductData

import javax.inject.Inject

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.subjects.PublishSubject

import io.reactivex.rxjava3.disposables.CompositeDisposable

class PkiDataRepositoryImpl @Inject constructor() : PkiDataRepository {

    companion object {
        const val TAG = "PkiDataRepository"
    }

    private val pkiDataSource = PkiDataSource

    private val broadcastSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val cacheMap: HashMap<String, ProductData> = HashMap()
    private val compositeDisposable: CompositeDisposable

    @Inject
    lateinit var productDataSource: ProductDataSource

    init {
        compositeDisposable = CompositeDisposable().apply {
            // product data cache
            pkiDataSource.subscribeProduct().subscribe {
                // Locked because callers read and fill the same map from their own threads; a
                // newer entry with the same model code replaces the old one.
                synchronized(cacheMap) { cacheMap[it.modelCode] = it }
            }.run { add(this) }

            // broadcast receiver
            pkiDataSource.subscribeBroadcastReceive().subscribe {
                broadcastSubject.onNext(true)
            }.run { add(this) }
        }
    }

    private fun getPair(productData: ProductData): Pair<String, Bitmap?> {
        val image = productData.marketingImage?.run { BitmapFactory.decodeByteArray(this, 0, this.size) }
        return Pair(productData.marketingName ?: "", image)
    }

    override fun isAvailable(): Boolean {
        return pkiDataSource.isAvailable()
    }

    override fun requestProductList(modelCodes: Array<String>) {
        synchronized(cacheMap) {
            // The stored list is loaded only while the map is empty, so if any pushed product
            // arrived first, the stored list is skipped entirely.
            if (cacheMap.isEmpty()) {
                productDataSource.readList().forEach {
                    cacheMap[it.modelCode] = it
                }
            }
        }

        pkiDataSource.requestProductList(modelCodes)
    }

    override fun subscribeReceiver(): Observable<Boolean> {
        return broadcastSubject
    }

    /**
     * imageSize is not used; the answer comes only from the map, so an unknown code gives an error
     * at once rather than waiting for a later push.
     */
    override fun subscribeProductData(modelCode: String, imageSize: String): Observable<Pair<String, Bitmap?>> {
        val cache = synchronized(cacheMap) { cacheMap[modelCode] }
        return if (cache != null) {
            Observable.just(cache.run { getPair(this) })
        } else Observable.error(Throwable("cannot get ${modelCode} product info"))
    }

    override fun unregister() {
        AppLog.i(TAG, "unregister")
        // Values are copied under the lock, then written to storage outside it.
        synchronized(cacheMap) { cacheMap.values.toList() }.also {
            productDataSource.insertList(it)
        }
        compositeDisposable.clear()
        PkiDataSource.unregister()
    }
}
