/*
 * Room DAO for the logs table: all rows as LiveData, one row by id, a row count, and a plain
 * insert that aborts on key conflicts.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface LogDao {
    @Query("SELECT * FROM logs")
    LiveData getAll();

    @Query("SELECT * FROM logs WHERE id=:id")
    LogEntity getLogById(int id);

    @Query("SELECT COUNT(*) FROM logs")
    int getCount();

    @Insert
    void insertLog(LogEntity log);

}
