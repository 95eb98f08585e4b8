/*
 * Holds an APDU byte payload as a TLV element under a fixed tag. The payload is either given
 * directly or decoded from data with TlvDecoder, and encode writes it back with TlvEncoder. The
 * Builder companion stores the payload, constructs the object and validates it before returning
 * it.
 */
package com.samsung.android.authfw.trustzone.tlv4byte

class TlvApdu internal constructor(apdu: ByteArray? = null, data : ByteArray? = null) : Tlv {

    /**
     * Declared above apdu because property initializers run top down; if it were below, the
     * decoder would see tag 0.
     */
    private val sTag = 0x7000302B
    val apdu = apdu ?: TlvDecoder.newDecoder(sTag, data).value

    override fun encode(): ByteArray? {
        return TlvEncoder.newEncoder(sTag).putValue(apdu).encode()
    }

    override fun validate() {
        val conditionsMap =
            mapOf(Pair("apdu is invalid: size ${apdu.size}", apdu.isNotEmpty()))

        // Each failing condition contributes its message as one line, so an empty apdu throws
        // "apdu is invalid: size 0".
        val errorMessage = conditionsMap.filter { !it.value }.keys.joinToString("\n")
        if (errorMessage.isNotEmpty()) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    companion object Builder {
        /**
         * Builder state is shared by all callers; calling build before setApdu throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mApdu: ByteArray

        fun setApdu(apdu: ByteArray): Builder {
            this.mApdu = apdu
            return this
        }

        fun build(): TlvApdu {
            val tlvApdu = TlvApdu(mApdu)
            tlvApdu.validate()
            return tlvApdu
        }
    }
}
