package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;

/** Told of a failed profile call. */
public interface BaseListener {
    void onError(ProfileErrorResponse error);
}
