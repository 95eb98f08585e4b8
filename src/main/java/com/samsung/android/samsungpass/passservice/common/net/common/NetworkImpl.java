package com.samsung.android.samsungpass.passservice.common.net.common;

import d.o0_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/*
 * interface for http library
 */
public interface NetworkImpl {
    /**
     * POST is 1, the same value MultipartRequest passes to its superclass.
     */
    int GET = 0;
    int POST = 1;
    int PUT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface Method {}

    void sendRequest(@Method int method,
                     @o0_2 String url,
                     @o0_2 Map<String, String> params,
                     @o0_2 Map<String, String> headers,
                     @o0_2 byte[] secToken,
                     @o0_2 String body,
                     @o0_2 NetworkImplResponseListener networksImplResponseListener);
}
