/*
 * Room entity for the attributes_index table. Each row holds a storage key, document type and
 * attribute name, with a level of assurance, a jurisdiction and an acquisition time. The
 * six-argument constructor builds new records with id 0, which AttributeIndexDao_Impl inserts
 * under a new database-assigned id. The seven-argument one rebuilds records read back from the
 * database.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.annotation.Nullable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.threeten.bp.OffsetDateTime;

@Entity(tableName = "attributes_index")
public class AttributeIndexEntity {
    /**
     * 0 means no id yet; the insert statement turns 0 into NULL so the database assigns one. It
     * has no setter and is set only through the constructors.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @Nullable
    @ColumnInfo(name = "storage_key")
    private String storageKey;

    @Nullable
    @ColumnInfo(name = "doc_type")
    private String docType;

    @Nullable
    @ColumnInfo(name = "attribute_name")
    private String attributeName;

    /**
     * Primitive, so it always holds a value; when not given it is 0.0.
     */
    @ColumnInfo(name = "level_of_assurance")
    private double levelOfAssurance;

    @Nullable
    @ColumnInfo(name = "jurisdiction")
    private String jurisdiction;

    /**
     * Stored as ISO offset text through DateConverter; null is kept as a NULL column.
     */
    @Nullable
    @ColumnInfo(name = "date_acquired")
    private OffsetDateTime dateAcquired;

    @Ignore
    public AttributeIndexEntity(@Nullable String storageKey,
                                @Nullable String docType,
                                @Nullable String attributeName,
                                double levelOfAssurance,
                                @Nullable String jurisdiction,
                                @Nullable OffsetDateTime dateAcquired) {
        this.storageKey = storageKey;
        this.docType = docType;
        this.attributeName = attributeName;
        this.levelOfAssurance = levelOfAssurance;
        this.jurisdiction = jurisdiction;
        this.dateAcquired = dateAcquired;
    }

    /**
     * Used by AttributeIndexDao_Impl when reading rows; it carries the stored id, so inserting the
     * entity again replaces that row.
     */
    public AttributeIndexEntity(
            int id,
            @Nullable String storageKey,
            @Nullable String docType,
                      @Nullable String attributeName,
                      double levelOfAssurance,
                      @Nullable String jurisdiction,
                      @Nullable OffsetDateTime dateAcquired) {
        this.id = id;
        this.storageKey = storageKey;
        this.docType = docType;
        this.attributeName = attributeName;
        this.levelOfAssurance = levelOfAssurance;
        this.jurisdiction = jurisdiction;
        this.dateAcquired = dateAcquired;
    }

    @Nullable
    public String getAttributeName() {
        return attributeName;
    }

    @Nullable
    public OffsetDateTime getDateAcquired() {
        return dateAcquired;
    }

    @Nullable
    public String getDocType() {
        return docType;
    }

    public int getId() {
        return id;
    }

    @Nullable
    public String getJurisdiction() {
        return jurisdiction;
    }

    public double getLevelOfAssurance() {
        return levelOfAssurance;
    }

    /**
     * storageKey has no setter, so changing it means building a new entity.
     */
    @Nullable
    public String getStorageKey() {
        return storageKey;
    }

    public void setAttributeName(@Nullable String attributeName) {
        this.attributeName = attributeName;
    }

    public void setDateAcquired(OffsetDateTime dateAcquired) {
        this.dateAcquired = dateAcquired;
    }

    public void setDocType(@Nullable String docType) {
        this.docType = docType;
    }

    public void setJurisdiction(@Nullable String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public void setLevelOfAssurance(double levelOfAssurance) {
        this.levelOfAssurance = levelOfAssurance;
    }
}
