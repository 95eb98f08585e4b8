/*
 * Holds a challenge as a byte-string TLV element under a fixed tag. The challenge is either given
 * directly or decoded from data, and encode writes it back with TlvEncoder. The Builder companion
 * stores the bytes, then constructs and validates the object before returning it.
 */
package com.samsung.android.authfw.trustzone.tlv4byte

class TlvChallenge internal constructor(challenge: ByteArray? = null, data : ByteArray? = null) : Tlv {

    private val sTag = 0x70003013
    val challenge = challenge ?: TlvDecoder.newDecoder(sTag, data).value

    override fun encode(): ByteArray? {
        return TlvEncoder.newEncoder(sTag).putValue(challenge).encode()
    }

    override fun validate() {
        val conditionsMap =
            mapOf(Pair("challenge is invalid: size ${challenge.size}", challenge.isNotEmpty() && challenge.size == 32))

        val errorMessage = conditionsMap.filter { !it.value }.keys.joinToString("\n")
        if (errorMessage.isNotEmpty()) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    companion object Builder {
        /**
         * Shared across callers; calling build before setChallenge throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mChallenge: ByteArray

        fun setChallenge(challenge: ByteArray): Builder {
            this.mChallenge = challenge
            return this
        }

        fun build(): TlvChallenge {
            val tlvChallenge = TlvChallenge(mChallenge)
            tlvChallenge.validate()
            return tlvChallenge
        }
    }

}
