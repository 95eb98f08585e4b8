/*
 * Implements every network call of CertificateNetworkDataSource by returning fixed values built in
 * code, so no request leaves the device. Each method wraps its result in Observable.just, or in
 * Observable.error on the failure paths, and the result is built when the method is called, not
 * when it is subscribed. Arguments are mostly ignored; only the meid of requestGetDigitalId and
 * the providerId of getDICertificate change the outcome. The one piece of state is the public
 * issueTransactionComplete flag, which callers can flip between calls to make
 * issueTransactionComplete succeed or fail.
 */
package com.samsung.android.samsungpass.passservice.di.network

import com.google.gson.Gson
import com.samsung.android.samsungpass.passservice.db.certificate.CertificateRequestContent
import com.samsung.android.samsungpass.passservice.di.error.DIError
import com.samsung.android.samsungpass.passservice.di.model.AgreementResponse
import com.samsung.android.samsungpass.passservice.di.model.DefaultDiResponse
import com.samsung.android.samsungpass.passservice.di.model.DigitalIdExtraInfo
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventRequest
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventResponse
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse
import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteResponse
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartResponse
import com.samsung.android.samsungpass.passservice.di.model.KiCAAuthToken
import com.samsung.android.samsungpass.passservice.di.model.ProviderResponse
import com.samsung.android.samsungpass.passservice.di.model.RefreshSessionTokenRequest
import com.samsung.android.samsungpass.passservice.di.model.RefreshSessionTokenResponse
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscard
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscardWithToken
import com.samsung.android.samsungpass.passservice.di.model.SetAgreement
import com.samsung.android.samsungpass.passservice.di.model.SignDataResponse
import com.samsung.android.samsungpass.passservice.di.model.SignResultRequest
import java.util.UUID
import io.reactivex.rxjava3.core.Observable

/**
 * Holds no state besides the issueTransactionComplete flag, so delete, discard and agreement calls
 * leave later lookups unchanged; for example, deleteDigitalId followed by requestGetDigitalId with
 * meid "2" still reports ACTIVE.
 */
class CertificateNetworkDataSourceDummy : CertificateNetworkDataSource() {

    /**
     * The lambda builds a new empty map on each call, so a caller that adds headers to the map it
     * gets does not affect the map any other caller gets.
     */
    override val passHeader: () -> (HashMap<String, String>) = { HashMap() }

    /**
     * Status comes only from meid: "0" gives DEACTIVATED, "1" DISCARDED, "2" ACTIVE, and anything
     * else, including "" or "3", gives INACTIVE. The providerId and meid are echoed back unchanged
     * in the response.
     */
    override fun requestGetDigitalId(providerId: String, meid: String): Observable<GetDigitalIdResponse> {
        return Observable.just(
            GetDigitalIdResponse(
                meid,
                providerId,
                when (meid) {
                    "0" -> "DEACTIVATED"
                    "1" -> "DISCARDED"
                    "2" -> "ACTIVE"
                    else -> "INACTIVE"
                },
                DigitalIdExtraInfo(1000L)
            )
        )
    }

    /**
     * Ignores type and countryCode, so every call returns the same provider parsed from the JSON
     * literal. A new Gson is built each call; a parse failure would throw from this method rather
     * than reach the subscriber as onError.
     */
    override fun getProvider(type: String, countryCode: String): Observable<ProviderResponse> {
        return Observable.just(
            Gson().fromJson(
                "{\"providerId\":\"ToULfxnrQb\",\"countryCode\":\"KR\",\"type\":\"CERT\"," +
                        "\"spassAppId\":\"SPASS_APP_ID_PLACEHOLDER\"," +
                        "\"termsType\":{\"pdu\":\"PDU_CERT\",\"thirdParty\":\"THIRD_PARTY_CERT\"}}",
                ProviderResponse::class.java
            )
        )
    }

    /**
     * Body, providerId and meid are not read; the default response is returned for any input.
     */
    override fun requestToDiscard(providerId: String, meid: String, body: RequestToDiscard): Observable<DefaultDiResponse> {
        return Observable.just(DefaultDiResponse())
    }

    /**
     * Same as requestToDiscard: the token-carrying body is not read and a default response is
     * returned.
     */
    override fun requestToDiscardWithToken(
        providerId: String, meid: String, body: RequestToDiscardWithToken
    ): Observable<DefaultDiResponse> {
        return Observable.just(DefaultDiResponse())
    }

    override fun issueTransactionComplete(
        providerId: String,
        meid: String,
        eventId: String,
        body: IssueTransactionCompleteRequest
    ): Observable<IssueTransactionCompleteResponse> {
        // The outcome depends only on the mutable issueTransactionComplete property, not on the
        // arguments. When it is true, the response carries a fresh random UUID and the status
        // "DONE". When it is false, DIError(-50000, "") is handed to Observable.error instead.
        return if (issueTransactionComplete) {
            // The UUID is generated once per call, so resubscribing to the same Observable replays
            // the same id, while each new call yields a different one.
            Observable.just(
                IssueTransactionCompleteResponse(
                    UUID.randomUUID().toString(),
                    "eventType",
                    "DONE"
                )
            )
        } else {
            // Emits no item; subscribers receive only the DIError through onError.
            Observable.error<IssueTransactionCompleteResponse>(DIError(-50000, ""))
        }
    }

