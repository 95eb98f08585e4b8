package com.samsung.android.samsungpass.websignin.autofill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.a.a.e;

public abstract class AbsAutoFillDetailItem implements Parcelable {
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
        return (String) e.b(title).a("");
    }

    String getUsername() {
        return (String) e.b(username).a("");
    }

    String getPassword() {
        return (String) e.b(password).a("");
    }

    String getDomain() {
        return (String) e.b(domain).a("");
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
