/*
 * Gathers the constant values shared by the digital ID code: HTTP header names, service and status
 * identifiers, type codes, shared-preference keys, agreement keys, URI path segments and query
 * parameter names. Only values are defined here, and callers decide how to combine them.
 * TYPE_CERTIFICATE and TYPE_MDL are the only values the DigitalIdType annotation allows, so
 * renaming either changes what that annotation accepts.
 */
package com.samsung.android.samsungpass.passservice.di.constants

object DIConstants {
    // HTTP headers
    const val HEADER_X_SPASS_MEID = "x-spass-meid"
    /**
     * The meid, di-provider, app-cert-hash and event-id headers exist both with the x-spass-
     * prefix and with an x-sc- counterpart below.
     */
    const val HEADER_X_SPASS_DI_PROVIDER = "x-spass-di-provider"
    const val HEADER_X_SPASS_DI_APP_CERT_HASH = "x-spass-di-app-cert-hash"
    const val HEADER_X_SPASS_EVENT_ID = "x-spass-event-id"
    /**
     * Several x-sc- headers, such as did, dvc-id, uid, request-id, app-id and access-token, have
     * no x-spass- counterpart.
     */
    const val HEADER_X_SC_DID = "x-sc-did"
    const val HEADER_X_SC_DVC_ID = "x-sc-dvc-id"
    const val HEADER_X_SC_UID = "x-sc-uid"
    const val HEADER_X_SC_MEID = "x-sc-meid"
    const val HEADER_X_SC_DI_PROVIDER = "x-sc-di-provider"
    const val HEADER_X_SC_DI_APP_CERT_HASH = "x-sc-di-app-cert-hash"
    const val HEADER_X_SC_EVENT_ID = "x-sc-event-id"
    const val HEADER_X_SC_REQUEST_ID = "x-sc-request-id"
    const val HEADER_X_SC_APP_ID = "x-sc-app-id"
    const val HEADER_X_SC_ACCESS_TOKEN = "x-sc-access-token"

    const val HEADER_USER_AGENT        = "User-Agent"
    /**
     * HTTP header names are case-insensitive, so the lowercase "type" here still matches
     * Content-Type.
     */
    const val HEADER_CONTENT_TYPE      = "Content-type"

    // DI services
    const val DIGITAL_ID_SERVICE_NAME = "Samsung_Pass"
    const val SERVICE_BIZ_CODE = "000"

    // Event status
    const val EVENT_STATUS_DONE = "DONE"

    // Status
    const val DIGITAL_ID_STATUS_ACTIVE = "ACTIVE"
    const val DIGITAL_ID_STATUS_INACTIVE = "INACTIVE"
    const val DIGITAL_ID_STATUS_DISCARDED = "DISCARDED"
    const val DIGITAL_ID_STATUS_DEACTIVATED = "DEACTIVATED"

    // Digital ID types
    const val TYPE_CERTIFICATE = "CERT"
    /**
     * These two strings are the values listed in the DigitalIdType annotation.
     */
    const val TYPE_MDL = "MDL"

    // shared preference keys
    const val SP_KEY_CERTIFICATION_EXIST = "key_certificate_exist"
    const val SP_KEY_CERTIFICATE_PUSH_DATA_EXIST = "certificate_push_exist"
    const val SP_KEY_CERTIFICATE_MEID = "certificate_meid"
    const val SP_KEY_CERTIFICATE_URL = "certificate_url"
    const val SP_KEY_SCLOUD_DEVICE_ID = "scloud_dvcId"
    const val SP_KEY_PROVIDER_ID = "provider_id"
    const val SP_KEY_PROVIDER_OBJECT = "provider_object"
    const val SP_KEY_SPASS_APP_ID = "spass_app_id"
    /**
     * Both keys join a base key, "_" and TYPE_CERTIFICATE, for example "provider_id" + "_" +
     * "CERT" = "provider_id_CERT".
     */
    const val SP_KEY_PROVIDER_CERTIFICATION_ID = "provider_id_CERT"
    const val SP_KEY_SPASS_APP_ID_CERTIFICATION = "spass_app_id_CERT"
    const val SP_KEY_CERTIFICATE_UPDATE_NEEDED_POPUP = "key_update_needed_popup"
    const val SP_KEY_FINGERPRINT_RESET = "key_fingerprint_reset"

    const val CERT_AGREEMENT_TERMS = "terms"
    const val CERT_AGREEMENT_PRIVACY_POLICY = "privacyPolicy"
    const val CERT_AGREEMENT_CI_POLICY = "ciPolicy"
    const val CERT_AGREEMENT_OFFER_CI_INFO = "offerCiInfo"
    const val CERT_AGREEMENT_OFFER_INFO = "offerInfo"

    /**
     * This is a single organization attribute written in distinguished-name form.
     */
    const val KICA_CERTIFICATE_DN = "o=Korea Information Certificate Authority"
    /**
     * This is an Int, unlike the surrounding string constants.
     */
    const val TRANSFER_PURPOSE_UNKNOWN = 0

    const val DI_TERMS_PDU = "pdu"
    const val DI_TERMS_THIRD_PARTY = "thirdParty"

    /**
     * These codes are strings, so the leading zero is kept.
     */
    const val ANDROID_TELEPHONE_DEVICE = "01"
    const val ANDROID_WIFI_ONLY_DEVICE = "03"

    // PATH URI
    const val PATH_CERTIFICATE = "certificate"
    const val PATH_FAIL = "fail"
    const val PATH_COMPLETE = "complete"
    const val PATH_COMPLETE_OR_FAIL = "completeOrFail"
    const val PATH_TRANSACTION = "transaction"
    const val PATH_PROVIDERS = "providers"
    const val PATH_ISSUE = "issue"
    const val PATH_DISCARD = "discard"
    const val PATH_DATA = "data"
    const val PATH_RESULT = "result"
    const val PATH_SIGN = "sign"
    /**
     * These are full multi-segment paths that already contain "di" and "v1", unlike the single
     * segments PATH_DI and PATH_V1.
     */
    const val PATH_DEVICE = "di/v1/device"
    const val PATH_CERT = "di/v1/cert"
    const val PATH_DI = "di"
    const val PATH_CERT_EVENT = "event"
    const val PATH_MEID = "meid"
    const val PATH_V1 = "v1"

    /**
     * Both values contain slashes, so they are appended as several segments.
     */
    const val PATH_TRANSFER_SESSION_REFRESH = "transfer/session/refresh"
    const val PATH_AGREEMENT = "terms/v1/agreements"

    // Query parameters
    const val QUERY_AUTH_TOKEN = "authToken"

    const val QUERY_COUNTRY = "country"
    const val QUERY_COUNTRY_CODE = "countryCode"

    const val QUERY_TYPE = "type"

    // Push data
    const val DI_PUSH_EVENT_ID = "event_id"
}
