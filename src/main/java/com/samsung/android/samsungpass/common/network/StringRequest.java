package com.samsung.android.samsungpass.common.network;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain GET of a full address (a partner's callback, a terms document), answered with the body
 * text; a non-2xx answer is an error with its HTTP status.
 */
public class StringRequest extends NetworkRequest<String> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;

    public StringRequest(String url, ResponseListener2<String> listener) {
        super(null, listener);
        this.url = url;
    }

    @Override
    protected Observable<String> call() {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                return response.body() == null ? "" : response.body().string();
            }
        });
    }
}
