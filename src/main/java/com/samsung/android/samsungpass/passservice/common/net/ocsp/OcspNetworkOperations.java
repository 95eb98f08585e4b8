/*
 * Static entry point that builds a PostKicaOcsp and starts it in one call.
 */
package com.samsung.android.samsungpass.passservice.common.net.ocsp;

import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;

public class OcspNetworkOperations
{
    public static void postKicaOcsp(@NonNull String stringUri, @NonNull String stringBody,
        @NonNull NetworkOperationResponseListener listener)
    {
        // Returns at once; the result comes later through the listener.
        new PostKicaOcsp(stringUri, stringBody, listener).sendRequest();
    }
}
