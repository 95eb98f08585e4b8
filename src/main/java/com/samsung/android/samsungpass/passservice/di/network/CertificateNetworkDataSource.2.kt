package com.samsung.android.samsungpass.passservice.di.network

import android.os.Build

import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.di.error.DIError

import java.io.IOException
import java.net.SocketTimeoutException

import rp.a_2

// Results of the retry predicates
const val PREDICATE_FALSE =
    0
/**
 * Each predicate below returns one of these three values; PREDICATE_FALSE means the predicate does
 * not match the error.
 */
const val PREDICATE_RETRY =
    1
const val PREDICATE_RETRY_WITH_REFRESH_TOKEN =
    2

/**
 * SocketTimeoutException is a subclass of IOException, so NETWORK also matches this error.
 */
val TIMEOUT =
    { error: Throwable -> if (error is SocketTimeoutException) PREDICATE_RETRY else PREDICATE_FALSE }

val NETWORK = { error: Throwable -> if (error is IOException) PREDICATE_RETRY else PREDICATE_FALSE }

val SERVICE_UNAVAILABLE =
    { error: Throwable -> if (error is DIError && error.errorCode == 503) PREDICATE_RETRY else PREDICATE_FALSE }

/**
 * Only DIError code 19008 maps to the refresh-token result; every other code gives
 * PREDICATE_FALSE.
 */
val BAD_ACCESS_TOKEN_ERROR =
    { error: Throwable -> if (error is DIError && error.errorCode == 19008) PREDICATE_RETRY_WITH_REFRESH_TOKEN else PREDICATE_FALSE }

const val CONNECTION_TIMEOUT = 30L
const val READ_TIMEOUT = 30L
const val WRITE_TIMEOUT = 30L

const val MAX_RETRIES = 3L
const val DEFAULT_INTERVAL = 1L

val USER_AGENT_VALUE = Build.MODEL + "; " + Build.ID + "." + Build.VERSION.INCREMENTAL +
        "; SamsungPass=15.3.00.9; " +
        "android sdk=" + Build.VERSION.SDK_INT + ", sw=" + Build.VERSION.RELEASE

// Only logs request/response boundary lines and the request and event id headers
val LOGGER =
    a_2.b_2 { message -> if (message != null && Regex("(--)|(x-sc-request-id)|(x-sc-event-id)").containsMatchIn(message)) PSLog.i(TAG, message) }

/**
 * LOGGER is initialized before TAG, but its lambda reads TAG only when a line is logged, so TAG is
 * set by then.
 */
val TAG = CertificateNetworkDataSource::class.java.simpleName

/**
 * Each predicate returns PREDICATE_FALSE for errors it does not recognize.
 */
val retryPredicate = ArrayList<(Throwable) -> Int>().apply {
    add(TIMEOUT)
    add(NETWORK)
    add(SERVICE_UNAVAILABLE)
    add(BAD_ACCESS_TOKEN_ERROR)
}
