/*
 * Models a response in an outer TLV holding a status code element and, only when the status is 0,
 * a response body element. Build either uses parts set directly or, if raw bytes were given with
 * setResponse, decodes them under mTag, reading the status first and the body only on success.
 * Encode writes them in the same order. Validate always checks the status and checks the body only
 * on success when it is present.
 */
package com.samsung.android.authfw.trustzone.tlv4byte

import kotlin.jvm.JvmStatic

class TlvMdlResponseCommon(tag: Int,
      tlvStatusCode: TlvStatusCode?,
      tlvMdlResponse: TlvMdlResponse?) : Tlv {

   val tag: Int
   val tlvStatusCode: TlvStatusCode?
   val tlvMdlResponse: TlvMdlResponse?

   init {
      this.tag = tag
      this.tlvStatusCode = tlvStatusCode
      this.tlvMdlResponse = tlvMdlResponse
   }

   override fun encode(): ByteArray {
      val tlvEncoder = TlvEncoder.newEncoder(tag)
      // The status code must be set here, since !! throws on null; after this, tlvStatusCode is
      // smart-cast for the check below.
      tlvEncoder.putValue(tlvStatusCode!!.encode())
      // A non-zero status writes only the status element; with status 5, for example, any body is
      // left out.
      if (tlvStatusCode.statusCode == 0) {
         // On status 0 the body must be non-null here, even though validate accepts a null body.
         tlvEncoder.putValue(tlvMdlResponse!!.encode())
      }

      return tlvEncoder.encode()
   }

   override fun validate() {
      if (tlvStatusCode == null) {
         throw IllegalArgumentException("tlvStatusCode is null")
      }
      tlvStatusCode.validate()
      // Validation ends early on a non-zero status or an absent body, so the body is validated
      // only for status 0.
      if (tlvStatusCode.statusCode != 0 || tlvMdlResponse == null) {
         return
      }
      tlvMdlResponse.validate()
   }

   companion object Builder {
      /**
       * This is shared companion state, so values carry over into later builds; mData is cleared once
       * it has been decoded.
       */
      private var mTag = 0
      private var mTlvStatusCode: TlvStatusCode? = null
      private var mTlvMdlResponse: TlvMdlResponse? = null
      private var mData: ByteArray? = null

      @JvmStatic
      fun setTag(tag: Int): Builder {
         mTag = tag
         return this
      }

      @JvmStatic
      fun setTlvStatusCode(tlvStatusCode: TlvStatusCode): Builder {
         mTlvStatusCode = tlvStatusCode
         return this
      }

      @JvmStatic
      fun setTlvResponse(tlvMdlResponse: TlvMdlResponse): Builder {
         mTlvMdlResponse = tlvMdlResponse
         return this
      }

      @JvmStatic
      fun setResponse(data: ByteArray): Builder {
         mData = data
         return this
      }


      @JvmStatic
      fun build(): TlvMdlResponseCommon {
         if (mData != null) {
            // The outer tag is taken from mTag, so setTag must match the encoded response before
            // build.
            val tlvDecoder = TlvDecoder.newDecoder(mTag, mData)
            // Cleared before the children are decoded, so a decoding failure does not leave the
            // bytes for the next build.
            mData = null
            mTlvStatusCode = TlvStatusCode(tlvDecoder.tlv)
            // On a non-zero status, mTlvMdlResponse is not reassigned, so any body left from an
            // earlier build or setTlvResponse goes into the new object, though encode skips it.
            if (mTlvStatusCode!!.statusCode == 0) {
               var tmp = tlvDecoder.tlv
               // A success status with no further element gives a null body, which validate
               // accepts.
               mTlvMdlResponse = if (tmp != null) {
                  TlvMdlResponse(tmp)
               } else {
                  null
               }
            }
         }
         val tlvMdlResponseCommon =
               TlvMdlResponseCommon(mTag, mTlvStatusCode, mTlvMdlResponse)
         tlvMdlResponseCommon.validate()
         return tlvMdlResponseCommon
      }

   }
}
