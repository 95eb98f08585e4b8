/*
 * Checks that FileResponseListener completes a Volley RequestFuture with null when the response
 * carries no body, so a caller blocked on the future is released.
 */
package com.samsung.android.sdk.ssf.file.server;

import static org.junit.Assert.assertNull;

import com.android.volley.toolbox.RequestFuture;
import com.samsung.android.sdk.ssf.file.io.UploadFileResponse;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class FileResponseListenerTest {
    @Test
    public void aBlockingCallIsAnsweredWhenTheResponseHasNoBody() throws Exception {
        RequestFuture<UploadFileResponse> future = RequestFuture.newFuture();

        new FileResponseListener<>(future, UploadFileResponse.class).onResponse(1, null, 200, null);

        // If the listener never completed the future, get would throw TimeoutException after one
        // second and fail the test.
        assertNull(future.get(1, TimeUnit.SECONDS));
    }
}
