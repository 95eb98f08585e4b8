package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.SearchResponse;

/** Told the outcome of the call; errors come through BaseListener. */
public interface SearchResponseListner extends BaseListener {
    void onSuccess(SearchResponse response);
}
