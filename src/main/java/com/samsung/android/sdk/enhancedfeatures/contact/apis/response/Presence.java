package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

/**
 * One presence value of a user: its id (e.g. "lang"), value, message and hours until it expires.
 */
public class Presence {
    public String id;
    public String val;
    public String msg;
    public int expr_hh;
}
