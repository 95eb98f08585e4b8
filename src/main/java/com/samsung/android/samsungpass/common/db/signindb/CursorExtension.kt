package com.samsung.android.samsungpass.common.db.signindb

import android.database.Cursor

/**
 * A missing cursor or one without rows holds nothing to read.
 */
val Cursor?.isEmpty: Boolean
    get() = this == null || count == 0
