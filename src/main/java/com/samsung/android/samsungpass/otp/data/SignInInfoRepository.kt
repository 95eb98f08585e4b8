/*
 * Reads sign-in rows from the database manager into lists, exposes two live streams of them, and
 * stores OTP data for one row. Each stream registers a content observer on one URI, sends a first
 * snapshot, and re-queries whenever that URI reports a change. The observer is removed when
 * collection ends. A failure in either stream emits one empty list and ends it. saveOtp writes
 * only after the URI passes validation, and logs errors instead of throwing them.
 */
package com.samsung.android.samsungpass.otp.data

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DispatcherProvider
import com.samsung.android.samsungpass.otp.OtpToken
import com.samsung.android.samsungpass.otp.SignInInfo
import com.samsung.android.samsungpass.otp.toSignInInfoItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose

class SignInInfoRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val webSignInDBManager: WebSigninDBManager,
    private val dispatcherProvider: DispatcherProvider
) {

    /**
     * Maps every row of the cursor to a SignInInfo. A null cursor yields an empty list.
     */
    private fun queryAppWebsiteSignInInfo(): List<SignInInfo> = buildList {
        // use closes the cursor even if mapping a row throws.
        webSignInDBManager.queryAppWebsiteSignInInfo()?.use { cursor ->
            cursor.moveToPosition(-1)
            // The rewind above makes this loop start at row 0 even if the cursor was already
            // moved.
            while (cursor.moveToNext()) {
                add(cursor.toSignInInfoItem())
            }
        }
    }

    private fun queryManualSignInInfo(): List<SignInInfo> = buildList {
        webSignInDBManager.queryManualSignInInfo()?.use { cursor ->
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                add(cursor.toSignInInfoItem())
            }
        }
    }

    fun getAppWebSignInInfo(): Flow<List<SignInInfo>> {
        return callbackFlow {
            // onChange runs on the main looper. trySend drops the list rather than suspending if
            // the channel buffer is full.
            val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    trySend(queryAppWebsiteSignInInfo())
                }
            }

            // true also reports changes to URIs below this one.
            context.contentResolver.registerContentObserver(
                DataBaseConst.EASYSIGNIN_URI, true, observer
            )

            // The first snapshot is sent after registering, so a change that happens during the
            // query still triggers a later re-query.
            trySend(queryAppWebsiteSignInInfo())
            // Keeps the producer alive until the collector stops, then unregisters.
            awaitClose {
                context.contentResolver.unregisterContentObserver(observer)
            }
        }.catch {
            AppLog.e(TAG, "Failed to get app/web sign-in info ${it.localizedMessage}")
            emit(emptyList())
        }.flowOn(dispatcherProvider.io)
    }

    fun getManualSignInInfo(): Flow<List<SignInInfo>> {
        return callbackFlow {
            // Watches the same URI as getAppWebSignInInfo, so any change there also re-runs the
            // manual query.
            val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    trySend(queryManualSignInInfo())
                }
            }

            context.contentResolver.registerContentObserver(
                DataBaseConst.EASYSIGNIN_URI, true, observer
            )

            trySend(queryManualSignInInfo())
            awaitClose {
                context.contentResolver.unregisterContentObserver(observer)
            }
        }.catch {
            AppLog.e(TAG, "Failed to get manual sign-in info ${it.localizedMessage}")
            emit(emptyList())
        }.flowOn(dispatcherProvider.io)
    }

    suspend fun saveOtp(id: Long, uriString: String) {
        withContext(dispatcherProvider.io) {
            try {
                // validation check
                val otpToken = OtpToken()
                // require throws IllegalArgumentException, which the catch below only logs, so
                // nothing is inserted.
                require(otpToken.validateTokenUri(uriString)) { "Invalid token uri" }

                val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                webSignInDBManager.insertOtpData(id, gson.toJson(otpToken))
            } catch (e: Exception) {
                // Callers are never told whether the insert succeeded.
                AppLog.e(TAG, "Failed to insert otp data: $e")
            }
        }
    }

    companion object {
        const val TAG = "SignInInfoRepository"
    }
}
