/*
 * Carries the result of a message-sending call: an array of per-receiver outcomes and a count of
 * blocking hours left. Both values arrive through setters after construction, so until those are
 * called the array is null and the hour count is 0. toString joins both into one line, printing
 * each receiver through ReceiverInfo.toString.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import java.util.Arrays;

public class EnhancedAccountMessageResponse {
    protected ReceiverInfo[] receiver_info;
    protected int left_blocking_hour;

    public void setLeftBlockingHour(int left_blocking_hour) {
        this.left_blocking_hour = left_blocking_hour;
    }

    public void setReciverInformation(ReceiverInfo[] receiver_info) {
        this.receiver_info = receiver_info;
    }

    public int getLeftBlockingHour() {
        return this.left_blocking_hour;
    }

    public ReceiverInfo[] getReciverInformation() {
        return this.receiver_info;
    }

    /**
     * Arrays.toString prints "null" for a null array and otherwise lists each element in brackets,
     * separated by commas.
     */
    public String toString() {
        return "EnhancedAccountMessageResponse [ ReceiverInfo: " + Arrays.toString(this.receiver_info)
                + ", Blocking hours: " + this.left_blocking_hour
                + " ]";
    }

    /**
     * One receiver's outcome as four values fixed at construction; getStatus returns st and
     * getResponseMessage returns rmsg.
     */
    public static class ReceiverInfo {

        protected String ccc;
        protected String phone_number;
        protected int st;
        protected String rmsg;

        public ReceiverInfo(String ccc, String phone_number, int st, String rmsg){
            this.ccc = ccc;
            this.phone_number = phone_number;
            this.st = st;
            this.rmsg = rmsg;
        }

        public String getCcc() {
            return this.ccc;
        }

        public String getPhoneNumber() {
            return this.phone_number;
        }

        public int getStatus() {
            return this.st;
        }

        public String getResponseMessage() {
            return this.rmsg;
        }

        public String toString() {
            return "ReceiverInfo [ ccc: " + this.ccc
                    + ", phone_number: " + this.phone_number
                    + " , st: " + this.st
                    + ", rmsg: " + this.rmsg
                    + " ]";
        }
    };

}
