/*
 * Carries optional FAR and FRR float bounds for a biometric authenticator and passes them through
 * a Parcel. Each bound is written as a 0/1 presence flag followed by the float when present. The
 * reader takes them back in the same order. validate requires that both bounds are present but
 * does not check their range.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

@Keep
data class AuthenticatorBiometricPerfBounds(
        val FAR:Float? = null,
        val FRR:Float? = null
) : Parcelable, Message {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthenticatorBiometricPerfBounds> {
            // Kotlin evaluates the arguments left to right, so FAR's flag and value are read
            // before FRR's, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = AuthenticatorBiometricPerfBounds(
                    if(parcel.readInt() == 0) null else parcel.readFloat(),
                    if(parcel.readInt() == 0) null else parcel.readFloat()
            )
            override fun newArray(size: Int) = arrayOfNulls<AuthenticatorBiometricPerfBounds>(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthenticatorBiometricPerfBounds) return false
        if (FAR != other.FAR) return false
        if (FRR != other.FRR) return false
        return true
    }

    /**
     * A null bound hashes to 0. For example, when both bounds are null the result is 0*31 + 0 = 0.
     */
    override fun hashCode() = FAR.hashCode() * 31 + FRR.hashCode()

    override fun toString() = "AuthenticatorBiometricPerfBounds(" +
            "FAR=$FAR, " +
            "FRR=$FRR)"

    override fun validate() {
        // Only presence is checked, so any float passes, including a negative one.
        Precondition.checkArgBoolean(FAR != null,"FAR is invalid : $FAR")
        Precondition.checkArgBoolean(FRR != null,"FRR is invalid : $FRR")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing 0 with no float after it for a null bound keeps the reader from consuming a
        // value that was never written.
        if(FAR == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeFloat(FAR)
        }
        if(FRR == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeFloat(FRR)
        }
    }
}
