// Stand-in for the Samsung Cloud SDK's RPC profile parcel (the SDK is not served). The app only
// creates it empty and hands it to the cloud service over binder, so it carries no fields.
package com.samsung.android.scloud.rpc;

import android.os.Parcel;
import android.os.Parcelable;

public class SamsungCloudRPCProfile implements Parcelable {

    public static final Creator<SamsungCloudRPCProfile> CREATOR = new Creator<SamsungCloudRPCProfile>() {
        @Override
        public SamsungCloudRPCProfile createFromParcel(Parcel in) {
            return new SamsungCloudRPCProfile();
        }

        @Override
        public SamsungCloudRPCProfile[] newArray(int size) {
            return new SamsungCloudRPCProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /** Reads the service's reply into this profile; the stand-in has no fields to fill. */
    public void readFromParcel(Parcel in) {
    }
}
