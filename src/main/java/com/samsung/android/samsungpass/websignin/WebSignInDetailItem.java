/*
 * Holds one sign-in record's id, title, username, password and URL. The record is loaded from
 * SignInDatabase by id and carried between screens as a Parcelable. Loading decrypts the username
 * with simpleDecrypt and the password with decrypt, and sets all four strings to "" when no row is
 * found. The getters map null to "", so callers never receive null. refresh() reloads the same id
 * in place.
 */
package com.samsung.android.samsungpass.websignin;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Optional;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;

/**
 * Storage structure for web sign-in item details, used for delivering web sign-in item details via parcel
 */
public class WebSignInDetailItem implements Parcelable {
    /**
     * Fixed for the object's lifetime; every load and refresh queries this id.
     */
    private final long id;

    private String title;
    private String username;
    private String password;
    private String url;

    public WebSignInDetailItem(long id) {
        this.id = id;

        // Reads the database synchronously on the calling thread.
        load();
    }

    /**
     * The read order must match writeToParcel exactly: id, title, username, password, url. No
     * database access happens here.
     */
    private WebSignInDetailItem(Parcel in) {
        id = in.readLong();
        title = in.readString();
        username = in.readString();
        password = in.readString();
        url = in.readString();
    }

    // Implementation of Parcelable
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(title);
        out.writeString(username);
        out.writeString(password);
        out.writeString(url);
    }

    // Implementation of Parcelable
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    private void load() {
        Cursor itemCursor = SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext())
            .queryItem(id);

        // A null cursor or an empty result goes to the else branch; only the first row is read.
        if (itemCursor != null && itemCursor.moveToFirst()) {
            try {
                title = itemCursor.getString(itemCursor.getColumnIndex("title"));
                url = itemCursor.getString(itemCursor.getColumnIndex("host_url"));
                username = FrameworkUtils.simpleDecrypt(itemCursor.getString(itemCursor.getColumnIndex("username_value")));
                password = FrameworkUtils.decrypt(itemCursor.getBlob(itemCursor.getColumnIndex("password_value")));
            } finally {
                itemCursor.close();
            }
        } else {
            title = "";
            username = "";
            password = "";
            url = "";
        }
    }

    long getId() {
        return id;
    }

    String getTitle() {
        // Optional.fromNullable(...).or("") turns a null field into "", here and in the three
        // getters below.
        return Optional.fromNullable(title).or("");
    }

    String getUsername() {
        return Optional.fromNullable(username).or("");
    }

    String getPassword() {
        return Optional.fromNullable(password).or("");
    }

    String getUrl() {
        return Optional.fromNullable(url).or("");
    }

    /**
     * Runs load again, overwriting all four strings with the current database values or with "" if
     * the row is gone.
     */
    void refresh() {
        load();
    }

    // Parcel creator, implementation of Parcelable
    public static final Creator<WebSignInDetailItem> CREATOR = new Creator<WebSignInDetailItem>() {
        // These helpers back createFromParcel and newArray below.
        public WebSignInDetailItem readItem(Parcel in) {
            return new WebSignInDetailItem(in);
        }

        public WebSignInDetailItem[] createArray(int size) {
            return new WebSignInDetailItem[size];
        }

        @Override
        public WebSignInDetailItem createFromParcel(Parcel in) {
            return readItem(in);
        }

        @Override
        public WebSignInDetailItem[] newArray(int size) {
            return createArray(size);
        }
    };
}
