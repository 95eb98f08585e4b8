/*
 * Declares the Room database with a single StateEntity table at schema version 1, exposing
 * StateDao to read and write it.
 */
package com.samsung.android.samsungpass.passservice.provider

import androidx.room.Database
import androidx.room.RoomDatabase

import com.samsung.android.samsungpass.passservice.provider.state.StateDao
import com.samsung.android.samsungpass.passservice.provider.state.StateEntity

@Database(entities = [StateEntity::class], version = 1)
abstract class InMemoryDatabase : RoomDatabase() {
    abstract fun stateDao(): StateDao
}
