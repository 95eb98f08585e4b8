/*
 * Wraps a single image download. It keeps a URL and a listener and, when asked, builds a Volley
 * ImageRequest whose success and error callbacks both report to that listener. Errors are wrapped
 * in SPassApiError before the listener sees them.
 */
package com.samsung.android.samsungpass.remote.server;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SPassApiImageReq {

    static final String TAG = SPassApiImageReq.class.getSimpleName();

    private static final int REQUEST_METHOD = 0;
    private SPassApiAppListener mListener;
    private String mURL;

    public SPassApiImageReq(String url, SPassApiAppListener listener) {
        mURL = url;
        mListener = listener;
    }

    public SPassApiLogger.SPassLogItem getLogItem() {
        // The label "GET IMAGE" goes into the uuid slot, so the log line shows it in parentheses
        // after the URL and method.
        return new SPassApiLogger.SPassLogItem("GET IMAGE",mURL, REQUEST_METHOD);
    }

    public ImageRequest toSPassRequest() {

        // The bitmap is decoded as ARGB_8888 to at most 1028 by 1028 pixels with CENTER scaling.
        // Both callbacks go through getListener to reach mListener.
        return new ImageRequest(mURL, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                SPassApiImageReq.getListener(SPassApiImageReq.this).onResponse(response);
            }
        }, 1028, 1028, ImageView.ScaleType.CENTER, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SPassApiError spassError = new SPassApiError(error);
                SPassApiImageReq.getListener(SPassApiImageReq.this).onErrorResponse(spassError);
            }
        });
    }

    @Override
    public String toString() {
        return "GetImage : " + mURL;
    }

    public static SPassApiAppListener getListener(SPassApiImageReq req) {
        return req.mListener;
    }
}
