package com.samsung.android.samsungpass.helper.network;

import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain GET of an address that a partner gave (its simple-login callback), answering with the
 * body text; an answer other than 2xx is an error.
 */
public class UrlRequest extends ApiRequest<String> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;

    public UrlRequest(String url, ApiCallback<String> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected Observable<String> call() {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new SPassApiError("callback answered " + response.code() + ": " + body);
                }
                return body;
            }
        });
    }
}
