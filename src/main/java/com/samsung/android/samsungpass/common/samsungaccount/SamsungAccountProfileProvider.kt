/*
 * Reads fields of the device account profile by invoking the getProfile method of another app's
 * content provider, with photo data excluded. Each getter makes its own provider call and reads
 * the returned Bundle. The Bundle holds an isSingleDataEmpty flag and a ContentValues under
 * singleData whose keys are the SingleDataColumn names. The getters return an empty string, never
 * null, when the profile, a field or the ContentValues is missing. The two name getters catch and
 * log any exception, while the birthday and gender getters let failures from the provider call
 * propagate.
 */
package com.samsung.android.samsungpass.common.samsungaccount

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.samsungpass.common.framework.logging.AppLog

object SamsungAccountProfileProvider {
    private const val TAG = "SamsungAccountProfileProvider"
    /**
     * Every getter passes this authority to ContentResolver.call.
     */
    private const val AUTHORITY = "com.samsung.android.mobileservice.profileProvider"

    private val SINGLE_URI = Uri.parse(
        "content://$AUTHORITY/new_profile_single"
    )
    private val MULTI_URI = Uri.parse(
        "content://$AUTHORITY/new_profile_multi"
    )

    private const val PROFILE_IMAGE_FILE_NAME = "IMAGE_FILE_CACHE_PROFILE_PROVIDER"
    private const val PROFILE_IMAGE_FILE_PATH = "SA_Profile"
    private const val PROFILE_IMAGE_AUTHORITY = "com.osp.contentprovider.fileprovider"

    private val URI_FOR_SAVING_PROFILE_IMAGE_FILE = Uri.parse(
        "content://$PROFILE_IMAGE_AUTHORITY/$PROFILE_IMAGE_FILE_PATH/$PROFILE_IMAGE_FILE_NAME"
    )

    /**
     * These are the method name and bundle keys shared with the provider. The excludePhoto extra
     * is set to true on every call, and the other keys are read from the result.
     */
    val IS_SINGLE_DATA_EMPTY = "isSingleDataEmpty"
    val SINGLE_DATA = "singleData"
    val KEY_EXCLUDE_PHOTO = "excludePhoto"
    val GET_PROFILE = "getProfile"

    object Category {
        const val MESSENGER_ACCOUNT = 0
        const val PHONE_NUMBER = 1
        const val EMAIL_ADDRESS = 2
        const val WEB_ADDRESS = 3
        const val EVENT = 4
    }

    /**
     * Appends year, month and day with no separator, and a missing part adds nothing. If the row
     * holds 1990, 05 and 03, the result is 19900503. If the month is missing, the result is
     * 199003. A null bundle, a set empty flag or no singleData gives an empty string.
     */
    fun getProfileBirthday(context: Context): String {
        val profileBundle: Bundle?
        val cv: ContentValues?
        val keys = arrayOf(
            SingleDataColumn.ACCOUNT_YEAR,
            SingleDataColumn.ACCOUNT_MONTH,
            SingleDataColumn.ACCOUNT_DAY
        )
        val extras = Bundle()
        extras.putBoolean(KEY_EXCLUDE_PHOTO, true)
        val sb = StringBuilder()
        // There is no try here, so a SecurityException or a missing provider reaches the caller.
        profileBundle = context.contentResolver.call(AUTHORITY, GET_PROFILE, null, extras)
        // Bundle.getBoolean returns false when the key is absent, so a bundle without the flag is
        // treated as holding data.
        if (profileBundle != null && !profileBundle.getBoolean(IS_SINGLE_DATA_EMPTY)) {
            cv = profileBundle.getParcelable(SINGLE_DATA)
            if (cv != null) {
                for (i in keys.indices) {
                    sb.append(cv.getAsString(keys[i]) ?: "")
                }
            }
        }

        return sb.toString()
    }


    /**
     * Prefers the provider's ready-made display name. Otherwise it joins family name and given
     * name with no space, so "Park" and "Jun" become "ParkJun".
     */
    fun getProfileDisplayFullName(context: Context): String {
        val cr = context.contentResolver
        var name: String? = ""
        var profileBundle: Bundle?
        try {
            val extras = Bundle()
            extras.putBoolean(KEY_EXCLUDE_PHOTO, true)
            profileBundle = cr.call(AUTHORITY, GET_PROFILE, null, extras)
            if (profileBundle != null && !profileBundle.getBoolean(IS_SINGLE_DATA_EMPTY)) {
                // This key is read from the bundle itself, not from the ContentValues. If it is
                // present with a null value, the null is turned into an empty string at the
                // return.
                if (profileBundle.containsKey(SingleDataColumn.EXTRA_INFO_DISPLAY_FULL_NAME)) {
                    name =
                        profileBundle.getString(SingleDataColumn.EXTRA_INFO_DISPLAY_FULL_NAME)
                } else {
                    // If singleData is absent, the !! throws, and the catch below turns that into
                    // an empty string.
                    val cv =
                        profileBundle.getParcelable<ContentValues>(SINGLE_DATA)!!
                    name = (cv.getAsString(SingleDataColumn.ACCOUNT_FAMILY_NAME) ?: "") +
                            (cv.getAsString(SingleDataColumn.ACCOUNT_GIVEN_NAME) ?: "")
                }
            } else {
                name = ""
            }
        } catch (e: Exception) {
            name = ""
            AppLog.e(TAG, "getProfileDisplayFullName exception2 : " + e.message)
        }

        return name ?: ""
    }

