/*
 * Room access for StateEntity that returns the rows for one attribute name as a raw Cursor and
 * inserts rows, replacing any row with the same attribute key.
 */
package com.samsung.android.samsungpass.passservice.provider.state

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StateDao {
    @Query("SELECT * FROM StateEntity WHERE attribute = :name")
    fun findCursorByName(name: String): Cursor

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(state: StateEntity)
}
