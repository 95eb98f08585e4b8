/*
 * Supplies canned answers for every certificate data source operation, so the rest of the service
 * can run without real certificate storage. Only getCertificate does real work: on each call it
 * makes a fresh RSA key pair and a self-signed certificate through selfSign. issueCertificate
 * echoes a settable flag, and the bind and auth steps ignore their input and return new models.
 */
package com.samsung.android.samsungpass.passservice.srkmdl.framework

import com.samsung.android.authfw.pass.sdk.operation.SCertificate
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Security
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Date

// Stub data source that answers every request with fixed results
class CertificateTADataSourceDummy : CertificateTADataSource() {

  var appletInstalled = false
  /**
   * issueCertificate returns this value unchanged, so setting it to false lets a caller exercise
   * the failed-issue path.
   */
  var issueCertificateResult = true

  override fun getCertificate(cf: CertificateUtil.CertificateFilter?): io.reactivex.rxjava3.core.Observable<List<SCertificate>> {
    // A new 2048-bit RSA key pair is generated on every call, so each call yields a different key
    // and certificate.
    val rsaKeyGenerator = KeyPairGenerator.getInstance("RSA")
    rsaKeyGenerator.initialize(2048)
    val keyPair = rsaKeyGenerator.generateKeyPair()
    val certificate = selfSign(keyPair, "cn=홍길동-12341234,o=kica")
    val sCert = SCertificate(certificate, byteArrayOf(0))
    return io.reactivex.rxjava3.core.Observable.just(listOf(sCert))
  }

  override fun issueCertificate(
    refNumber: String,
    authCode: String,
    rpInfo: RpInfo,
    issueCertUrl: String
  ): io.reactivex.rxjava3.core.Observable<Boolean> {
    return io.reactivex.rxjava3.core.Observable.just(issueCertificateResult)
  }

  override fun sign(appId: String, plainData: ByteArray, certificate: X509Certificate): io.reactivex.rxjava3.core.Observable<String> {
    // Returns a fixed string whatever the app ID, data or certificate; nothing is actually signed.
    return io.reactivex.rxjava3.core.Observable.just("result")
  }

  override fun deleteCertificate(cf: CertificateUtil.CertificateFilter?): io.reactivex.rxjava3.core.Observable<Boolean> {
    return io.reactivex.rxjava3.core.Observable.just(true)
  }

  override fun checkValidate(cf: CertificateUtil.CertificateFilter?, phoneNumber: String?): io.reactivex.rxjava3.core.Observable<Boolean> {
    return io.reactivex.rxjava3.core.Observable.just(true)
  }

  override fun prepareBind(bindData: BindAuthModel): io.reactivex.rxjava3.core.Observable<BindAuthModel> {
    // The input is ignored, and the result has empty IDs, the default business code and
    // issueCertificate set to true.
    return io.reactivex.rxjava3.core.Observable.just(BindAuthModel("", "", "", "", true))
  }

  override fun prepareAuthenticate(authData: BindAuthModel): io.reactivex.rxjava3.core.Observable<BindAuthModel> {
    return io.reactivex.rxjava3.core.Observable.just(BindAuthModel("", "", "", "", true))
  }

  override fun onAuthSuccess(authData: BindAuthModel): io.reactivex.rxjava3.core.Observable<BindAuthModel> {
    // Same empty model as prepareBind, but here authToken is non-null, unlike in any other model
    // this class returns.
    return io.reactivex.rxjava3.core.Observable.just(BindAuthModel("", "", "", "", true).apply {
      this@apply.authToken = "authToken"
    })
  }

  // Builds a self-signed certificate valid for one year from now
  private fun selfSign(keyPair: KeyPair, subjectDN: String): X509Certificate {
    val provider = BouncyCastleProvider()
    // addProvider leaves the provider list unchanged when a provider with the same name is already
    // installed, so repeated calls do not add duplicates.
    Security.addProvider(provider)
    val startDate = System.currentTimeMillis()
    val startDateTime = Date(startDate)
    val dnName = X500Name(subjectDN)
    // The serial is the start time in milliseconds read as a decimal number, so certificates made
    // in different milliseconds get different serials.
    val certSerialNumber = BigInteger(startDate.toString())
    val calendar = Calendar.getInstance()
    calendar.time = startDateTime
    calendar.add(Calendar.YEAR, 1)
    val endDate = calendar.time
    val signatureAlgorithm = "SHA256WithRSA"
    val contentSigner = JcaContentSignerBuilder(signatureAlgorithm).build(keyPair.private)
    // Passing dnName as both issuer and subject, and signing with the pair's own private key,
    // makes the certificate self-signed.
    val certBuilder = JcaX509v3CertificateBuilder(
      dnName,
      certSerialNumber,
      startDateTime,
      endDate,
      dnName,
      keyPair.public
    )
    // The true argument marks the certificate as a CA.
    val extUtils = BasicConstraints(true)
    // 2.5.29.19 is the basic constraints extension, marked critical
    certBuilder.addExtension(ASN1ObjectIdentifier("2.5.29.19"), true, extUtils)
    return JcaX509CertificateConverter()
      .setProvider(provider)
      .getCertificate(certBuilder.build(contentSigner))
  }
}
