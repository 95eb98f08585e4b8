/*
 * Holds process-wide static state for a form of personal details: a map of raw input strings keyed
 * by InfoType values, and an encrypted ConnectionInfoData built from it. Callers fill the map with
 * setInputData and read back display-ready values through the getCurrent methods, such as a
 * formatted birth date or a radio-button index. makeEncryptedData then encrypts the map's fields
 * into a ConnectionInfoData, which is Parcelable so it can travel between components, and
 * clearConnectionInfoData resets both. The getCurrent methods and makeEncryptedData dereference
 * the map without a null check, so input must be set first, which hasCurrentInputData can confirm.
 */
package com.samsung.android.samsungpass.remote.server.connectioninfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants.InfoType;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants.InfoTypes;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;

import com.google.common.primitives.Ints;

import java.util.HashMap;
import java.util.Map;

import java.util.Optional;
import com.google.common.base.Strings;

public class CiDataHelper {
    private static final String TAG = "CiDataHelper";
    private static ConnectionInfoData mConnectionInfoData;
    private static Map<String, String> mInputData;

    /**
     * Creates the map on first use; putting the same key again overwrites the earlier value.
     */
    public static void setInputData(@InfoTypes String infoType, String value) {
        if (mInputData == null) {
            mInputData = new HashMap();
        }
        mInputData.put(infoType, value);
    }

    /**
     * Keeps the caller's map object itself, so later changes the caller makes to it show here;
     * null is ignored.
     */
    public static void setInputData(Map<String, String> inputData) {
        if (inputData != null) {
            mInputData = inputData;
        }
    }

    private CiDataHelper() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /**
     * Clearing before dropping the reference also empties any map handed out by getInputData or
     * passed in through setInputData.
     */
    public static void clearConnectionInfoData() {
        mConnectionInfoData = null;
        Map<String, String> inputData = mInputData;
        if (inputData != null) {
            inputData.clear();
            mInputData = null;
        }
    }

    public static ConnectionInfoData getConnectionInfoData() {
        return mConnectionInfoData;
    }

    /**
     * Expects yyyyMMdd, defaulting to "19800101"; "19991231" becomes "1999 / 12 / 31". Fewer than
     * six characters makes substring throw.
     */
    public static String getCurrentBirth() {
        String birth = Optional.ofNullable(mInputData.get(InfoType.BIRTH)).orElse("19800101");
        int length = birth.length();
        return birth.substring(0, 4) + CiConstants.HYPHEN + birth.substring(4, length - 2) + CiConstants.HYPHEN + birth.substring(length - 2, length);
    }

    public static String getCurrentFirstName() {
        return Optional.ofNullable(mInputData.get(InfoType.FIRST_NAME)).orElse("");
    }

    public static int getCurrentGender() {
        // A missing gender counts as "M"; "M" maps to 100, index 0, and any other value, including
        // "F" or "m", maps to 200, index 1.
        return Ints.asList(CiConstants.LINED_UP_GENDER).indexOf("M".equals(Optional.ofNullable(mInputData.get(InfoType.GENDER)).orElse("M")) ? 100 : 200);
    }

    public static String getCurrentLastName() {
        return Optional.ofNullable(mInputData.get(InfoType.LAST_NAME)).orElse("");
    }

    public static int getCurrentMainProvider() {
        // A missing value becomes "0", which falls through to -1; a non-numeric value makes
        // parseInt throw NumberFormatException.
        int provider = Integer.parseInt(Optional.ofNullable(mInputData.get(InfoType.SERVICE_PROVIDER)).orElse("0"));
        int valid = 1;
        if (provider != 1 && provider != 2 && provider != 3) {
            valid = -1;
        }
        if (valid != -1) {
            // Stored "2" gives index 1 here.
            return Ints.asList(CiConstants.LINED_UP_MAIN_SERVICE_PROVIDER).indexOf(provider);
        }
        AppLog.i(TAG, "sub provider case or unhandled case.");
        return -1;
    }

    public static int getCurrentNationality() {
        // Returns the stored number itself, not an index into LINED_UP_NATIONALITY; a missing
        // value gives 0.
        return Integer.parseInt(Optional.ofNullable(mInputData.get(InfoType.NATIONALITY)).orElse("0"));
    }

    public static int getCurrentSubProvider() {
        // Stored "6" gives index 1; a main-provider code such as "2" logs and returns -1.
        int provider = Integer.parseInt(Optional.ofNullable(mInputData.get(InfoType.SERVICE_PROVIDER)).orElse("0"));
        int valid = 1;
        if (provider != 5 && provider != 6 && provider != 7) {
            valid = -1;
        }
        if (valid != -1) {
            return Ints.asList(CiConstants.LINED_UP_SUB_SERVICE_PROVIDER).indexOf(provider);
        }
        AppLog.i(TAG, "main provider case or unhandled case.");
        return -1;
    }

    /**
     * Returns the live map, or null if none has been set.
     */
    public static Map<String, String> getInputData() {
        return mInputData;
    }

