/*
 * Routes a named request to the handler that findHandler returns; parseArgument converts the data
 * string only when a handler exists.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;

import logging.Log2;

public abstract class RequestDispatcher {
    public static String TAG = "a";

    public Bundle handleRequest(Context mContext, String req, String data,Bundle resultBundle) {

        RequestHandler method = findHandler(req);
        if (method != null) {
            return method.invoke(mContext, parseArgument(data), data,resultBundle);
        }
        // An unknown request is logged and returns null rather than throwing.
        Log2.d(TAG, "handleRequest can't find method:" + req);
        return null;
    }

    public abstract Object parseArgument(String data);

    public abstract RequestHandler findHandler(String req);




}
