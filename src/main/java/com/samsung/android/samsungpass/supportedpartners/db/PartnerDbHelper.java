package com.samsung.android.samsungpass.supportedpartners.db;

import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;

/**
 * The partner lists of the fragment screens: the stored partner apps or sites, in the sort order
 * that PartnersDBManager gives (0 newest first, 1 by name).
 */
public final class PartnerDbHelper {
    private static final PartnerDbHelper INSTANCE = new PartnerDbHelper();

    private PartnerDbHelper() {
    }

    public static PartnerDbHelper getInstance() {
        return INSTANCE;
    }

    public Cursor getPartnerCursor(String tableName, int sortIndex) {
        return DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext()).query(tableName, null,
                null, null, null, null, PartnersDBManager.getInstance().getPartnerTableOrderBy(tableName, sortIndex));
    }
}
