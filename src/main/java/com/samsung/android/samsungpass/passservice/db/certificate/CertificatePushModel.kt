/*
 * Holds one certificate push event and moves it between the push table, Bundles and Parcels. Rows
 * are read through the Cursor constructor. toBundle and the Bundle constructor carry six fields,
 * while the Parcel path carries all eight, so verifiedTime and updateNeed survive only parceling.
 * The JSON in requestContent is parsed once, lazily, into requestContentObject, which isExpired
 * reads together with status.
 */
package com.samsung.android.samsungpass.passservice.db.certificate

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.samsung.android.samsungpass.base.common.logging.LogExtension
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printJson
import com.samsung.android.samsungpass.passservice.common.logging.PSLog

@Keep
data class CertificatePushModel(val svcUserId: String = "",
                                var svcEventId: String = "",
                                var requestContent: String = "",
                                val signTargetTypeCode: String? = null,
                                var senttime: Long = System.currentTimeMillis(),
                                var status: Int = 0,
                                var verifiedTime: Long = 0,
                                var updateNeed: Boolean = false) : Parcelable {
    constructor(eventId: String, certificateRequestContent: String) :
            this(svcEventId = eventId, requestContent = certificateRequestContent)

    /**
     * Expects a cursor positioned on a push row. A null text column becomes an empty string,
     * except signTargetTypeCode, which stays null. updateNeed is always false here.
     */
    @SuppressLint("Range")
    constructor(cursor: Cursor) :
            this(svcUserId = cursor.getString(cursor.getColumnIndex("svcUserId")) ?: "",
                    svcEventId = cursor.getString(cursor.getColumnIndex("svcEventId")) ?: "",
                    requestContent = cursor.getString(cursor.getColumnIndex("requestContent")) ?: "",
                    signTargetTypeCode = cursor.getString(cursor.getColumnIndex("signTargetTypeCode")),
                    senttime = cursor.getLong(cursor.getColumnIndex("senttime")),
                    status = cursor.getInt(cursor.getColumnIndex("status")),
                    verifiedTime = cursor.getLong(cursor.getColumnIndex("verifiedTime")))

    /**
     * A null bundle yields empty strings and zeros. Unlike the primary defaults, a missing
     * signTargetTypeCode becomes an empty string, and senttime becomes 0 rather than the current
     * time.
     */
    constructor(bundle: Bundle?) :
            this(svcUserId = bundle?.getString("svcUserId") ?: "",
                    svcEventId = bundle?.getString("svcEventId") ?: "",
                    requestContent = bundle?.getString("requestContent") ?: "",
                    signTargetTypeCode = bundle?.getString("signTargetTypeCode") ?: "",
                    senttime = bundle?.getLong("senttime") ?: 0,
                    status = bundle?.getInt("status") ?: 0)

    /**
     * Parsed on first access and cached, so later assignments to requestContent are not seen.
     * Malformed JSON or a null parse result falls back to a default CertificateRequestContent
     * instead of throwing.
     */
    val requestContentObject: CertificateRequestContent by lazy {
        val contentObject =
                try {
                    Gson().fromJson(requestContent, CertificateRequestContent::class.java)
                            ?: CertificateRequestContent()
                } catch (e: JsonSyntaxException) {
                    PSLog.w(CertificatePushModel::class.java.simpleName, "requestContent is wrong : $requestContent $e")
                    CertificateRequestContent()
                }
        contentObject.printJson("requestContentObject")
        contentObject
    }

    /**
     * True when status is anything but 0, or when the parsed end time has passed. For example,
     * status 0 with a requestEndTimestamp one millisecond before now counts as expired.
     */
    fun isExpired(): Boolean {
        return status != 0 || requestContentObject.requestEndTimestamp < System.currentTimeMillis()
    }

    /**
     * verifiedTime and updateNeed are not written, so rebuilding through the Bundle constructor
     * resets them to 0 and false.
     */
    fun toBundle() = Bundle().also {
        it.putString("svcUserId", svcUserId)
        it.putString("svcEventId", svcEventId)
        it.putString("requestContent", requestContent)
        it.putString("signTargetTypeCode", signTargetTypeCode)
        it.putLong("senttime", senttime)
        it.putInt("status", status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel; updateNeed is stored as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.svcUserId)
        parcel.writeString(this.svcEventId)
        parcel.writeString(this.requestContent)
        parcel.writeString(this.signTargetTypeCode)
        parcel.writeLong(this.senttime)
        parcel.writeInt(this.status)
        parcel.writeLong(this.verifiedTime)
        parcel.writeInt(if (this.updateNeed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CertificatePushModel> {
        override fun createFromParcel(parcel: Parcel): CertificatePushModel {
            // The first three strings are read with a non-null assertion, so a parcel holding null
            // in any of them throws instead of building a model.
            return CertificatePushModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CertificatePushModel?> {
            return arrayOfNulls(size)
        }
    }
}
