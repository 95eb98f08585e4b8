package com.samsung.android.samsungpass.passservice.srkmdl.framework

import com.samsung.android.authfw.pass.sdk.operation.SCertificate
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import reactive.flow.n_2
import java.security.cert.X509Certificate

/**
 * Every operation returns its result wrapped in n_2, so a replacement such as
 * CertificateTADataSourceDummy only has to supply values of the same shape.
 */
abstract class CertificateTADataSource {

  abstract fun getCertificate(cf: CertificateUtil.CertificateFilter?): n_2<List<SCertificate>>

  abstract fun issueCertificate(
    refNumber: String,
    authCode: String,
    rpInfo: RpInfo,
    issueCertUrl: String
  ): n_2<Boolean>

  abstract fun sign(appId: String, plainData: ByteArray, certificate: X509Certificate): n_2<String>

  abstract fun deleteCertificate(cf: CertificateUtil.CertificateFilter?): n_2<Boolean>

  abstract fun checkValidate(cf: CertificateUtil.CertificateFilter?, phoneNumber: String?): n_2<Boolean>

  /**
   * The bind and authenticate steps each take a BindAuthModel and yield a BindAuthModel.
   */
  abstract fun prepareBind(bindData: BindAuthModel): n_2<BindAuthModel>

  abstract fun prepareAuthenticate(authData: BindAuthModel): n_2<BindAuthModel>

  abstract fun onAuthSuccess(authData: BindAuthModel): n_2<BindAuthModel>
}
