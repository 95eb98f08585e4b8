/*
 * Declares the quick access detail screen's streams: sign-in and private-info count arrays, a
 * certificate status triple and certificate push events, plus a call that starts observing the
 * database.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import io.reactivex.rxjava3.core.Observable

interface QuickAccessDetailViewModel {
    fun startObserveDbChange()
    fun signInfoCount(): Observable<Array<Int>>
    fun privateInfoCount(): Observable<Array<Int>>
    fun certificateStatus(): Observable<Triple<Int, String, Boolean>>
    fun observeCertificatePush(): Observable<CertificatePushModel>
}
