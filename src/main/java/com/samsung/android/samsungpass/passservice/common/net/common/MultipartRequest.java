/*
 * Builds a Volley POST whose body is a multipart/form-data payload assembled in memory by a
 * Builder. Subclasses provide a concrete Builder, where thisObject returns the builder's own type
 * for chaining and build creates the request, plus getDataResponse, which turns the raw response
 * into a Guava Optional. parseNetworkResponse maps a present value to success and an absent one to
 * a VolleyError. The constructor reads the URL, listeners, headers and finished body from the
 * builder, and getContent appends the closing delimiter. All parts and all requests in the process
 * share one random boundary.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.common.base.Optional;

public abstract class MultipartRequest<T> extends Request<T> {

    private static final String TAG = "MultipartRequest";
    /**
     * Generated once when the class loads. The Content-Type header and every delimiter the Builder
     * writes read it from here, which keeps them in step.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data;boundary=" + BOUNDARY;
    private Response.Listener mSuccessListener;
    private Map<String, String> mHeaders;
    private byte[] mContent;

    public static String getBoundary() {
        return BOUNDARY;
    }

    public MultipartRequest(Builder builder) {
        // 1 is the POST request method
        super(1, Builder.getUrl(builder), Builder.getErrorListener(builder));
        mSuccessListener = Builder.getSuccessListener(builder);
        // getContent appends the closing delimiter on every call, so a second call on the same
        // builder would add another terminator to the body.
        mContent = builder.getContent();
        // The map is the builder's own HashMap, not a copy, so later addHeader calls on that
        // builder change this request's headers.
        mHeaders = Builder.getHeaders(builder);

        // One-minute timeout with one retry. With multiplier 1, Volley doubles the timeout for the
        // retry, so the second attempt gets two minutes.
        setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.MINUTES.toMillis(1), 1, 1f));
    }

    @Override
    public void deliverResponse(T t) {
        // A builder that never set a success listener makes this throw NullPointerException when a
        // response arrives.
        mSuccessListener.onResponse(t);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mContent;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE_MULTIPART;
    }

    public abstract Optional getDataResponse(NetworkResponse networkResponse);

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        Optional parsedResponse = getDataResponse(response);
        // Subclasses must return Optional.absent() to signal failure. A null return throws here.
        if (parsedResponse.isPresent()) {
            return Response.success(
                    parsedResponse.get(), HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.error(new VolleyError("Cannot parse response"));
        }
    }

    public static abstract class Builder<T, CT extends MultipartRequest<T>, B extends MultipartRequest.Builder> {
        /**
         * Upper bound of 1 MiB on each chunk that writeAllFileData copies.
         */
        private static final int MAX_BUFFER_SIZE = 1024 * 1024;
        private static final String TWO_HYPHENS = "--";
        private static final String LINE_END = "\r\n";
        private static final String CONTENT_DISPOSITION_DATA_START = "Content-Disposition: form-data; name=\"";
        private static final String CONTENT_DISPOSITION_DATA_END = "\"; filename=\"";
        private static final String CONTENT_DISPOSITION_TEXT = "Content-Disposition: form-data; name=\"";
        private static final String CONTENT_TYPE_TEXT = "Content-Type: text/plain; charset=UTF-8";
        private static final String APOSTROPHE = "\"";

        private String url;
        private Response.Listener successListener;
        private Response.ErrorListener errorListener;
        private ByteArrayOutputStream byteArrayOutputStream;
        private DataOutputStream dataOutputStream;
        private Map<String, String> headers;

        public Builder() {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            headers = new HashMap<>();
        }

        /**
         * Ends the multipart body. An IOException is only logged, so getContent still returns
         * whatever was written before it.
         */
        private void closeStream() {
            try {
                dataOutputStream.writeBytes(TWO_HYPHENS + getBoundary() + TWO_HYPHENS + LINE_END);
            } catch (IOException e) {
                PSLog.e(TAG, "Cannot close stream from reason " + e.getMessage());
            }
        }

        private void writeAllFileData(byte[] image) throws IOException {
            ByteArrayInputStream fileInputStream = new ByteArrayInputStream(image);

            // Copies in chunks of at most MAX_BUFFER_SIZE. For example, 2.5 MiB goes as 1 MiB, 1
            // MiB, then 0.5 MiB. Once available() reaches 0, read with length 0 returns 0 and the
            // loop ends.
            int availableSize = Math.min(fileInputStream.available(), MAX_BUFFER_SIZE);
            byte[] buffer = new byte[availableSize];

            int bytesRead = fileInputStream.read(buffer, 0, availableSize);

            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, availableSize);
                availableSize = Math.min(fileInputStream.available(), MAX_BUFFER_SIZE);
                bytesRead = fileInputStream.read(buffer, 0, availableSize);
            }
        }

        /**
         * These static getters expose the builder's private fields to the MultipartRequest
         * constructor.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Response.Listener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static Response.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public B setUrl(String url) {
            this.url = url;
            return thisObject();
        }

        public B setSuccessListener(Response.Listener successListener) {
            this.successListener = successListener;
            return thisObject();
        }

        public B setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return thisObject();
        }

        public B addHeader(String header, String value) {
            // A repeated header name replaces the earlier value, because headers is a map.
            headers.put(header, value);
            return thisObject();
        }

        public B addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return thisObject();
        }

        public B addFile(String fileName, byte[] file) {
            // Null or empty data skips the part instead of sending an empty one. The builder is
            // still returned, so chaining continues.
            if (file == null || file.length == 0) {
                PSLog.e(TAG, "Cannot write " + fileName + " because of empty data");
                return thisObject();
            }
            try {
                // Each file part is a delimiter line, a Content-Disposition that uses fileName as
                // both field name and filename, a blank line, the raw bytes, then CRLF. File parts
                // carry no Content-Type line.
                dataOutputStream.writeBytes(TWO_HYPHENS + getBoundary() + LINE_END);
                dataOutputStream.writeBytes(CONTENT_DISPOSITION_DATA_START + fileName + CONTENT_DISPOSITION_DATA_END + fileName + APOSTROPHE + LINE_END);
                dataOutputStream.writeBytes(LINE_END);

                writeAllFileData(file);

                dataOutputStream.writeBytes(LINE_END);
            } catch (IOException e) {
                PSLog.e(TAG, "Cannot write " + fileName + " from reason " + e.getMessage());
            }
            return thisObject();
        }

        public B addParameter(String name, String value) {
            // Null or empty values are skipped, so such parameters are absent from the body rather
            // than sent blank.
            if (TextUtils.isEmpty(value)) {
                PSLog.w(TAG, "Cannot write " + name + " because of empty data");
                return thisObject();
            }
            try {
                // Each text part is a delimiter line, a Content-Disposition with the name, a
                // text/plain content type, a blank line, then the value followed by CRLF.
                dataOutputStream.writeBytes(TWO_HYPHENS + getBoundary() + LINE_END);
                dataOutputStream.writeBytes(CONTENT_DISPOSITION_TEXT + name + APOSTROPHE + LINE_END);
                dataOutputStream.writeBytes(CONTENT_TYPE_TEXT + LINE_END);
                dataOutputStream.writeBytes(LINE_END);
                dataOutputStream.writeBytes(value + LINE_END);
            } catch (IOException e) {
                PSLog.e(TAG, "Cannot write " + name + " with value " + value + "from reason " + e.getMessage());
            }
            return thisObject();
        }

        public byte[] getContent() {
            closeStream();
            // Returns everything written so far plus the closing delimiter. Parts added after this
            // call land after the terminator.
            return byteArrayOutputStream.toByteArray();
        }

        /**
         * Lets the setters in this base class return the concrete builder type B, so
         * subclass-specific setters can follow in the same chain.
         */
        public abstract B thisObject();

        public abstract CT build();

    }
}