    /**
     * isFamilyName selects which single column is read, and keys always has exactly one element. A
     * missing ContentValues or column yields an empty string. Any exception is logged and also
     * yields an empty string.
     */
    fun getProfileFamilyOrGivenName(
        context: Context,
        isFamilyName: Boolean
    ): String {
        val cr = context.contentResolver
        var profileBundle: Bundle?
        var nameField: String? = ""
        val keys = arrayOf<String>(
            if (isFamilyName)
                SingleDataColumn.ACCOUNT_FAMILY_NAME
            else
                SingleDataColumn.ACCOUNT_GIVEN_NAME
        )
        try {
            val extras = Bundle()
            extras.putBoolean(KEY_EXCLUDE_PHOTO, true)
            profileBundle = context.contentResolver.call(AUTHORITY, GET_PROFILE, null, extras)

            if (profileBundle != null && !profileBundle.getBoolean(IS_SINGLE_DATA_EMPTY)) {
                val cv =
                    profileBundle.getParcelable<ContentValues>(SINGLE_DATA)
                nameField = cv?.getAsString(keys[0]) ?: ""
            } else {
                nameField = ""
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "getProfileFamilyOrGivenName - exception2 : " + e.message)
            nameField = ""
        }
        return nameField ?: ""
    }

    /**
     * Returns the raw account_gender string, or an empty string when no profile data exists.
     * Exceptions from the provider call are not caught.
     */
    fun getProfileGender(context: Context): String {
        val profileBundle: Bundle?
        val cv: ContentValues?
        val extras = Bundle()
        extras.putBoolean(KEY_EXCLUDE_PHOTO, true)
        profileBundle = context.contentResolver.call(AUTHORITY, GET_PROFILE, null, extras)
        cv = if (profileBundle != null && !profileBundle.getBoolean(IS_SINGLE_DATA_EMPTY)) {
            profileBundle.getParcelable(SINGLE_DATA)
        } else {
            null
        }
        return cv?.getAsString(SingleDataColumn.ACCOUNT_GENDER) ?: ""
    }

    object Gender {
        const val MALE = "male"
        const val FEMALE = "female"
    }

    /**
     * These are the keys inside the singleData ContentValues. The getters here read only the name,
     * birthday and gender columns. EXTRA_INFO_DISPLAY_FULL_NAME is the exception: it is looked up
     * in the outer Bundle.
     */
    object SingleDataColumn {
        const val LOCALE = "account_locale"

        const val ACCOUNT_GIVEN_NAME = "account_given_name"
        const val ACCOUNT_FAMILY_NAME = "account_family_name"
        const val ACCOUNT_NICKNAME = "account_nickname"
        const val ACCOUNT_VERIFIED = "account_verified"
        const val ACCOUNT_SOURCE = "account_source"
        const val ACCOUNT_YEAR = "account_year"  //DOB
        const val ACCOUNT_MONTH = "account_month" //DOB
        const val ACCOUNT_DAY = "account_day" //DOB
        const val ACCOUNT_GENDER = "account_gender"
        const val ACCOUNT_GENDER_VERIFIED = "account_gender_verified"
        const val ACCOUNT_PHOTO = "account_photo"
        const val ACCOUNT_BIRTHDAY_VERIFIED =
            "birthday_account_verified"
        const val ACCOUNT_BIRTHDAY_SOURCE = "birthday_account_source"
        const val PROFILE_BIRTHDAY_VALUE = "birthday_profile_value"
        const val PROFILE_BIRTHDAY_TYPE = "birthday_profile_type"
        const val PROFILE_BIRTHDAY_SOURCE = "birthday_profile_source"
        const val PROFILE_BIRTHDAY_VERIFIED =
            "birthday_profile_verified"
        const val PROFILE_GIVEN_NAME = "profile_given_name"
        const val PROFILE_FAMILY_NAME = "profile_family_name"
        const val PROFILE_MIDDLE_NAME = "profile_middle_name"
        const val PROFILE_PREFIX_NAME = "profile_prefix_name"
        const val PROFILE_SUFFIX_NAME = "profile_suffix_name"
        const val PROFILE_PHONETIC_GIVEN_NAME =
            "profile_phonetic_given_name"
        const val PROFILE_PHONETIC_FAMILY_NAME =
            "profile_phonetic_family_name"
        const val PROFILE_PHONETIC_MIDDLE_NAME =
            "profile_phonetic_middle_name"
        const val PROFILE_DEPARTMENT = "profile_department"
        const val PROFILE_NOTE = "profile_note"
        const val PROFILE_COMPANY = "profile_company"
        const val PROFILE_TITLE = "profile_title"
        const val PROFILE_STATUS_MESSAGE = "profile_status_message"
        const val PROFILE_VERIFIED = "profile_verified"
        const val PROFILE_SOURCE = "profile_source"
        const val PROFILE_IMAGE_FILE_URI = "profile_image_file_uri"
        const val PROFILE_FILE_CHANGED =
            "profile_image_file_changed"
        const val PROFILE_FILE_NAME = "profile_image_file_name"
        const val CONTACT_PHOTO_BLOB = "contact_photo_blob"
        const val CONTACT_PHOTO_MIME = "contact_photo_mime"
        const val EXTRA_INFO_DISPLAY_FULL_NAME =
            "extra_info_display_full_name"
    }

    object MultiDataColumn {
        const val KEY = "key"
        const val VALUE = "value"
        const val CATEGORY = "category"
        const val TYPE = "type"
        const val LABEL = "label"
        const val CALENDAR_TYPE = "calendar_type"
    }
}
