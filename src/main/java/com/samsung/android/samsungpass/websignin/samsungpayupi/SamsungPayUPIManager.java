/*
 * Reads and updates UPI account data that an external wallet app publishes through its content
 * provider. The singleton keeps an application-context ContentResolver and the provider URI.
 * getUPI queries the account table and returns the alias column as the VPA, and as a side effect
 * stores the icon link in DataBindingAdapter and the package name in sReceivedPackageName.
 * updateVPAStatus writes a deletion flag back and, when the flag is true, clears the stored UPI
 * address preference.
 */
package com.samsung.android.samsungpass.websignin.samsungpayupi;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.DataBindingAdapter;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class SamsungPayUPIManager {
    String AUTH_UPI = "com.samsung.android.spay.wallet.tpp";
    public Uri UPI_TABLE_URI = Uri.parse("content://" + AUTH_UPI);
    public static final String SAMSUNG_PAY_DEEP_LINK = "samsungpay://launch?action=register_cru&type=upi";
    /**
     * Filled by getUPI from the row's package column and stays empty until a lookup gets that far.
     */
    public static String sReceivedPackageName = "";
    static final String TAG = SamsungPayUPIManager.class.getSimpleName();

    private final ContentResolver mResolver;

    public static final class UPITable {
        public static final String DB_TABLE = "UPIAccountInfo";

        public static final String COLUMN_VPA_EXIST = "vpaexist";
        public static final String COLUMN_APP_PACKAGE = "apppackage";
        public static final String COLUMN_APP_ICON = "appicon";
        public static final String COLUMN_ALIAS = "alias";

    }

    /**
     * Only these two columns are requested, so getUpiData cursors carry just the VPA flag and the
     * alias.
     */
    public String[] UPI_PROJECTION = new String[]{
            UPITable.COLUMN_VPA_EXIST,
            UPITable.COLUMN_ALIAS,
    };

    private static SamsungPayUPIManager mInstance;

    private SamsungPayUPIManager() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        mResolver = context.getContentResolver();
    }

    // get SamsungPayUPIManager instance
    public static synchronized SamsungPayUPIManager getInstance() {
        if (mInstance == null) {
            mInstance = new SamsungPayUPIManager();
        }
        return mInstance;
    }

    public static String getDeepLink() {
        return SAMSUNG_PAY_DEEP_LINK;
    }

    // get UPI vpa
    @SuppressLint("Range")
    public static String getUPI() {
        AppLog.i(TAG, "getUPI");
        ContentResolver resolverInstance = SamsungPassApplicationContext.getApplicationContext().getContentResolver();
        // try-with-resources closes the cursor on every return. The method returns null when the
        // provider gives no cursor, when the table has no rows, or when the autofill flag is not
        // the string true, compared ignoring case.
        try (Cursor cursor = resolverInstance.query(Uri.withAppendedPath(getInstance().UPI_TABLE_URI,
                UPITable.DB_TABLE), getInstance().UPI_PROJECTION, null, null, null)) {
            if (cursor == null) {
                AppLog.i(TAG, "Spay version doesn't support the integration");
                return null;
            }

            if (!cursor.moveToFirst()) {
                AppLog.i(TAG, "Spay version doesn't support the integration");
                return null;
            }
            if (!"true".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("isautofillenabled")))) {
                AppLog.i(TAG, "Spay doesn't support integration.");
                return null;
            }

            String vpa = "";
            AppLog.i(TAG, "Find [UPI VPA]: " + cursor.getCount());
            int idx;
            // Only the first row is read; columns are matched by name ignoring case, and if
            // several are named alias the last one wins.
            for (idx = 0; idx < cursor.getColumnCount(); idx++) {
                if (UPITable.COLUMN_ALIAS.equalsIgnoreCase(cursor.getColumnName(idx))) {
                    vpa = cursor.getString(idx);
                    DataBindingAdapter.APP_ICON_LINK = cursor.getString(cursor.getColumnIndex(UPITable.COLUMN_APP_ICON));
                    sReceivedPackageName = cursor.getString(cursor.getColumnIndex(UPITable.COLUMN_APP_PACKAGE));
                }
            }
            return vpa;
        }
    }

    // update VPA status
    public void updateVPAStatus(boolean isVPADeleted) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("isVPADeleted", isVPADeleted);
        AppLog.i(TAG, "isVPADeleted" + " = " + isVPADeleted);
        // The local preference is cleared before the provider update, so it stays cleared even
        // when that update fails.
        if (isVPADeleted) {
            SPassPref.set("key_41_string__upi_address", "");
        }

        // Update failures are logged and swallowed, and the caller gets no sign that the flag was
        // not written.
        try {
            mResolver.update(Uri.withAppendedPath(UPI_TABLE_URI, UPITable.DB_TABLE), updateValues, null, null);
        } catch (Exception e) {
            AppLog.e(TAG, "UPI deletion update failed.");
        }
    }

    public static synchronized String getUPISubText() {
        String subText = SamsungPassApplicationContext.getApplicationContext().getString(R.string.import_from_samsung_wallet,
                SamsungPassApplicationContext.getApplicationContext().getString(R.string.swallet_app_name));
        return subText;
    }

    // Get UPI data Cursor
    public Cursor getUpiData() {
        AppLog.i(TAG, "getUpiData: ");
        try {
            // The caller owns the returned cursor and must close it; the result is null on an
            // exception or when the provider returns none.
            return mResolver.query(Uri.withAppendedPath(UPI_TABLE_URI, UPITable.DB_TABLE), UPI_PROJECTION, null, null, null);
        } catch (Exception e) {
            AppLog.e(TAG, "UPI query failed.");
        }
        return null;
    }
}