    /**
     * Read at the moment issueTransactionComplete is called, so setting it after the Observable
     * has been created does not change that Observable's outcome.
     */
    var issueTransactionComplete: Boolean = true

    override fun issueTransactionStart(
        providerId: String,
        body: IssueTransactionStartRequest
    ): Observable<IssueTransactionStartResponse> {
        // All fields are fixed literals except the third, which is a random UUID made on each
        // call; providerId and body are not read.
        return Observable.just(
            IssueTransactionStartResponse(
                "refNum",
                "authCode",
                UUID.randomUUID().toString(),
                "eventType",
                "meid",
                "issueCertUrl"
            )
        )
    }

    /**
     * Only an empty providerId fails. A blank id such as " " is not empty and takes the success
     * path.
     */
    override fun getDICertificate(providerId: String): Observable<GetCertificateResponse> {
        return if (providerId.isEmpty()) {
            // The error is built eagerly and delivered through onError with code -10000.
            Observable.error(DIError(-10000, "provider id is null"))
        } else Observable.just(
            Gson().fromJson(
                "{\"certificate\":\"MIIFjDCCA3SgAwIBAgIEKpP3UjANBgkqhkiG9w0BAQsFADB/MQswCQYDVQQGEwJLUjEOMAwGA1UEBxMFU3V3b24xHDAaBgNVB" +
                        "AoTE1NhbXN1bmcgRWxlY3Ryb25pY3MxJTAjBgNVBAsTHENsb3VkIFNlcnZpY2UgUGxhdGZvcm0gR3JvdXAxGzAZBgNVBAMTEl" +
                        "NhbXN1bmcgRGlnaXRhbCBJRDAeFw0yMDEyMTQxNTAwMDBaFw0yMTEyMTUxNDU5NTlaMH8xCzAJBgNVBAYTAktSMQ4wDAYDVQQ" +
                        "HEwVTdXdvbjEcMBoGA1UEChMTU2Ftc3VuZyBFbGVjdHJvbmljczElMCMGA1UECxMcQ2xvdWQgU2VydmljZSBQbGF0Zm9ybSBH" +
                        "cm91cDEbMBkGA1UEAxMSU2Ftc3VuZyBEaWdpdGFsIElEMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA2NrFF6gB" +
                        "1DuOtHqgS1+0bAW0f1A7/g3ELSdbkz3O8MPUt7evL9/h+zMqBDS6Fh9jhsaF/h3WrJblVYTPYtCB6wKXkHs57u5p/BsrD2KS" +
                        "lcIU6pc/SY0J3T0LOfmT4CB0spX+uhsoLCcPXqnaI/dYBRgQZLlTzEupWO4QeguFAbxcbiGFSbnqEjDsPoHIHW4Ds/1jI+HR" +
                        "fXCE/u+AjAnKPPOUI5uIhi1VnXzPWXBbCy8y1PRhvDd/rOrzZ6P2IQcNxP09jDNv3Gn+QPDVmomlBussKmQAErJfK7U5PzRZ" +
                        "7Inyq5uM7z3sdo4iY1JjLcgRYEcxpQbwfm7Iz2dRz5teGPN6DjOlHTrirF++ypmeVh8yB6jzHCfKOArDoxcWaYdHHXdTYcTI" +
                        "9iSrv6x5woKWvGPOWI1VKCN9Ge8ruFZWjvmxBV8bk3DoKxL1p+7KzOy96YHr4p20qvg4mrdyueeYfHpxk5+61UebMGc1B4hv" +
                        "VnGLLykWUWegHHU8LLgF1ugmfwfU1/He0CZnILW2h749yi8TMag3d3Nw7J0FYw3ELAqhyvgGiPSXIk7KJq4StxsLU9Q+FXhH" +
                        "lPJTm5zO+SP8crjRsaadAzsRXP/S/xD+lRJ8ZtW/kZyeM9Gf2gmFIvHwDS8F6eZbW/JruKIMAXbOCAzwnbAFIT33xO5M+GCiN" +
                        "S0CAwEAAaMQMA4wDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAgEAh+QWT9wWTIiIigyoiQAUqqrDtU9bktH0ppul" +
                        "qAyhGC3Efogjm50haljKD4h1r3naP8iJ4TOmE2lDOiD1U/73dbgV1nAgglbNyl9E7f4Ij+9MJkAJGxROmNu8q4406iydGcK0" +
                        "3C8m7P/yFfSR41H+Qy+V1US37Pa/zKUDAgkC7o8HG7J/DueG6GTt/5fDskH03L2YEKjszreJTV7PR0l6bvxFgUHV9oi3+apv" +
                        "zAEXxzZ9vrtYv958/kgASUkZhwSKfnuyeOtHFDqmFMj+YaGzhYfllnFbof2PdqtEOMTtYw+KhRIJ7Zh4YW7iRJ1kiOGVrbiQ" +
                        "JCMdWTlAxtveaefUPYbx/PzPnIOrG4S0CRcTeMl/0EBW8PMGDaauhuvwFVYlBaBBazardamKA5xchhOnrYDBq/sEQ9iGtpWq" +
                        "pLD6rBifmnYZnewDbZY7aP/ySkra3rgzkBOSUOGDxtOybqp23rIeHivrF8KIV6tglEypd9s8Hu4yAuydzlYnPQuW8X1rbgnA" +
                        "9mVUkfZOrQoH02ZJuG2MQcjIkw0sfh+StIvoINbOy8dYEBDvBUXuBjJODrr0oB1d4nbCL2B+UNdg+d3KJNniqZfMJzGtAQCR" +
                        "BzcNgELuNmZqeDhUpAsxX9nzLHpXBWGWRe5rdIpImKwr0gedqJZdyZwCDP3QvYwLQohTFAc=" +
                        "\"}",
                GetCertificateResponse::class.java
            )
        )
    }

