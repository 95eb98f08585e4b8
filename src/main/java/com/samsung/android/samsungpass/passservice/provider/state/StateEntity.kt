/*
 * Defines one name/value state row, keyed by attribute, so each name holds one value.
 */
package com.samsung.android.samsungpass.passservice.provider.state

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StateEntity(@PrimaryKey var attribute: String, var value: String)
