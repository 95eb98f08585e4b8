/*
 * Wraps a byte array so it can cross a Parcel. writeToParcel writes the array, and CREATOR
 * rebuilds an instance through the Parcel constructor, which reads the array back with
 * createByteArray.
 */
package com.samsung.android.samsungpass.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ByteArrayParcelable implements Parcelable {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new Parcelable.Creator<ByteArrayParcelable>() {
        @Override
        public ByteArrayParcelable createFromParcel(Parcel parcel) {
            return new ByteArrayParcelable(parcel);
        }

        @Override
        public ByteArrayParcelable[] newArray(int size) {
            return new ByteArrayParcelable[size];
        }
    };
    /**
     * Neither the constructor nor getByteArray copies the array, so the caller and the instance
     * share it. The array may be null.
     */
    private byte[] mByteArray;

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getByteArray() {
        return this.mByteArray;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeByteArray(this.mByteArray);
    }

    public ByteArrayParcelable(byte[] byteArray) {
        this.mByteArray = byteArray;
    }

    public ByteArrayParcelable(Parcel parcel) {
        this.mByteArray = parcel.createByteArray();
    }
}
