/*
 * Volley request whose response body is parsed as XML into an Entry of the class given at
 * construction. The entry is wrapped in an XmlResponse and passed to a ResponseListener together
 * with the caller's token. Volley calls parseNetworkResponse off the main thread and then
 * deliverResponse or deliverError, which forward to the listener. On success, the status code
 * recorded during parsing is passed along.
 */
package com.samsung.android.sdk.ssf.account.io.xml;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.account.io.entry.Entry;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlRequest<T> extends Request<XmlResponse> {
    private static final String TAG = "XmlRequest";
    private final Class<?> mClass;
    protected int mToken = -1;
    protected ResponseListener mResponseListener = null;
    private int mHttpStatusCode = -1;

    public XmlRequest(int method, String url, Class<?> clazz, int token,
            ResponseListener<XmlResponse> listener) {
        // No Volley error listener is passed; failures reach the ResponseListener through the
        // deliverError override.
        super(method, url, null);
        this.mResponseListener = listener;
        this.mClass = clazz;
        this.mToken = token;
        // Caching is off, so each request goes to the network.
        setShouldCache(false);
    }

    @Override
    protected Response<XmlResponse> parseNetworkResponse(NetworkResponse response) {

        Response<XmlResponse> result = null;

        try {
            mHttpStatusCode = response.statusCode;
            // Decodes the body with the charset named in the Content-Type header.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            if (!TextUtils.isEmpty(json)) {
                CommonLog.d("ELog", "Response = " + json, TAG);

                Entry entry = new XmlParser().parse(json, mClass);
                result = Response.success(new XmlResponse(entry, response), HttpHeaderParser.parseCacheHeaders(response));
            } else{
                // An empty body still counts as success but delivers a null XmlResponse, so
                // listeners must handle null.
                result = Response.success(null, null);
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        } catch (XmlPullParserException e) {
            result = Response.error(new ParseError(e));
        } catch(Exception e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    protected void deliverResponse(XmlResponse response) {
        mResponseListener.onResponse(mToken, response, mHttpStatusCode, null);
    }

    @Override
    public void deliverError(VolleyError error) {
        CommonLog.d("Deliver error", TAG);
        mResponseListener.onError(mToken, error, null);
    }

    /**
     * For example, (10000, 1, 1f) gives 10 seconds for the first try and one retry whose timeout
     * grows by 10000 × 1 to 20 seconds.
     */
    public void setTimeout(int socketTimeoutMs, int maxNumRetries, float backoffMultiplier){
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy(socketTimeoutMs, maxNumRetries, backoffMultiplier));
    }
}
