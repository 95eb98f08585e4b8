/*
 * Builds a JSON body with the id of each given paired PC under "ids" and posts it through
 * PcServerCall to the disconnect path. A successful answer becomes a Response that carries only
 * how many PCs were sent.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the pass server to disconnect the given paired PCs from this account.
 */
public class PcDisconnectRequest extends ApiRequest<PcDisconnectRequest.Response> {
    private final Context context;
    private final ArrayList<PairedPcListRequest.Response.PairedPc> pcs;

    public PcDisconnectRequest(Context context, ApiCallback<Response> callback,
                               ArrayList<PairedPcListRequest.Response.PairedPc> pcs) {
        super(callback);
        // Keeping the application context means no activity is held while the call runs.
        this.context = context.getApplicationContext();
        this.pcs = pcs;
    }

    @Override
    protected Observable<Response> call() {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (PairedPcListRequest.Response.PairedPc pc : pcs) {
            ids.add(pc.getId());
        }
        body.add("ids", ids);
        // The count comes from the list sent, not from the answer: sending two PCs gives "2 PCs"
        // once the server returns resultCode "0".
        return PcServerCall.call(context, "/v1/pc/disconnect", body).map(json -> new Response(pcs.size()));
    }

    public static class Response {
        private final int count;

        Response(int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            return "PcDisconnectRequest.Response: " + count + " PCs";
        }
    }
}
