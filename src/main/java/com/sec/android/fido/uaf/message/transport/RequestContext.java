/*
 * Carries an optional transaction data string and user name, read from and written to JSON with
 * the shared Gson instance. Setters return this so calls can be chained. fromJson performs no
 * field validation, so either value may be null or empty.
 */
package com.sec.android.fido.uaf.message.transport;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RequestContext {

    private String transactionData; // don't change this variable name
    private String userName; // don't change this variable name


    public RequestContext() {
        // Nothing to do
    }

    public static RequestContext fromJson(String strRequest) {
        RequestContext result;
        boolean isNull;
        try {
            result = GsonHelper.getGson().fromJson(strRequest, RequestContext.class);
            isNull = (result == null);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkState(!isNull, "gson.fromJson() return NULL");
        return result;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public String getUserName() {
        return userName;
    }

    public RequestContext setTransactionData(String transactionData) {
        this.transactionData = transactionData;
        return this;
    }

    public RequestContext setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

}
