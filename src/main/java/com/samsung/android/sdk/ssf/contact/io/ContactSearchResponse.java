/*
 * Holds what a search found: result_count as the server sends it and result, the matching
 * contacts.
 */
package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.List;

/**
 * The profiles a search found.
 */
public class ContactSearchResponse extends SsfResult {
    public int result_count;
    public List<ContactResponse> result;

    public int getResult_count() {
        return result_count;
    }

    public List<ContactResponse> getResult() {
        return result;
    }
}
