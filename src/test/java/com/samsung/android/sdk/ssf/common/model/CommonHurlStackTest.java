/*
 * Tests CommonHurlStack.setConnectionParametersForRequest by writing requests over a real
 * HttpURLConnection to an in-process JDK HttpServer on the loopback address. The server stores
 * each request body in mBodies in arrival order and answers 200 with no body. setUp also points
 * EnhancedFeaturesDevice at this server. send blocks on the response code, and the handler stores
 * the body before sending headers, so mBodies is complete before any assertion reads it.
 */
package com.samsung.android.sdk.ssf.common.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.util.Compressor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonHurlStackTest {
    private HttpServer mServer;
    private final List<byte[]> mBodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen port back from the
        // server address.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            mBodies.add(exchange.getRequestBody().readAllBytes());
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        mServer.start();
        EnhancedFeaturesDevice.fit(url(), "450057777777777", "356938035643899");
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    /**
     * The stack only configures the connection and writes the body; getResponseCode then completes
     * the exchange and checks the 200.
     */
    private void send(GsonRequest<SsfResult> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        CommonHurlStack.setConnectionParametersForRequest(connection, request);
        assertEquals(200, connection.getResponseCode());
    }

    private String url() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    private GsonRequest<SsfResult> post() {
        return new GsonRequest<>(1, url(), SsfResult.class, 1, null);
    }

    @Test
    public void aStreamOfUnknownLengthIsUploadedWhole() throws Exception {
        // Fills 5000 bytes with i cast to byte, which wraps every 256 (256 becomes 0). Any
        // dropped, repeated or reordered chunk therefore shows in the array comparison.
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        GsonRequest<SsfResult> request = post();
        request.setBodyContentType("application/octet-stream");
        // A plain ByteArrayInputStream declares no length up front, so the stack must stream it
        // until it ends.
        request.setInputStream(new ByteArrayInputStream(data));

        send(request);

        assertArrayEquals(data, mBodies.get(0));
    }

    @Test
    public void aRetriedGzipBodyIsCompressedOnce() throws Exception {
        GsonRequest<SsfResult> request = post();
        request.setUseGZip(true);
        request.setBody("{\"a\":1}");

        send(request);
        // The same request object is sent twice. Both stored bodies must decompress to the
        // original JSON, so the second send must not gzip the body compressed by the first.
        send(request);

        assertEquals("{\"a\":1}", new String(Compressor.decompress(mBodies.get(0))));
        assertEquals("{\"a\":1}", new String(Compressor.decompress(mBodies.get(1))));
    }
}
