/*
 * Queries and inserts attribute-index records by delegating to the database's AttributeIndexDao;
 * its own logic is the SQL that getIndexByAttributeScope builds from an AttributeScope. The
 * database given to the constructor serves every call.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import com.samsung.android.samsungpass.passservice.mdl.attributes.AttributeScope;

import androidx.annotation.NonNull;

import java.util.List;

import org.threeten.bp.OffsetDateTime;

import androidx.sqlite.db.SimpleSQLiteQuery;

public class MDLAttributeIndex {
    private MDLAppDatabase mdlDB;

    public MDLAttributeIndex(@NonNull MDLAppDatabase mdlDB) {
        this.mdlDB = mdlDB;
    }

    public List<AttributeIndexEntity> getAllIndex() {
        return mdlDB.attributeIndexDao().getAllIndex();
    }

    public List<AttributeIndexEntity> getIndexByAttributeScope(AttributeScope scope) {
        // Double quotes inside values are doubled so they cannot end the quoted literal
        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("SELECT * FROM attributes_index WHERE");

        // String.valueOf turns a null attribute name into the text null instead of throwing.
        sqlQuery.append(" attribute_name = \"" + String.valueOf(scope.getAttributeName()).replace("\"", "\"\"") + "\"");

        sqlQuery.append(" AND level_of_assurance >= " + scope.getLevelOfAssurance());

        String docType = scope.getDocType();
        // docType must not be null; an empty value or none in any letter case leaves doc_type
        // unfiltered.
        if (!docType.equalsIgnoreCase("none") && !docType.isEmpty()) {
            sqlQuery.append(" AND doc_type = \"" + scope.getDocType().replace("\"", "\"\"") + "\"");
        }

        String jurisdiction = scope.getJurisdiction();
        if (!jurisdiction.equalsIgnoreCase("none") && !jurisdiction.isEmpty()) {
            sqlQuery.append(" AND jurisdiction = \"" + scope.getJurisdiction().replace("\"", "\"\"") + "\"");
        }

        // Both julianday values are truncated to start of day, so they differ by whole days:
        // recency 7 keeps rows acquired from today back to seven days ago, and a recency of 0 or
        // less adds no date filter.
        if (scope.getRecency() > 0) {
            sqlQuery.append(
                    " AND julianday('now', 'start of day') - julianday(date_acquired, 'start of day') <= "
                            + scope.getRecency());
        }

        // Ascending order puts the lowest qualifying assurance level first.
        sqlQuery.append(" ORDER BY level_of_assurance;");

        SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(sqlQuery.toString());
        return mdlDB.attributeIndexDao().getIndexByAttributeScope(rawQuery);
    }

    public List<AttributeIndexEntity> getIndexByDocType(String docType) {
        return mdlDB.attributeIndexDao().getIndexByDocType(docType);
    }

    public List<AttributeIndexEntity> getIndexByName(String attributeName) {
        return mdlDB.attributeIndexDao().getIndexByName(attributeName);
    }

    public void insertIndexRecord(
            String storageKey,
            String docType,
            String attributeName,
            double levelOfAssurance,
            String jurisdiction,
            OffsetDateTime dateAcquired) {
        // storage_key is unique in attributes_index, so what a repeated key does depends on the
        // DAO's insert conflict handling.
        AttributeIndexEntity attributeIndex =
                new AttributeIndexEntity(
                        storageKey, docType, attributeName, levelOfAssurance, jurisdiction, dateAcquired);
        mdlDB.attributeIndexDao().insertIndexRecord(attributeIndex);
    }
}
