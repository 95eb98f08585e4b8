package com.samsung.android.sdk.smp.common.constants;

/**
 * Time units the SMP client computes with.
 */
public class Constants {
    public static final long SECMILLIS = 1000L;
}
