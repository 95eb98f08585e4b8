/*
 * Declares one operation: fetching the digital key list as an RxJava Single.
 */
package com.samsung.android.samsungpass.digitalkey

import io.reactivex.rxjava3.core.Single

interface DigitalKeyViewModel {

    fun getDigitalKeyList(): Single<List<KeyModel>>
}
