/*
 * Exposes the current sign-up state as a one-column cursor named isSignedUp. It reads
 * ApplicationUtils again on every call instead of holding a fixed row, so one cursor instance can
 * report different answers over time.
 */
package com.samsung.android.samsungpass.common.db.signindb

import android.database.AbstractCursor

import com.samsung.android.samsungpass.common.util.ApplicationUtils

class SignInStateCursor : AbstractCursor() {
    override fun getColumnNames(): Array<String> {
        return arrayOf("isSignedUp")
    }

    /**
     * The row count carries the flag: when signed up there is one row holding 1, otherwise the
     * cursor is empty.
     */
    override fun getCount(): Int {
        return isSignedUp()
    }

    override fun isNull(column: Int): Boolean {
        return isSignedUp() == 0
    }

    override fun getString(column: Int): String? {
        return null
    }

    override fun getShort(column: Int): Short {
        return isSignedUp().toShort()
    }

    override fun getInt(column: Int): Int {
        return isSignedUp()
    }

    override fun getLong(column: Int): Long {
        return isSignedUp().toLong()
    }

    override fun getFloat(column: Int): Float {
        return isSignedUp().toFloat()
    }

    override fun getDouble(column: Int): Double {
        return isSignedUp().toDouble()
    }

    private fun isSignedUp(): Int {
        return if (ApplicationUtils.isSignedUp()) 1 else 0
    }
}
