package com.sec.android.app.billing.helper;

/** The signed-in user part of a billing request; written to JSON field by field by UPHelper. */
public class UserInfo {
    public String userID;
    public String userEmail;
    public String accessToken;
    public String authAppID;
}
