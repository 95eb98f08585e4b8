/*
 * Holds an APDU size as a 32-bit TLV element under a fixed tag. The size is either given directly
 * or decoded from data, and encode writes it back. The Builder companion stores the size, then
 * constructs and validates the object.
 */
package com.samsung.android.authfw.trustzone.tlv4byte

class TlvApduSize internal constructor(size : Int? = null, data: ByteArray? = null) : Tlv {

    private val sTag = 0x7000302A
    /**
     * A non-null size skips decoding; only a null size makes the decoder read data, expecting tag
     * sTag.
     */
    val size = size ?: TlvDecoder.newDecoder(sTag, data).uint32

    override fun encode(): ByteArray? {
        return TlvEncoder.newEncoder(sTag).putUint32(size).encode()
    }

    override fun validate() {
        // Only negative values fail; for example, -1 throws "apduSize is invalid: size -1".
        val conditionsMap = mapOf(
            Pair("apduSize is invalid: size $size", size >= 0)
        )

        val errorMessage = conditionsMap.filter { !it.value }.keys.joinToString("\n")
        if (errorMessage.isNotEmpty()) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    companion object Builder {
        /**
         * Defaults to 0, so a build without setApduSize yields size 0, which passes validation;
         * the value also persists into later builds.
         */
        var mSize = 0

        fun setApduSize(apdu : Int): Builder {
            this.mSize = apdu
            return this
        }

        fun build(): TlvApduSize {
            val tlvApduSize = TlvApduSize(mSize)
            tlvApduSize.validate()
            return tlvApduSize
        }
    }
}
