/*
 * Chains two pass-server calls in order: the sign-up post runs first, and the user-key fetch
 * starts only once it emits. The key answer becomes a Response that holds the hashes of key types
 * 1 and 2. An error from either call ends the chain before any Response is built.
 */
package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.UserKey;
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Signs the account up on the pass server after the framework signed up, and fetches the
 * account's user keys: the first key is the hash of key type 1, the second of key type 2.
 */
public class FrameworkSignUpRequest extends ApiRequest<FrameworkSignUpRequest.Response> {

    public FrameworkSignUpRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        // flatMap ignores the sign-up result; it is there only so that the key fetch waits for the
        // sign-up to finish.
        return UserNetworkDataSource.getInstance().postSignUp(false)
                .flatMap(signedUp -> KeyNetworkDataSource.getInstance().getUserKeys())
                .map(Response::new);
    }

    public static class Response {
        private String firstKey;
        private String secondKey;

        /**
         * A null key list leaves both hashes null. With several keys of one type, the last one in
         * the list wins, and keys of any other type are skipped.
         */
        Response(UserKeysResponse keys) {
            if (keys.getUserKeys() != null) {
                for (UserKey key : keys.getUserKeys()) {
                    if (key.getUserKeyType() == 1) {
                        firstKey = key.getHash();
                    } else if (key.getUserKeyType() == 2) {
                        secondKey = key.getHash();
                    }
                }
            }
        }

        public String getFirstKey() {
            return firstKey;
        }

        public String getSecondKey() {
            return secondKey;
        }
    }
}