    /**
     * Only 10- or 11-digit numbers are split 3-middle-4: "01012345678" becomes "010-1234-5678" and
     * "0111234567" becomes "011-123-4567". Other lengths come back unchanged, and null throws.
     */
    public static String getPhoneNumberWithHypens(String phoneNumber) {
        int length = phoneNumber.length();
        if (length == 10 || length == 11) {
            return phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, length - 4) + "-" + phoneNumber.substring(length - 4, length);
        }
        return phoneNumber;
    }

    public static boolean hasCurrentInputData() {
        return mInputData != null;
    }

    public static void makeEncryptedData(DataEncryptor dataEncryptor) {
        AppLog.i(TAG, "makeEncryptedData");
        boolean isForeigner = true;
        String nationality = mInputData.get(InfoType.NATIONALITY);
        // Only a stored "0" clears the foreigner flag; a missing or any other value leaves it
        // true.
        if (nationality != null && nationality.equalsIgnoreCase("0")) {
            isForeigner = false;
        }
        // Replaces any earlier ConnectionInfoData.
        mConnectionInfoData = new ConnectionInfoData(dataEncryptor, mInputData.get(InfoType.FIRST_NAME), mInputData.get(InfoType.LAST_NAME), mInputData.get(InfoType.GENDER), mInputData.get(InfoType.SERVICE_PROVIDER), mInputData.get(InfoType.BIRTH), mInputData.get(InfoType.PHONE_NUMBER), mInputData.get(InfoType.EMAIL), isForeigner);
    }

    public static void setConnectionInfoData(ConnectionInfoData connectionInfoData) {
        // Null is ignored, so clearConnectionInfoData is the only way to drop the stored data.
        if (connectionInfoData != null) {
            mConnectionInfoData = connectionInfoData;
        }
    }

    /**
     * Gender and service provider stay in plain text; names, birth date, phone number and email
     * hold the output of DataEncryptor.encryptByAES.
     */
    public static class ConnectionInfoData implements Parcelable {

        public static final Creator<ConnectionInfoData> CREATOR = new Creator<ConnectionInfoData>() {
            public ConnectionInfoData createFromParcel(Parcel parcel) {
                return new ConnectionInfoData(parcel);
            }

            public ConnectionInfoData[] newArray(int size) {
                return new ConnectionInfoData[size];
            }
        };
        private String mGender;
        private String mServiceProvider;
        private String mEncBirth;
        private String mEncEmail;
        private String mEncFirstName;
        private String mEncLastName;
        private String mEncPhoneNumber;
        private boolean mIsForeigner;

        public int describeContents() {
            return 0;
        }

        public ConnectionInfoData(DataEncryptor dataEncryptor, String firstName, String lastName, String gender, String serviceProvider, String birth, String phoneNumber, String email, boolean isForeigner) {
            this.mEncFirstName = dataEncryptor.encryptByAES(firstName);
            this.mEncLastName = dataEncryptor.encryptByAES(lastName);
            this.mGender = gender;
            this.mServiceProvider = serviceProvider;
            this.mEncBirth = dataEncryptor.encryptByAES(birth);
            this.mEncPhoneNumber = dataEncryptor.encryptByAES(phoneNumber);
            // A null or empty email becomes "" without encryption; the other fields go to
            // encryptByAES as they are, even when null.
            this.mEncEmail = Strings.isNullOrEmpty(email) ? "" : dataEncryptor.encryptByAES(email);
            this.mIsForeigner = isForeigner;
        }

        /**
         * Reads must follow writeToParcel's order exactly: gender, provider, first name, last
         * name, birth, phone, email, then the flag byte.
         */
        public ConnectionInfoData(Parcel parcel) {
            this.mGender = parcel.readString();
            this.mServiceProvider = parcel.readString();
            this.mEncFirstName = parcel.readString();
            this.mEncLastName = parcel.readString();
            this.mEncBirth = parcel.readString();
            this.mEncPhoneNumber = parcel.readString();
            this.mEncEmail = parcel.readString();
            this.mIsForeigner = parcel.readByte() != 0;
        }

        public String getEncBirth() {
            return this.mEncBirth;
        }

        public String getEncEmail() {
            return this.mEncEmail;
        }

        public String getEncFirstName() {
            return this.mEncFirstName;
        }

        public String getEncLastName() {
            return this.mEncLastName;
        }

        public String getEncPhoneNumber() {
            return this.mEncPhoneNumber;
        }

        public String getGender() {
            return this.mGender;
        }

        public String getServiceProvider() {
            return this.mServiceProvider;
        }

        public boolean isForeigner() {
            return this.mIsForeigner;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.mGender);
            parcel.writeString(this.mServiceProvider);
            parcel.writeString(this.mEncFirstName);
            parcel.writeString(this.mEncLastName);
            parcel.writeString(this.mEncBirth);
            parcel.writeString(this.mEncPhoneNumber);
            parcel.writeString(this.mEncEmail);
            // The flag is written as one byte, 1 or 0, which the Parcel constructor reads back as
            // nonzero meaning true.
            parcel.writeByte((byte) (this.mIsForeigner ? 1 : 0));
        }
    }

}
