package com.samsung.android.authfw.trustzone.tlv4byte

class TlvPublicKey(
    publicKey: ByteArray? = null,
    data: ByteArray? = null
) : Tlv {

    /**
     * Held in the companion object, so a key set once is kept for every later build until it is
     * set again.
     */
    companion object Builder {
        lateinit var mPublicKey : ByteArray

        public fun setPublicKey(publicKey: ByteArray) = apply { this.mPublicKey = publicKey }

        /**
         * Throws if setPublicKey was never called, because mPublicKey is lateinit. An empty key
         * fails validate().
         */
        public fun build() : TlvPublicKey = TlvPublicKey(mPublicKey).apply { validate() }
    }

    // TLV tag of the public key entry
    private val sTag: Int = 1879060500

    // Decoded from the raw TLV data when no key is passed in directly
    val publicKey: ByteArray = publicKey ?: TlvDecoder.newDecoder(sTag, data).value

    override fun toString(): String = "hidden field"

    /**
     * Throws [IllegalArgumentException] if invalid.
     */
    override fun validate() {
        require(publicKey.isNotEmpty(), { "publicKey is invalid" })
    }

    override fun encode() : ByteArray? {
        val encoder = TlvEncoder.newEncoder(sTag).putValue(publicKey)
        return encoder.encode()
    }
}
