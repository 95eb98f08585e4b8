/*
 * Holds one saved sign-in entry: its id, store type, title, username, password and domain. The
 * getters turn null into an empty string. Subclasses fill the fields in loadFromDatabase, and
 * writeToParcel passes them to another screen in a fixed order.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Optional;

public abstract class AbsAutoFillDetailItem implements Parcelable {
    /**
     * These defaults mark an unloaded item; the subclass constructors set type to 1 or 2.
     */
    long id = -1L;
    int type = -1;
    String title = null;
    String username = null;
    String password = null;
    String domain = null;

    public abstract void loadFromDatabase();

    long getId() {
        return id;
    }

    String getTitle() {
        return Optional.fromNullable(title).or("");
    }

    String getUsername() {
        return Optional.fromNullable(username).or("");
    }

    String getPassword() {
        return Optional.fromNullable(password).or("");
    }

    String getDomain() {
        return Optional.fromNullable(domain).or("");
    }

    void reload() {
        loadFromDatabase();
    }

    boolean isIntegrated() {
        // Type 2 marks items stored in the integrated sign-in database
        return type == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the order the subclass Parcel constructors read the values
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(domain);
    }
}
