/*
 * Holds top-level keys and codes for driver-licence storage, intent extras and requests; JvmName
 * exposes them to Java as DriverLicenseConstants.
 */
@file:JvmName("DriverLicenseConstants")

package com.samsung.android.samsungpass.constants

const val SP_KEY_DRIVER_LICENSE_EXPIRE_DATE = "driver_license_expire_date"
const val SP_KEY_DRIVER_LICENSE_EXIST = "driver_license_exist"
const val SP_KEY_DRIVER_LICENSE_NOTIFICATION = "driver_license_notification"

/**
 * Used with DATE_REGEX_RESULT in replace: "12345678" becomes "1234-56-78"; with no anchors, any
 * run of eight digits inside a longer string is rewritten.
 */
val DATE_REGEX = "(\\d{4})(\\d{2})(\\d{2})".toRegex()
const val DATE_REGEX_RESULT = "$1-$2-$3"

const val EXTRA_DETAIL_TYPE = "extra_qr_type"
const val EXTRA_TYPE_QR = 0
const val EXTRA_TYPE_DETAIL = 1

const val EXTRA_USER_CONSENT_STATE = "extra_user_consent_state"

const val EXTRA_DRIVER_LICENSE_MODEL = "driver_license_model"

const val REQUEST_CODE_REGISTER_NEW_DRIVER_LICENSE = 10009
