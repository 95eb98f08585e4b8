package com.samsung.android.sdk.ssf.account.io;

/**
 * The account server's answer to a user update: the services the user has joined.
 */
public class UpdateResponse {
    private int[] services;

    public int[] getServicesInfo() {
        return services;
    }
}
