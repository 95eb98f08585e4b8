/*
 * Declares what a certificate data source must provide: reading, issuing, deleting and validating
 * certificates, and signing data with a certificate. It also declares three steps that each take a
 * BindAuthModel and return one. Each implementation decides how every result is produced, and
 * callers only subscribe to the returned Observable.
 */
package com.samsung.android.samsungpass.passservice.srkmdl.framework

import com.samsung.android.authfw.pass.sdk.operation.SCertificate
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import io.reactivex.rxjava3.core.Observable
import java.security.cert.X509Certificate

/**
 * Every operation returns its result wrapped in Observable, so a replacement such as
 * CertificateTADataSourceDummy only has to supply values of the same shape.
 */
abstract class CertificateTADataSource {

  abstract fun getCertificate(cf: CertificateUtil.CertificateFilter?): Observable<List<SCertificate>>

  abstract fun issueCertificate(
    refNumber: String,
    authCode: String,
    rpInfo: RpInfo,
    issueCertUrl: String
  ): Observable<Boolean>

  abstract fun sign(appId: String, plainData: ByteArray, certificate: X509Certificate): Observable<String>

  abstract fun deleteCertificate(cf: CertificateUtil.CertificateFilter?): Observable<Boolean>

  /**
   * Both the filter and the phone number are nullable, so implementations must handle either one
   * being absent.
   */
  abstract fun checkValidate(cf: CertificateUtil.CertificateFilter?, phoneNumber: String?): Observable<Boolean>

  abstract fun prepareBind(bindData: BindAuthModel): Observable<BindAuthModel>

  abstract fun prepareAuthenticate(authData: BindAuthModel): Observable<BindAuthModel>

  abstract fun onAuthSuccess(authData: BindAuthModel): Observable<BindAuthModel>
}
