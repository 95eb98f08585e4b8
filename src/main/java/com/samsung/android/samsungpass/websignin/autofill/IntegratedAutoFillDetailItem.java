/*
 * Represents an entry from the integrated sign-in store (type 2). It is loaded by id through
 * SignInDatabase, or rebuilt from a Parcel. Its loader matches AutoFillDetailItem's except that
 * the domain comes from the "host_url" column. Username and password are decrypted at load time,
 * so the object and its parcel carry plain values.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

public class IntegratedAutoFillDetailItem extends AbsAutoFillDetailItem {
    public static final Parcelable.Creator<IntegratedAutoFillDetailItem> CREATOR = new Parcelable.Creator<IntegratedAutoFillDetailItem>() {
        public IntegratedAutoFillDetailItem createFromParcel(Parcel source) {
            return new IntegratedAutoFillDetailItem(source);
        }

        public IntegratedAutoFillDetailItem[] newArray(int size) {
            return new IntegratedAutoFillDetailItem[size];
        }
    };

    /**
     * Type 2 makes isIntegrated true, so edits and deletes of this item go to SignInDatabase.
     */
    public IntegratedAutoFillDetailItem(long id) {
        this.id = id;
        type = 2;
        loadFromDatabase();
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, with no database access.
     */
    private IntegratedAutoFillDetailItem(Parcel parcel) {
        id = parcel.readLong();
        type = parcel.readInt();
        title = parcel.readString();
        username = parcel.readString();
        password = parcel.readString();
        domain = parcel.readString();
    }

    @Override
    public void loadFromDatabase() {
        Cursor cursor = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).getItem(id);

        // Only the first row is read; the finally block closes the cursor even if a lookup or
        // decrypt throws.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                title = cursor.getString(cursor.getColumnIndex("title"));
                domain = cursor.getString(cursor.getColumnIndex("host_url"));
                username = FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndex("username_value")));
                password = FrameworkUtils.decrypt(cursor.getBlob(cursor.getColumnIndex("password_value")));
            } finally {
                cursor.close();
            }
        } else {
            // Without a row, every text field becomes empty while id and type remain. When Edit is
            // pressed, the detail screen treats the empty password as a failed decrypt.
            title = "";
            username = "";
            password = "";
            domain = "";

            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
