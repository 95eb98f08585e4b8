/*
 * Wraps a list of TLV elements inside an outer TLV with a caller-chosen tag. Encode places each
 * child's encoding under that tag in list order. Validate rejects a null child and validates each
 * of the others. The Builder keeps tag and list per thread and validates on build.
 */
package com.samsung.android.authfw.trustzone.tlv4byte

import kotlin.jvm.JvmStatic


class TlvMdlCommand(val tag: Int, private val tlvs: List<Tlv?>) : Tlv {
   override fun encode(): ByteArray {
      val tlvEncoder = TlvEncoder.newEncoder(tag)
      for (tlv: Tlv? in tlvs) {
         tlvEncoder.putValue(tlv?.encode())
      }
      return tlvEncoder.encode()
   }

   override fun validate() {
      // Stops at the first null child, so children after it are not validated.
      for (tlv: Tlv? in tlvs) {
         if (tlv == null) {
            throw IllegalArgumentException("$tlv tlv is null")
         }
         tlv.validate()
      }
   }

   companion object Builder {
      /**
       * ThreadLocal storage means tag and list set on one thread are not visible to builds on
       * another thread.
       */
      private val mTag = ThreadLocal<Int>()
      private val mTlvs = ThreadLocal<List<Tlv?>>()

      @JvmStatic
      fun setTag(tag: Int): Builder {
         mTag.set(tag)
         return this
      }

      @JvmStatic
      fun setTlvs(tlvs: List<Tlv?>): Builder {
         mTlvs.set(tlvs)
         return this
      }

      @JvmStatic
      fun build(): TlvMdlCommand {
         // A build on a thread that never called setTag throws here.
         val tag = mTag.get() ?: throw IllegalStateException("Property mTag should be initialized before get.")
         val comm = TlvMdlCommand(tag, mTlvs.get() ?: listOf())
         // Only the list is cleared, so the next build on this thread keeps the tag but gets an
         // empty list unless setTlvs is called again; the clearing happens even if validation then
         // throws.
         mTlvs.remove()
         comm.validate()
         return comm
      }
   }

}
