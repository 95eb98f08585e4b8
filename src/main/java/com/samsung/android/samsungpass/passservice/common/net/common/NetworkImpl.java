/*
 * Hides the HTTP library behind a single sendRequest call that takes a method code (GET 0, POST 1,
 * PUT 2), URL, params, headers, a secToken byte array, a body string and a listener for the
 * response.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/*
 * interface for http library
 */
public interface NetworkImpl {
    int GET = 0;
    int POST = 1;
    int PUT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface Method {}

    void sendRequest(@Method int method,
                     @NonNull String url,
                     @NonNull Map<String, String> params,
                     @NonNull Map<String, String> headers,
                     @NonNull byte[] secToken,
                     @NonNull String body,
                     @NonNull NetworkImplResponseListener networksImplResponseListener);
}
