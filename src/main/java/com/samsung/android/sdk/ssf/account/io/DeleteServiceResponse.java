package com.samsung.android.sdk.ssf.account.io;

/**
 * The answer to a service removal: how many apps still use the account and the services left.
 */
public class DeleteServiceResponse {
    public int app_count;
    public int[] services;
}
