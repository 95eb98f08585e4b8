/*
 * Holds an applet status type as a 32-bit TLV element under a fixed tag. The value is either
 * passed in or decoded from data, and encode writes it back. The Builder companion stores the
 * value, then constructs and validates the object.
 */
package com.samsung.android.authfw.trustzone.tlv4byte

class TlvAppletStatusType internal constructor(size : Int? = null, data: ByteArray? = null) : Tlv {

    private val sTag = 0x70003037
    /**
     * The constructor parameter named size supplies type; decoding happens only when it is null.
     */
    val type = size ?: TlvDecoder.newDecoder(sTag, data).uint32

    override fun encode() : ByteArray? {
        return TlvEncoder.newEncoder(sTag).putUint32(type).encode()
    }

    override fun validate() {
        // Negative types are rejected, and the message reuses the word size; for example, -2 gives
        // "appletStatusType is invalid: size -2".
        val conditionsMap = mapOf(
            Pair("appletStatusType is invalid: size $type", type >= 0)
        )

        val errorMessage = conditionsMap.filter { !it.value }.keys.joinToString("\n")
        if (errorMessage.isNotEmpty()) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    companion object Builder {
        /**
         * Starts at 0 and is shared across builds, so a build without setType reuses the last type
         * set, or 0.
         */
        var mType = 0

        fun setType(type: Int): Builder {
            this.mType = type
            return this
        }

        fun build(): TlvAppletStatusType {
            val tlvAppletStatusType = TlvAppletStatusType(mType)
            tlvAppletStatusType.validate()
            return tlvAppletStatusType
        }
    }

}
