/*
 * Carries the IDs and tokens of one bind or authenticate request between steps and across Android
 * parcels. writeToParcel and the Parcel constructor must handle fields in the same order. Only the
 * constructor values, requestCode, prepareToken, authToken and additionalData travel, so authInfo,
 * preInfo and rpInfo are null after a parcel round trip.
 */
package com.samsung.android.samsungpass.passservice.srkmdl.model

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.pass.common.args.AdditionalData
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo

class BindAuthModel(
  var appId: String,
  val svcUserId: String,
  val svcEventId: String,
  val svcBizCode: String = "000",
  val issueCertificate: Boolean = false,
  val signOnly: Boolean = false
) : Parcelable {
  /**
   * Stays -1 until a caller assigns a request code.
   */
  var requestCode: Int = -1
  var prepareToken: String? = null
  var authInfo: AuthenticationInfo? = null
  var authToken: String? = null
  var preInfo: SaasPreInfo? = null
  var rpInfo: RpInfo? = null
  var additionalData: AdditionalData? = null

  /**
   * A null string read back becomes an empty string here, unlike prepareToken and authToken, which
   * stay null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readByte() != 0.toByte(),
    parcel.readByte() != 0.toByte(),
  ) {
    requestCode = parcel.readInt()
    prepareToken = parcel.readString()
    authToken = parcel.readString()
    // additionalData travels as JSON text and is rebuilt with AdditionalData.fromJson; a null
    // field writes a null string and reads back as null.
    additionalData = parcel.readString()?.let { AdditionalData.fromJson(it) }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(appId)
    parcel.writeString(svcUserId)
    parcel.writeString(svcEventId)
    parcel.writeString(svcBizCode)
    parcel.writeByte(if (issueCertificate) 1 else 0)
    parcel.writeByte(if (signOnly) 1 else 0)
    parcel.writeInt(requestCode)
    parcel.writeString(prepareToken)
    parcel.writeString(authToken)
    parcel.writeString(additionalData?.toJson())
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<BindAuthModel> {
    override fun createFromParcel(parcel: Parcel): BindAuthModel {
      return BindAuthModel(parcel)
    }

    override fun newArray(size: Int): Array<BindAuthModel?> {
      return arrayOfNulls(size)
    }
  }
}
