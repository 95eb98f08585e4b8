/*
 * Carries the optional client extension inputs of an authentication request as a Parcelable, and
 * any field may be absent. writeToParcel and CREATOR.createFromParcel are a matched pair. The
 * reader takes values in exactly the order the writer puts them out, so adding, removing or
 * reordering a field means changing both together. Nested objects are written through their own
 * writeToParcel and read back through their own CREATOR, so their layout sits inline in this
 * stream.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message

import annotations.Keep2

@Keep
@Keep2
data class AuthenticationExtensionsClientInputs(
    val appid: String? = null,
    val txAuthSimple: String? = null,
    val txAuthGeneric: TxAuthGenericArg? = null,
    val authnSel: List<ByteArray>? = null,
    val exts: Boolean? = null,
    val uvi: Boolean? = null,
    val loc: Boolean? = null,
    val uvm: Boolean? = null,
    val biometricPerfBounds: AuthenticatorBiometricPerfBounds? = null
) : Parcelable, Message {
    /**
     * Only the two nested argument objects are checked, each by its own validate and only when
     * present. The strings, the list and the booleans pass unchecked.
     */
    override fun validate() {
        txAuthGeneric?.validate()
        biometricPerfBounds?.validate()
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString records a null by itself, so the two strings need no presence flag,
        // unlike the fields below.
        parcel.writeString(appid)
        parcel.writeString(txAuthSimple)
        if (txAuthGeneric == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            txAuthGeneric.writeToParcel(parcel, flags)
        }
        if (authnSel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list is written as its count followed by each array. For two arrays the stream
            // is 1, 2, first array, second array.
            parcel.writeInt(authnSel.size)
            for (bytes in authnSel) parcel.writeByteArray(bytes)
        }
        if (exts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present boolean takes two ints: true gives 1, 1 and false gives 1, 0, while null
            // gives a single 0.
            parcel.writeInt(if (exts) 1 else 0)
        }
        if (uvi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (uvi) 1 else 0)
        }
        if (loc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (loc) 1 else 0)
        }
        if (uvm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (uvm) 1 else 0)
        }
        if (biometricPerfBounds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields inline, so the reader must call that type's
            // CREATOR at the same position.
            biometricPerfBounds.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthenticationExtensionsClientInputs> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AuthenticationExtensionsClientInputs {
            // Reads must follow the write order exactly, because a mismatch shifts every later
            // value.
            val appid = parcel.readString()
            val txAuthSimple = parcel.readString()
            val txAuthGeneric = if (parcel.readInt() == 0) null
            else TxAuthGenericArg.CREATOR.createFromParcel(parcel)
            val authnSel = if (parcel.readInt() == 0) null
            else {
                // n is the count written before the arrays and serves both as the list capacity
                // and as the number of arrays to read.
                val n = parcel.readInt()
                ArrayList<ByteArray?>(n).apply {
                    repeat(n) { this@apply.add(parcel.createByteArray()) }
                }
            }
            val exts = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val uvi = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val loc = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val uvm = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val biometricPerfBounds = if (parcel.readInt() == 0) null
            else AuthenticatorBiometricPerfBounds.CREATOR.createFromParcel(parcel)

            // The list was built with nullable elements, so it is cast to the declared element
            // type, and the suppression above silences the unchecked-cast warning.
            return AuthenticationExtensionsClientInputs(
                appid = appid,
                txAuthSimple = txAuthSimple,
                txAuthGeneric = txAuthGeneric,
                authnSel = authnSel as List<ByteArray>?,
                exts = exts,
                uvi = uvi,
                loc = loc,
                uvm = uvm,
                biometricPerfBounds = biometricPerfBounds
            )
        }

        /**
         * Lets the Parcelable framework allocate a typed array, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<AuthenticationExtensionsClientInputs?> {
            return arrayOfNulls(size)
        }
    }
}
