/*
 * Loads the signed-in account's name, birth date and gender from a profile content provider and
 * emits them as a ProfileUiState. The public getUserProfile passes straight to a Single.create
 * that queries the provider each time it is subscribed. Every path ends in onSuccess and never in
 * onError: a missing or empty cursor and any exception all yield the default ProfileUiState, so
 * callers need no error handler.
 */
package com.samsung.android.samsungpass.common.samsungaccount.repository

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.model.ProfileUiState
import com.samsung.android.sdk.mobileservice.SeMobileServiceSession
import javax.inject.Inject
import io.reactivex.rxjava3.core.Single

class UserProfileRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : UserProfileRepository {

    private var session: SeMobileServiceSession? = null

    companion object {
        private val TAG: String = UserProfileRepositoryImpl::class.java.simpleName
        private val CLIENT_ID: String = SecurityUtil.restoreString("")

        private const val AUTHORITY = "com.samsung.android.mobileservice.profileProvider"
        private const val ACCOUNT_GIVEN_NAME = "account_given_name"
        private const val ACCOUNT_FAMILY_NAME = "account_family_name"
        private const val ACCOUNT_YEAR = "account_year"
        private const val ACCOUNT_MONTH = "account_month"
        private const val ACCOUNT_DAY = "account_day"
        private const val ACCOUNT_GENDER = "account_gender"
    }

    override fun disconnect() {
        session?.disconnect()
    }

    override fun getUserProfile(): Single<ProfileUiState> {
        return getUserProfileByProvider()
    }

    private fun getUserProfileByProvider(): Single<ProfileUiState> =
        Single.create { emitter ->
            var genderToString: String?
            var dayToString: String?
            var monthToString: String?
            var yearToString: String?
            var familyNameToString: String?
            var givenNameToString: String?

            AppLog.i(TAG, "userProfileByProvider")
            // Each subscription queries this single-profile path, and the projection below limits
            // the cursor to the six account columns.
            val uri = Uri.parse("content://$AUTHORITY/new_profile_single")
            // Uses the application-wide context holder, not the injected context, to reach the
            // content resolver.
            val contentResolver =
                SamsungPassApplicationContext.getApplicationContext().contentResolver
            val columns = arrayOf(
                ACCOUNT_GIVEN_NAME,
                ACCOUNT_FAMILY_NAME,
                ACCOUNT_YEAR,
                ACCOUNT_MONTH,
                ACCOUNT_DAY,
                ACCOUNT_GENDER
            )

            try {
                // use closes the cursor after the block runs, including when the cursor is null.
                contentResolver.query(uri, columns, null, null, null).use { cursor ->
                    if (cursor == null || cursor.count == 0 || !cursor.moveToFirst()) {
                        val uiState = ProfileUiState()
                        AppLog.d(TAG, "success $uiState")
                        emitter.onSuccess(uiState)
                    } else {
                        // Only the first row is read. getColumnIndexOrThrow throws if the provider
                        // lacks a column, and the catch below turns that into the default profile.
                        givenNameToString = cursor.getString(
                            cursor.getColumnIndexOrThrow(ACCOUNT_GIVEN_NAME)
                        )
                        familyNameToString = cursor.getString(
                            cursor.getColumnIndexOrThrow(ACCOUNT_FAMILY_NAME)
                        )
                        yearToString = cursor.getString(
                            cursor.getColumnIndexOrThrow(ACCOUNT_YEAR)
                        )
                        monthToString = cursor.getString(
                            cursor.getColumnIndexOrThrow(ACCOUNT_MONTH)
                        )
                        dayToString = cursor.getString(
                            cursor.getColumnIndexOrThrow(ACCOUNT_DAY)
                        )
                        genderToString = cursor.getString(
                            cursor.getColumnIndexOrThrow(ACCOUNT_GENDER)
                        )

                        // Gender is the only field that gets a fallback value when its column is
                        // null; every other column passes through as null.
                        if (genderToString == null) {
                            genderToString = "male"
                        }

                        // The values are passed by position, so a null year, month or day from the
                        // provider replaces the 1980/01/01 defaults with null, unlike the
                        // empty-cursor case.
                        val uiState = ProfileUiState(
                            givenNameToString,
                            familyNameToString,
                            genderToString,
                            yearToString,
                            monthToString,
                            dayToString
                        )
                        AppLog.d(TAG, "query user profile : $uiState")
                        emitter.onSuccess(uiState)
                    }
                }
            } catch (e: Exception) {
                // Any provider failure still emits the default profile.
                emitter.onSuccess(ProfileUiState())
            }
        }
}
