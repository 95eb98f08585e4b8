/*
 * Wraps android.util.Log so each message is tagged with a fixed prefix placed before the caller's
 * tag. Error, warning and info calls always log. Debug and verbose calls are gated by compile-time
 * flags.
 */
package com.samsung.android.authfw.sdk.fido2.api.logging

import android.util.Log
import kotlin.jvm.JvmStatic

class Logger private constructor() {
   companion object {
      private const val PREFIX = "[AUTHFW][SDK]"
      private val DEBUG = false
      private const val LOG_VERBOSE = false

      @JvmStatic
      fun d(tag: String, msg: String, tr: Throwable? = null): Int {
         // With DEBUG false, nothing is written and 0 is returned in place of the count that Log
         // reports.
         return if (DEBUG) Log.d("$PREFIX$tag", msg, tr) else 0
      }

      @JvmStatic
      fun e(tag: String, msg: String, tr: Throwable? = null): Int {
         return Log.e("$PREFIX$tag", msg, tr);
      }

      @JvmStatic
      fun getStackTraceString(tr: Throwable): String {
         return Log.getStackTraceString(tr)
      }

      @JvmStatic
      fun i(tag: String, msg: String, tr: Throwable? = null): Int {
         return Log.i("$PREFIX$tag", msg, tr)
      }

      @JvmStatic
      fun v(tag: String, msg: String, tr: Throwable? = null): Int {
         // Verbose output needs both DEBUG and LOG_VERBOSE to be true; if either is false, nothing
         // is logged and 0 is returned.
         return if (!DEBUG) 0 else if (LOG_VERBOSE) Log.v("$PREFIX$tag", msg, tr) else 0
      }

      @JvmStatic
      fun w(tag: String, msg: String, tr: Throwable? = null): Int {
         return Log.w("$PREFIX$tag", msg, tr)
      }
   }

}
