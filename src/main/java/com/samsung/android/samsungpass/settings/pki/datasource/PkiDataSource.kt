/*
 * Fetches product data for device model codes through a PKI client, either one at a time as an
 * Observable or in bulk through shared streams. Every request first passes through getToken, which
 * runs register and then initialize on the client unless a token is already held and the client
 * reports it is available. A single product is resolved inside the client's callback by reading
 * the product back with getProduct. A list request only starts the client. Its results arrive
 * later, when notifyBroadcastReceive reads each model code and pushes it into productList, then
 * signals on broadcastSubject.
 */
package com.samsung.android.samsungpass.settings.pki.datasource

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.settings.pki.model.ProductData
import pki.PkiResult
import scpm.PkiResultFactory
import scpm.ProductPkiClient
import scpm.ResultConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object PkiDataSource {

    const val TAG = "PkiDataSource"
    private const val APP_ID = "YOUR_APP_ID"
    private const val PACKAGE_NAME = "com.samsung.android.samsungpass"

    /**
     * The client is built once, with the application context, when the object is first used. Every
     * method shares it.
     */
    private var sca = ProductPkiClient(SamsungPassApplicationContext.getApplicationContext(), APP_ID)
    /**
     * This flag is set in getToken and cleared only by unregister. On its own it does not skip
     * registration, because isAvailable must also be true.
     */
    private var hasToken = false

    /**
     * A PublishSubject does not replay, so products pushed before a caller subscribes are lost to
     * that caller.
     */
    private var productList: PublishSubject<ProductData> = PublishSubject.create()

    private var broadcastSubject: PublishSubject<Boolean> = PublishSubject.create()

    // Reuses the token while the client is available; otherwise registers and initializes again.
    private fun getToken(): Observable<Boolean> = if (hasToken && isAvailable()) {
        Observable.just(hasToken)
    } else {
        Observable.create<Boolean> { emitter ->
            AppLog.i(TAG, "refreshToken")
            register()
                    .subscribe({
                        emitter.onNext(it)
                        emitter.onComplete()
                    }, { emitter.onError(it) })
        }.flatMap {
            // register emits only true, and a failure skips this step as onError, so hasToken
            // becomes true here.
            hasToken = it
            initialize(hasToken)
        }
    }

    private fun initialize(hasToken: Boolean): Observable<Boolean> {
        val result: PkiResult = sca.initialize(PACKAGE_NAME)
        // Both the token flag and a client result of 1 are needed. Any other result is logged with
        // its message and code and becomes an error.
        return if (hasToken && result.result == 1) {
            Observable.just(true)
        } else {
            AppLog.e(TAG, "PKI initialize - result : ${result.result}, msg : $${result.rmsg}, code : ${result.rcode}")
            Observable.error(Throwable("PKI initialize error"))
        }
    }

    fun isAvailable() = sca.isAvailable()

    private fun register(): Observable<Boolean> {
        val result: PkiResult = sca.register()
        // Only a result of 1 counts as success. Every other value produces an error Observable.
        return if (result.result != 1) {
            AppLog.e(TAG, "register - result : ${result.result}, msg : ${result.rmsg}, code : ${result.rcode}")
            Observable.error(Throwable("PKI register error"))
        } else {
            Observable.just(true)
        }
    }

    fun requestProduct(modelCode: String, imageSize: String = "2"): Observable<ProductData> {
        return Observable.create { emitter ->
            getToken()
                    .compose(RxUtils.fullAsyncObservable()).subscribe({
                        sca.requestProduct(modelCode, imageSize, object : ResultConsumer() {
                            override fun accept(factory: PkiResultFactory?) {
                                // The factory passed to the callback is ignored. The product is
                                // read back from the client by the same model code and image size.
                                val pkiResult = sca.getProduct(modelCode, imageSize)
                                // Info that is null or empty becomes an error, so no empty
                                // ProductData is emitted.
                                if (!pkiResult.productInfo.isNullOrEmpty()) {
                                    emitter.onNext(ProductData(pkiResult))
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(Throwable("cannot get $modelCode product info"))
                                }
                            }
                        })
                    }, {
                        // A token failure is logged and passed on to the subscriber.
                        AppLog.e(TAG, "requestProduct error ${it.message}")
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Returns nothing. Products reach callers only through notifyBroadcastReceive, and token
     * errors are logged and dropped.
     */
    fun requestProductList(modelCodes: Array<String>) {
        getToken()
                .compose(RxUtils.fullAsyncObservable()).subscribe(
                        {
                            sca.requestProductList(modelCodes)
                        },
                        {
                            AppLog.e(TAG, "requestProductList error ${it.message}")
                        }
                )
    }

    fun notifyBroadcastReceive(modelCodes: Array<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (modelCode in modelCodes) {
                val pkiResult = sca.getProduct(modelCode, "2")
                // Only null info is skipped here, whereas requestProduct also rejects empty info.
                if (pkiResult.productInfo != null) {
                    productList.onNext(ProductData(pkiResult))
                }
            }

            // The signal is posted on the main thread after every model code has been read, even
            // if none of them produced data.
            withContext(Dispatchers.Main) {
                broadcastSubject.onNext(true)
            }
        }
    }

    fun subscribeProduct(): Observable<ProductData> {
        return productList
    }

    fun subscribeBroadcastReceive(): Observable<Boolean> {
        return broadcastSubject
    }

    /**
     * Clearing the flag forces the next request to register and initialize again.
     */
    fun unregister() {
        hasToken = false
    }
}
