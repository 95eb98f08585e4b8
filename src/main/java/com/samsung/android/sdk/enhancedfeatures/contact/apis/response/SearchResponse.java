/*
 * Holds the profiles a search found and the count the server gave. The two are set apart, so the
 * count need not match the list size.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;

/**
 * The profiles a search found, and how many the server counted.
 */
public class SearchResponse {
    /**
     * Stays 0 until set.
     */
    private int result_count;
    private ArrayList<ProfileDetails> result;

    public int getResult_count() {
        return result_count;
    }

    public void setResult_count(int resultCount) {
        result_count = resultCount;
    }

    public ArrayList<ProfileDetails> getResult() {
        return result;
    }

    public void setResult(ArrayList<ProfileDetails> result) {
        this.result = result;
    }
}
