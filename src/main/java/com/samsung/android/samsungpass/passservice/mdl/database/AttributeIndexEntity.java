package com.samsung.android.samsungpass.passservice.mdl.database;

import al.g_2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.threeten.bp.OffsetDateTime;

/**
 * One index row per stored attribute. Column names here must match the SQL text in
 * AttributeIndexDao_Impl.
 */
@Entity(tableName = "attributes_index")
public class AttributeIndexEntity {
    /**
     * Id 0 means the row is not stored yet. The insert turns 0 into a newly assigned id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @g_2
    @ColumnInfo(name = "storage_key")
    private String storageKey;

    @g_2
    @ColumnInfo(name = "doc_type")
    private String docType;

    @g_2
    @ColumnInfo(name = "attribute_name")
    private String attributeName;

    /**
     * A primitive column, so it reads as 0.0 when a raw query leaves it out.
     */
    @ColumnInfo(name = "level_of_assurance")
    private double levelOfAssurance;

    @g_2
    @ColumnInfo(name = "jurisdiction")
    private String jurisdiction;

    /**
     * Persisted as ISO offset text through DateConverter.
     */
    @g_2
    @ColumnInfo(name = "date_acquired")
    private OffsetDateTime dateAcquired;

    /**
     * For new records. The id stays 0, so inserting always creates a new row.
     */
    @Ignore
    public AttributeIndexEntity(@g_2 String storageKey,
                                @g_2 String docType,
                                @g_2 String attributeName,
                                double levelOfAssurance,
                                @g_2 String jurisdiction,
                                @g_2 OffsetDateTime dateAcquired) {
        this.storageKey = storageKey;
        this.docType = docType;
        this.attributeName = attributeName;
        this.levelOfAssurance = levelOfAssurance;
        this.jurisdiction = jurisdiction;
        this.dateAcquired = dateAcquired;
    }

    /**
     * Used by the DAO to rebuild stored rows. It carries the id so a later insert replaces the
     * same row.
     */
    public AttributeIndexEntity(
            int id,
            @g_2 String storageKey,
            @g_2 String docType,
                      @g_2 String attributeName,
                      double levelOfAssurance,
                      @g_2 String jurisdiction,
                      @g_2 OffsetDateTime dateAcquired) {
        this.id = id;
        this.storageKey = storageKey;
        this.docType = docType;
        this.attributeName = attributeName;
        this.levelOfAssurance = levelOfAssurance;
        this.jurisdiction = jurisdiction;
        this.dateAcquired = dateAcquired;
    }

    @g_2
    public String getAttributeName() {
        return attributeName;
    }

    @g_2
    public OffsetDateTime getDateAcquired() {
        return dateAcquired;
    }

    @g_2
    public String getDocType() {
        return docType;
    }

    public int getId() {
        return id;
    }

    @g_2
    public String getJurisdiction() {
        return jurisdiction;
    }

    public double getLevelOfAssurance() {
        return levelOfAssurance;
    }

    @g_2
    public String getStorageKey() {
        return storageKey;
    }

    public void setAttributeName(@g_2 String attributeName) {
        this.attributeName = attributeName;
    }

    public void setDateAcquired(OffsetDateTime dateAcquired) {
        this.dateAcquired = dateAcquired;
    }

    public void setDocType(@g_2 String docType) {
        this.docType = docType;
    }

    public void setJurisdiction(@g_2 String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public void setLevelOfAssurance(double levelOfAssurance) {
        this.levelOfAssurance = levelOfAssurance;
    }
}
