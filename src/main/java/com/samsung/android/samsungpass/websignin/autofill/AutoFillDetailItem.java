/*
 * Represents an entry from the standalone autofill store (type 1). It is loaded by id through
 * AutoFillDatabase, or rebuilt from a Parcel without touching the database. Username and password
 * are decrypted on load, so the object and its parcel carry plain values.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

public class AutoFillDetailItem extends AbsAutoFillDetailItem {
    public static final Parcelable.Creator<AutoFillDetailItem> CREATOR = new Parcelable.Creator<AutoFillDetailItem>() {
        public AutoFillDetailItem createFromParcel(Parcel source) {
            return new AutoFillDetailItem(source);
        }

        public AutoFillDetailItem[] newArray(int size) {
            return new AutoFillDetailItem[size];
        }
    };

    public AutoFillDetailItem(long id) {
        this.id = id;
        type = 1;
        loadFromDatabase();
    }

    /**
     * Reads the fields in the order AbsAutoFillDetailItem.writeToParcel wrote them.
     */
    private AutoFillDetailItem(Parcel parcel) {
        id = parcel.readLong();
        type = parcel.readInt();
        title = parcel.readString();
        username = parcel.readString();
        password = parcel.readString();
        domain = parcel.readString();
    }

    @Override
    public void loadFromDatabase() {
        Cursor cursor = AutoFillDatabase.getInstance().getItem(id);

        // Only the first row is used; the finally block closes the cursor even if a column lookup
        // or decrypt throws.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                title = cursor.getString(cursor.getColumnIndex("title"));
                domain = cursor.getString(cursor.getColumnIndex("domain"));
                username = FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndex("username_value")));
                password = FrameworkUtils.decrypt(cursor.getBlob(cursor.getColumnIndex("password_value")));
            } finally {
                cursor.close();
            }
        } else {
            // If no row exists for the id, all text fields become empty while id and type stay as
            // they were. getPassword then returns "", so the detail screen shows an error instead
            // of opening the editor.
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
