/*
 * Declares the Room queries on attributes_index: all rows, rows matching one attribute name or
 * document type, rows from a caller-built raw query, and an insert.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

@Dao
public interface AttributeIndexDao {
    @Query("SELECT * FROM attributes_index")
    List<AttributeIndexEntity> getAllIndex();

    // Dynamic query
    @RawQuery
    List<AttributeIndexEntity> getIndexByAttributeScope(SupportSQLiteQuery query);

    @Query("SELECT * FROM attributes_index WHERE attribute_name = :name ")
    List<AttributeIndexEntity> getIndexByName(String name);

    @Query("SELECT * FROM attributes_index WHERE doc_type = :docType ")
    List<AttributeIndexEntity> getIndexByDocType(String docType);

    /**
     * REPLACE makes an insert whose id already exists overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertIndexRecord(AttributeIndexEntity log);

}
