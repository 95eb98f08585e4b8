/*
 * Holds a numeric chat id and an msisdn string, with no setters, in a form Android can pass
 * through a Parcel. writeToParcel writes the two fields, the Parcel constructor reads them back in
 * the same order, and CREATOR lets the platform rebuild single instances and arrays.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatUser implements Parcelable {
    private long chatid;
    private String msisdn;

    public ChatUser(long chatid, String msisdn) {
        this.chatid = chatid;
        this.msisdn = msisdn;
    }


    /**
     * Reads the long before the string to match writeToParcel; changing the order on only one side
     * would corrupt both fields.
     */
    public ChatUser(Parcel parcel) {
        this.chatid = parcel.readLong();
        this.msisdn = parcel.readString();
    }


    /**
     * @return chatId
     */
    public long getChatId() {
        return chatid;
    }

    /**
     * @return msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(chatid);
        parcel.writeString(msisdn);
    }

    public static final Parcelable.Creator<ChatUser> CREATOR = new Parcelable.Creator<ChatUser>()

    {
        @Override
        public ChatUser createFromParcel(Parcel parcel) {
            return new ChatUser(parcel);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };


}
