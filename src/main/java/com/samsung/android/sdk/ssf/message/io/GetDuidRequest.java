package com.samsung.android.sdk.ssf.message.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the chat ids of numbers (without their "+").
 */
public class GetDuidRequest {
    public List<String> msisdns = new ArrayList<>();

    public void add(String msisdn) {
        msisdns.add(msisdn);
    }
}