    /**
     * Returns fixed event strings and a default CertificateRequestContent no matter which
     * providerId, meid or body is given.
     */
    override fun getDICertificateEvent(
        providerId: String,
        meid: String,
        body: GetCertificateEventRequest
    ): Observable<GetCertificateEventResponse> {
        return Observable.just(
            GetCertificateEventResponse(
                "eventId",
                "eventType",
                CertificateRequestContent()
            )
        )
    }

    override fun refreshSessionToken(
        providerId: String,
        meid: String,
        eventId: String,
        body: RefreshSessionTokenRequest
    ): Observable<RefreshSessionTokenResponse> {
        // Every token field is a fixed literal except the third, which is
        // System.currentTimeMillis() read at call time, so two calls a second apart differ there
        // by about 1000.
        return Observable.just(
            RefreshSessionTokenResponse(
                KiCAAuthToken(
                    "accessToken",
                    "tokenType",
                    System.currentTimeMillis(),
                    "refreshToken",
                    "scope"
                )
            )
        )
    }

    /**
     * None of the arguments, including authToken, is checked; every call succeeds with the same
     * value.
     */
    override fun signData(
        authToken: String,
        providerId: String,
        meid: String,
        eventId: String
    ): Observable<SignDataResponse> {
        // The returned string is constant, so code that compares signatures across calls will see
        // them equal.
        return Observable.just(SignDataResponse("signed_data"))
    }

    /**
     * The body is nullable and is never read, so a null body succeeds exactly like a filled one.
     */
    override fun signResult(
        providerId: String,
        meid: String,
        eventId: String,
        body: SignResultRequest?
    ): Observable<DefaultDiResponse> {
        return Observable.just(DefaultDiResponse())
    }

    /**
     * The list is not read or stored; an empty list succeeds too, and getAgreement is unaffected
     * by it.
     */
    override fun setAgreement(agreementList: List<SetAgreement>): Observable<DefaultDiResponse> {
        return Observable.just(DefaultDiResponse())
    }

    /**
     * The type filter is ignored, including null: every call returns the same four entries with
     * types THIRD_PARTY_CERT, THIRD_PARTY_MDL, PDU_CERT and PDU_MDL, each marked agreed true.
     */
    override fun getAgreement(type: String?): Observable<AgreementResponse> {
        return Observable.just(
            Gson().fromJson(
                "{\"agreements\":[{\"agreed\":true,\"agreedTimestamp\":1612436709383,\"countryCode\":\"KOR\"," +
                        "\"type\":\"THIRD_PARTY_CERT\",\"version\":\"1.00\",\"releasedTimestamp\":1608618905690," +
                        "\"link\":\"https://terms.example/legal/di_cert/1.00/kor/3rdparty.html\"}," +
                        "{\"agreed\":true,\"agreedTimestamp\":1612436801729,\"countryCode\":\"KOR\"," +
                        "\"type\":\"THIRD_PARTY_MDL\",\"version\":\"1.00\",\"releasedTimestamp\":1608618907876," +
                        "\"link\":\"https://terms.example/legal/di_mdl/1.00/kor/3rdparty.html\"}," +
                        "{\"agreed\":true,\"agreedTimestamp\":1612436709384,\"countryCode\":\"KOR\"," +
                        "\"type\":\"PDU_CERT\",\"version\":\"1.00\",\"releasedTimestamp\":1608618905362," +
                        "\"link\":\"https://terms.example/legal/di_cert/1.00/kor/pdu.html\"}," +
                        "{\"agreed\":true,\"agreedTimestamp\":1612436801731,\"countryCode\":\"KOR\"," +
                        "\"type\":\"PDU_MDL\",\"version\":\"1.00\",\"releasedTimestamp\":1608618905838," +
                        "\"link\":\"https://terms.example/legal/di_mdl/1.00/kor/pdu.html\"}]}",
                AgreementResponse::class.java
            )
        )
    }

    /**
     * Nothing is removed; the default response is returned and later calls behave as before.
     */
    override fun deleteDigitalId(providerId: String, meid: String): Observable<DefaultDiResponse> {
        return Observable.just(DefaultDiResponse())
    }
}
