/*
 * Carries a content type string with a byte array and sends both across a Parcel in a fixed order.
 * Equality and hashing are written out so that the bytes are compared by value, and validate
 * checks that neither part is empty.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

@Keep
data class TxAuthGenericArg(
        val contentType: String,
        val content: ByteArray
) : Parcelable, Message {
        /**
         * The string goes before the bytes, matching the read order in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                writeString(contentType)
                writeByteArray(content)
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as TxAuthGenericArg

                if (contentType != other.contentType) return false
                // contentEquals compares the bytes one by one. The data class default would
                // compare array references, so two args with equal bytes would not be equal.
                if (!content.contentEquals(other.content)) return false

                return true
        }

        override fun hashCode(): Int {
                var result = contentType.hashCode()
                result = 31 * result + content.contentHashCode()
                return result
        }

        override fun describeContents(): Int = 0

        override fun validate() {
                // With a minimum size of 1, an empty contentType or a zero-length content array
                // does not pass.
                Precondition.checkArgStringMinSize(contentType, 1, "contentType")
                Precondition.checkArgByteArrayMinSize(content, 1, "content")
        }

        companion object CREATOR : Parcelable.Creator<TxAuthGenericArg> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        TxAuthGenericArg(
                                readString()!!, createByteArray()!!)
                }

                override fun newArray(size: Int): Array<TxAuthGenericArg?> = arrayOfNulls(size)
        }
}
