package com.samsung.android.samsungpass.passservice.common.net.ocsp;

import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import d.o0_2;

public class OcspNetworkOperations
{
    public static void postKicaOcsp(@o0_2 String stringUri, @o0_2 String stringBody,
        @o0_2 NetworkOperationResponseListener listener)
    {
        // The operation is not kept, so the listener is the only way to get the result.
        new PostKicaOcsp(stringUri, stringBody, listener).sendRequest();
    }
}
