/*
 * Runs SMP server calls and file downloads as blocking operations over one shared Volley queue.
 * request() resolves the target URL from the NetworkRequest, fetching and storing a base URL first
 * when that URL is empty. It then wraps the body in one of three Volley request types, chosen by
 * whether the request is JSON and gzip-enabled, and waits on a RequestFuture for the response or
 * the timeout. downloadResource() waits the same way on a CDNVolleyRequest, which checks free
 * space and writes the body to disk before delivering it. Failures come back as a NetworkResult
 * holding an HTTP status or a numeric code picked by handleVolleyException.
 */
package com.samsung.android.sdk.smp.common.network;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.samsung.android.sdk.smp.common.constants.Constants;
import com.samsung.android.sdk.smp.common.exception.InternalException;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.FileIOUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.marketing.GetBaseUrlRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Network manager.
 */
public class NetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * If the resolved domain contains this substring, getUriForLog tags the logged URI with "(c)";
     * otherwise it uses "(g)".
     */
    private static final String CN_SERVER_INDICATOR = "cn";
    /**
     * Created on first use by getRequestQueue and shared by request() and downloadResource() for
     * the life of the process.
     */
    private static RequestQueue requestQueue;

    /**
     * The type Tls socket factory.
     */
    public static class TLSSocketFactory extends SSLSocketFactory {

        /**
         * Delegate from a default-initialised TLS context; each of the six createSocket overrides
         * forwards to it and then passes the socket through enableTLSOnSocket.
         */
        private final SSLSocketFactory internalSSLSocketFactory;

        /**
         * Instantiates a new Tls socket factory.
         *
         * @throws KeyManagementException   the key management exception
         * @throws NoSuchAlgorithmException the no such algorithm exception
         */
        public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            // Null key managers, trust managers and random source make init use the platform
            // defaults for each.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            internalSSLSocketFactory = context.getSocketFactory();
        }

        @Override
        public Socket createSocket() throws IOException {
            // The socket is unconnected here, so the protocol limit is already set before any
            // handshake runs.
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return internalSSLSocketFactory.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return internalSSLSocketFactory.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(socket, host, port, autoClose));
        }

        @Override
        public Socket createSocket(final String host, final int port) throws IOException {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(final InetAddress host, final int port) throws IOException {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
            return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Limits an SSLSocket to TLSv1.1 and TLSv1.2; setEnabledProtocols throws
         * IllegalArgumentException if the platform does not support one of them. Non-SSL sockets
         * are returned untouched.
         */
        private Socket enableTLSOnSocket(final Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            }
            return socket;
        }
    }

    /**
     * The type Gzip json utf 8 volley request.
     */
    public static class GzipJsonUtf8VolleyRequest extends StringRequest {

        /**
         * Evaluates to "application/json; charset=utf-8" and is reported as the body content type.
         */
        private final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
        /**
         * Holds bytes that request() already compressed with FileIOUtil.compress; getBody sends
         * them as they are.
         */
        private final byte[] mRequestBody;

        /**
         * Instantiates a new Gzip json utf 8 volley request.
         *
         * @param method        the method
         * @param url           the url
         * @param requestBody   the request body
         * @param listener      the listener
         * @param errorListener the error listener
         */
        public GzipJsonUtf8VolleyRequest(final int method, final String url, final byte[] requestBody,
                                         final Response.Listener<String> listener,
                                         final Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            mRequestBody = requestBody;
        }

        @Override
        public byte[] getBody() {
            return mRequestBody;
        }

        @Override
        public String getBodyContentType() {
            return PROTOCOL_CONTENT_TYPE;
        }

        @Override
        public Map<String, String> getHeaders() {
            // Only Content-Encoding is set, so the server knows to gunzip the body; the JSON
            // content type comes from getBodyContentType.
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Encoding", "gzip");
            return headerMap;
        }
    }

    /**
     * The type Json utf 8 volley request.
     */
    public static class JsonUtf8VolleyRequest extends JsonRequest<String> {

        /**
         * Instantiates a new Json utf 8 volley request.
         *
         * @param method        the method
         * @param url           the url
         * @param requestBody   the request body
         * @param listener      the listener
         * @param errorListener the error listener
         */
        public JsonUtf8VolleyRequest(final int method, final String url, final String requestBody,
                                     final Response.Listener<String> listener,
                                     final Response.ErrorListener errorListener) {
            // JsonRequest encodes the body string as UTF-8 and sends it as the request body.
            super(method, url, requestBody, listener, errorListener);
        }

        @Override
        public Map<String, String> getHeaders() {
            // Content-Type is the only header added.
            final Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            return headers;
        }

        @Override
        public Response<String> parseNetworkResponse(final NetworkResponse response) {
            String parsed;
            try {
                // Decodes with the charset named in the response headers; if Java does not
                // recognise that charset, the platform default charset is used instead.
                parsed = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
            // Cache headers are parsed here, but request() turns caching off, so nothing is
            // stored.
            return Response.success(parsed,
                    HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * The type String utf 8 volley request.
     */
    public static class StringUtf8VolleyRequest extends StringRequest {

        private static final String PROTOCOL_CHARSET = "utf-8";
        private final String mRequestBody;

        /**
         * Instantiates a new String utf 8 volley request.
         *
         * @param method        the method
         * @param url           the url
         * @param requestBody   the request body
         * @param listener      the listener
         * @param errorListener the error listener
         */
        public StringUtf8VolleyRequest(final int method, final String url, final String requestBody,
                                       final Response.Listener<String> listener,
                                       final Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            mRequestBody = requestBody;
        }

        @Override
        public byte[] getBody() {
            try {
                // A null body sends no body at all; otherwise the string is sent as UTF-8 bytes.
                return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
            } catch (UnsupportedEncodingException uee) {
                return null;
            }
        }
    }

    /**
     * The type Cdn volley request.
     */
    public static class CDNVolleyRequest extends Request<File> {

        /**
         * The Tag.
         */
        protected final String TAG = CDNVolleyRequest.class.getSimpleName();
        /**
         * Gets the written File; in downloadResource this is the RequestFuture that the caller
         * waits on.
         */
        private final Response.Listener<File> mListener;
        /**
         * Joined with mFileDest as mFileDest + "/" + mFileName to build the output path.
         */
        private final String mFileName;
        private final String mFileDest;

        /**
         * Instantiates a new Cdn volley request.
         *
         * @param url           the url
         * @param fileName      the file name
         * @param fileDest      the file dest
         * @param listener      the listener
         * @param errorListener the error listener
         */
        public CDNVolleyRequest(final String url, final String fileName, final String fileDest,
                                final Response.Listener<File> listener, final Response.ErrorListener errorListener) {
            // Always a GET; the error listener receives both network failures and errors returned
            // by parseNetworkResponse.
            super(Method.GET, url, errorListener);
            mListener = listener;
            mFileName = fileName;
            mFileDest = fileDest;

        }

        @Override
        public void deliverResponse(final File response) {
            // Runs only after parseNetworkResponse has written the file, so the listener gets a
            // complete file.
            mListener.onResponse(response);
        }

        /**
         * Writes the whole response body to mFileDest/mFileName, creating the directory first if
         * needed and replacing any existing file. Throws IOException when the directory cannot be
         * created.
         */
        private File generateZipFile(final byte[] resource) throws IOException {
            FileOutputStream outStream = null;
            File file;
            try {
                File dir = new File(mFileDest);
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        SmpLog.d(TAG, "fail to make dirs");
                        throw new IOException("fail to make dirs");
                    }
                }
                file = new File(mFileDest + "/" + mFileName);
                SmpLog.d(TAG, "File : " + file.getAbsolutePath());
                outStream = new FileOutputStream(file);
                outStream.write(resource, 0, resource.length);
            } finally {
                // The stream is closed even when write fails; an IOException from close itself
                // still reaches the caller.
                if (outStream != null) {
                    outStream.close();
                }
            }
            return file;
        }

        /**
         * Gets available storage.
         *
         * @return the available storage
         */
        private long getAvailableStorage() {
            // Free bytes on the data partition: block size times available blocks, e.g. 4096 ×
            // 1000 = 4,096,000 bytes.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            return blockSize * statFs.getAvailableBlocksLong();
        }

        @Override
        public Response<File> parseNetworkResponse(final NetworkResponse response) {
            byte[] rawData = response.data;
            int rawDataLength = rawData.length;
            // Needs more than 2.5 times the body size free. Example: a 2,000,000-byte body needs
            // over 5,000,000 free bytes, or it fails with DiscFullError, which
            // handleVolleyException maps to code 1004.
            if (getAvailableStorage() <= rawDataLength * 2.5) {
                return Response.error(new DiscFullError());
            }

            try {
                // The file is written on Volley's network thread, before delivery to the listener.
                return Response.success(generateZipFile(rawData), HttpHeaderParser.parseCacheHeaders(response));
            } catch (IOException e) {
                // Errors creating the directory or writing the file become a plain VolleyError
                // with the IOException message; handleVolleyException maps these to code 1100.
                return Response.error(new VolleyError(e.getMessage()));
            }
        }

        /**
         * The type Disc full error.
         */
        public static class DiscFullError extends VolleyError {

        }
    }

    /**
     * Synchronized so that concurrent first callers share one queue instead of each creating its
     * own.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used because the static queue outlives any single
            // Activity or Service context.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    private static NetworkResult requestGetBaseUrl(Context context) {
        // Resolves the base URL through request() itself, with the device country code and a fixed
        // 60-second timeout.
        GetBaseUrlRequest baseUrlRequest = new GetBaseUrlRequest(DeviceInfoUtil.getCountryIsoCode());
        NetworkResult networkResult = request(context, baseUrlRequest, 60);
        if (networkResult.isSuccess()) {
            // Success only means the HTTP call worked; the body must still yield a base URL before
            // success is reported.
            return onGetBaseUrlSuccess(context, networkResult.getResponseMsg());
        } else {
            SmpLog.e(TAG, "Fail to get base url. error code:" + networkResult.getResponseCode() + ", error msg:" + networkResult.getResponseMsg());
            return networkResult;
        }
    }

    /**
     * Turns the base-URL response into a result: an empty body, invalid JSON or a missing
     * "baseUrl" key (getString throws JSONException) gives code 1015.
     */
    private static NetworkResult onGetBaseUrlSuccess(Context context, String networkResultMsg) {
        if (TextUtils.isEmpty(networkResultMsg)) {
            return new NetworkResult(false, 1015);
        }
        try {
            JSONObject jsonObject = new JSONObject(networkResultMsg);
            String baseUrl = jsonObject.getString("baseUrl");
            // Stored in preferences; getDomainByFlavor reads it back for flavors other than 'c'
            // and 'g', so a retried getServerUrl can use it.
            PrefManager.getInstance(context).setBaseUrl(baseUrl);
        } catch (JSONException e) {
            SmpLog.e(TAG, "Fail to parse base url response. " + e.toString());
            return new NetworkResult(false, 1015);
        }
        // This success result carries no response message.
        return new NetworkResult(true, 200);
    }

    /**
     * Prefers the server's response body over the exception text. Example: an ExecutionException
     * wrapping a ServerError with body "denied" returns "denied"; an empty body or no
     * NetworkResponse returns e.toString().
     */
    private static String getVolleyErrorMessage(Exception e) {
        String errorMessage = e.toString();
        if (!(e.getCause() instanceof VolleyError)) {
            return errorMessage;
        }
        VolleyError volleyError = (VolleyError) e.getCause();
        if (volleyError == null) {
            return errorMessage;
        }

        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse == null) {
            return errorMessage;
        }

        // Missing response data is treated as an empty string, so the fallback to errorMessage
        // applies.
        String responseString = networkResponse.data != null ? new String(networkResponse.data, StandardCharsets.UTF_8) : "";
        SmpLog.e(TAG, "request fail. error - " + networkResponse.statusCode + " " + responseString);
        if (!TextUtils.isEmpty(responseString)) {
            return responseString;
        }

        return errorMessage;
    }

    /**
     * Turns an exception from a blocking Volley call into a failed NetworkResult. Volley errors
     * arrive wrapped in ExecutionException, so that branch maps them by their cause.
     */
    private static NetworkResult handleVolleyException(Exception e) {
        SmpLog.e(TAG, e.toString());

        if (e instanceof InterruptedException) {
            SmpLog.e(TAG, "request fail. interruption occurs");
            // Raised by RequestFuture.get when the waiting thread is interrupted.
            return new NetworkResult(false, 1014);
        } else if ((e instanceof TimeoutException) | (e instanceof TimeoutError)) {
            SmpLog.e(TAG, "request fail. timeout");
            // Covers the RequestFuture.get deadline (TimeoutException) and a Volley timeout that
            // reaches here unwrapped.
            return new NetworkResult(false, 1003);
        } else if (e instanceof ExecutionException) {
            String errorMessage = getVolleyErrorMessage(e);
            SmpLog.e(TAG, "request fail. " + errorMessage);
            // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it
            // must be checked first or code 1002 could never be returned.
            if (e.getCause() instanceof AuthFailureError) {
                return new NetworkResult(false, 1011);
            } else if (e.getCause() instanceof NoConnectionError) {
                return new NetworkResult(false, 1002);
            } else if (e.getCause() instanceof NetworkError) {
                return new NetworkResult(false, 1010);
            } else if (e.getCause() instanceof ParseError) {
                return new NetworkResult(false, 1015);
            } else if (e.getCause() instanceof ServerError) {
                // Only the ServerError branch passes on the real HTTP status, together with the
                // server's message.
                NetworkResponse networkResponse = ((ServerError) e.getCause()).networkResponse;
                return new NetworkResult(false, networkResponse.statusCode, errorMessage);
            } else if (e.getCause() instanceof CDNVolleyRequest.DiscFullError) {
                return new NetworkResult(false, 1004);
            } else {
                // Any other VolleyError cause, including the IOException wrapper from
                // CDNVolleyRequest, gives code 1100 with the message.
                return new NetworkResult(false, 1100, errorMessage);
            }
        }

        // Other exceptions from the request try block, such as a runtime failure while building
        // the request, end up here.
        SmpLog.e(TAG, "request fail. unknown error - " + e.getMessage());
        return new NetworkResult(false, 1100, e.getMessage());
    }

    /**
     * Request network result.
     *
     * @param context        the context
     * @param networkRequest the network request
     * @param timeout        the timeout
     * @return the network result
     */
    public static NetworkResult request(Context context, NetworkRequest networkRequest, int timeout) {
        // A timeout of zero passes this check; only negative values are rejected.
        if (context == null || networkRequest == null || timeout < 0) {
            SmpLog.e(TAG, "request fail. invalid params");
            return new NetworkResult(false, 1008);
        }

        String serverUriString = networkRequest.getServerUrl(context);
        // An empty server URL triggers one base-URL fetch; getServerUrl is then called a second
        // time, and its new value is used as is.
        if (TextUtils.isEmpty(serverUriString)) {
            NetworkResult networkResult = requestGetBaseUrl(context);
            if (!networkResult.isSuccess()) {
                return networkResult;
            }
            serverUriString = networkRequest.getServerUrl(context);
        }

        // Serves as both success and error listener, so get() returns the body or throws
        // ExecutionException with the VolleyError as cause.
        RequestFuture<String> requestFuture = RequestFuture.newFuture();
        try {
            String requestUri = serverUriString;
            // Throws InvalidDataException on a bad body, which the first catch maps to code 1008,
            // the same as invalid parameters.
            String requestBodyString = networkRequest.getRequestBody();

            SmpLog.i(TAG, "request. uri : " + getUriForLog(context, requestUri) + ", body:" + requestBodyString);
            Request<String> stringRequest;
            // JSON requests with gzip send compressed bytes; JSON requests without it send a UTF-8
            // JSON body; all other requests use a plain UTF-8 string body.
            if (networkRequest instanceof NetworkJSonRequest) {
                NetworkJSonRequest jsonRequest = (NetworkJSonRequest) networkRequest;
                if (jsonRequest.isGzipEnabled()) {
                    byte[] requestBodyBytes = FileIOUtil.compress(requestBodyString);
                    stringRequest = new GzipJsonUtf8VolleyRequest(networkRequest.getRequestMethod(), requestUri, requestBodyBytes, requestFuture, requestFuture);
                } else {
                    stringRequest = new JsonUtf8VolleyRequest(networkRequest.getRequestMethod(), requestUri, requestBodyString, requestFuture, requestFuture);
                }
            } else {
                stringRequest = new StringUtf8VolleyRequest(networkRequest.getRequestMethod(), requestUri, requestBodyString, requestFuture, requestFuture);
            }
            // Caching is off, so every call reaches the server.
            stringRequest.setShouldCache(false);
            // Volley's socket timeout is the same timeout scaled by Constants.SECMILLIS (the
            // multiply is done in long). With zero retries and a backoff of 1.0, the request makes
            // exactly one attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) (Constants.SECMILLIS * (long) timeout), 0, 1.0F));
            getRequestQueue(context).add(stringRequest);

            // Blocks for up to timeout seconds. Volley delivers results on the main thread by
            // default, so calling this from the main thread would stall until the timeout.
            String response = requestFuture.get(timeout, TimeUnit.SECONDS);
            SmpLog.i(TAG, "request success. response : " + response);
            return new NetworkResult(true, 200, response);
        } catch (InternalException.InvalidDataException e) {
            SmpLog.e(TAG, "request fail. invalid request body");
            return new NetworkResult(false, 1008);
        } catch (Exception e) {
            return handleVolleyException(e);
        }
    }

    /**
     * Shortens a URI for logging by stripping the flavor domain and adding a server tag. Example:
     * with domain D containing "cn", D + "/v3/applications" is logged as "/v3/applications (c)".
     */
    private static String getUriForLog(Context context, String originUri) {
        String domain = NetworkRequest.getDomainByFlavor(context);

        // Unknown domain or a uri outside it: log the uri unchanged
        if (TextUtils.isEmpty(domain) || !originUri.startsWith(domain)) {
            return originUri;
        }

        String serverAppendix = domain.contains(CN_SERVER_INDICATOR) ? "c" : "g";
        return originUri.substring(domain.length()) + " (" + serverAppendix + ")";
    }

    /**
     * Download resource network result.
     *
     * @param context     the context
     * @param downloadUri the download uri
     * @param zipName     the zip name
     * @param zipDest     the zip dest
     * @param timeout     the timeout
     * @return the network result
     */
    public static NetworkResult downloadResource(Context context, String downloadUri, String zipName, String zipDest, int timeout) {
        // Every string argument must be non-empty and timeout non-negative; otherwise the call
        // fails with code 1008 and no request is queued.
        if (context == null || TextUtils.isEmpty(downloadUri) || TextUtils.isEmpty(zipName) || TextUtils.isEmpty(zipDest) || timeout < 0) {
            SmpLog.e(TAG, "download resource fail. invalid params");
            return new NetworkResult(false, 1008);
        }

        SmpLog.i(TAG, "resource download starts. " + downloadUri);
        RequestFuture<File> requestFuture = RequestFuture.newFuture();
        // The RequestFuture is both listener and error listener, as in request().
        Request<File> cdnVolleyRequest = new CDNVolleyRequest(downloadUri, zipName, zipDest, requestFuture, requestFuture);
        cdnVolleyRequest.setShouldCache(false);
        // Uses the same single-attempt retry policy as request(), so the socket timeout matches
        // the wait below.
        cdnVolleyRequest.setRetryPolicy(new DefaultRetryPolicy((int) (Constants.SECMILLIS * (long) timeout), 0, 1.0F));

        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(cdnVolleyRequest);
        try {
            // The returned File is discarded; on success the file sits at zipDest + "/" + zipName.
            requestFuture.get(timeout, TimeUnit.SECONDS);
            SmpLog.i(TAG, "resource download success");
            return new NetworkResult(true, 200);
        } catch (Exception e) {
            // Cancelling stops Volley from delivering a late result for a download the caller has
            // already given up on.
            cdnVolleyRequest.cancel();
            return handleVolleyException(e);
        }
    }
}
