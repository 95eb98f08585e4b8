/*
 * Plain compile-time constants for certificate handling: a caching period, a result code,
 * certificate status codes and progress step numbers.
 */
package com.samsung.android.samsungpass.certificate.constants

object CertificateConstants {
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one full day.
     */
    const val SERIAL_CACHING_TIME_24_HOUR = 86400000
    const val CI_RESULT_OK = "0000"

    const val CERTIFICATE_NOT_EXIST = -1
    const val CERTIFICATE_VALID = 0
    const val CERTIFICATE_EXPIRED = 1
    const val CERTIFICATE_INVALID = 2

    const val CERTIFICATE_UPDATE_NEED = 3
    const val CERTIFICATE_SUB_SIM_SELECTED = 4

    const val STEP_START = 0
    const val STEP_KICA_TOKEN_CREATED = 1
    const val STEP_FINISH = 2
}
