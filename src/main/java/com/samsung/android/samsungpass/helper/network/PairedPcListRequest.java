/*
 * Calls PcServerCall on /v1/pc/devices and turns each element of the answer's "pcs" array into a
 * PairedPc of its id and name strings, in array order. The list goes out inside a Response whose
 * toString reports only the count.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the PCs paired with this account from the pass server.
 */
public class PairedPcListRequest extends ApiRequest<PairedPcListRequest.Response> {
    private final Context context;

    public PairedPcListRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
        // The application context is kept so that the request holds no activity while the call
        // runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Observable<Response> call() {
        return PcServerCall.call(context, "/v1/pc/devices", null).map(json -> {
            ArrayList<Response.PairedPc> list = new ArrayList<>();
            // An answer without "pcs" yields an empty list rather than an error, so
            // getPairedPcList is still non-null.
            if (json.has("pcs")) {
                for (JsonElement element : json.getAsJsonArray("pcs")) {
                    JsonObject pc = element.getAsJsonObject();
                    list.add(new Response.PairedPc(pc.get("id").getAsString(), pc.get("name").getAsString()));
                }
            }
            return new Response(list);
        });
    }

    public static class Response {
        private final ArrayList<PairedPc> pairedPcList;

        Response(ArrayList<PairedPc> pairedPcList) {
            this.pairedPcList = pairedPcList;
        }

        public ArrayList<PairedPc> getPairedPcList() {
            return pairedPcList;
        }

        @Override
        public String toString() {
            // Logs only the count, e.g. "PairedPcListRequest.Response: 2 PCs", which keeps ids and
            // names out of logs.
            return "PairedPcListRequest.Response: " + pairedPcList.size() + " PCs";
        }

        public static class PairedPc {
            private final String id;
            private final String name;

            public PairedPc(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
