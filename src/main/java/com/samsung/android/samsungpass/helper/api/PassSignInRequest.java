/*
 * Fetches the account's user keys, then asks ConsentManager which required terms remain, and folds
 * both answers into one Response. The consent check starts only after the keys arrive, so an error
 * in the key call skips it. The Response records whether each key type is absent and whether any
 * required terms are left; isPasswordMigrationNeeded combines the two key flags.
 */
package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.UserKey;
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The account's state on the pass server before the device signs in: which user keys it holds
 * (type 1 is the first version's, type 2 the second's) and whether terms wait to be accepted.
 */
public class PassSignInRequest extends ApiRequest<PassSignInRequest.Response> {

    public PassSignInRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        // An empty result from checkRequiredConsent means nothing waits, so tncServerFlag is true
        // when at least one required item is left.
        return KeyNetworkDataSource.getInstance().getUserKeys()
                .flatMap(keys -> ConsentManager.getInstance().checkRequiredConsent(false).toObservable()
                        .map(required -> new Response(keys, !required.isEmpty())));
    }

    public static class Response {
        private final boolean v1KeyMissing;
        private final boolean v2KeyMissing;
        private final boolean tncServerFlag;

        Response(UserKeysResponse keys, boolean tncServerFlag) {
            this.v1KeyMissing = !hasKey(keys, 1);
            this.v2KeyMissing = !hasKey(keys, 2);
            this.tncServerFlag = tncServerFlag;
        }

        /**
         * A linear search that stops at the first key of the type. A null key list counts as
         * holding no key, so both missing flags come out true.
         */
        private static boolean hasKey(UserKeysResponse keys, int type) {
            List<UserKey> userKeys = keys.getUserKeys();
            if (userKeys != null) {
                for (UserKey key : userKeys) {
                    if (key.getUserKeyType() == type) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean isV1KeyMissing() {
            return v1KeyMissing;
        }

        public boolean isV2KeyMissing() {
            return v2KeyMissing;
        }

        public boolean isTncServerFlag() {
            return tncServerFlag;
        }

        /** Only the first version's key is stored: the password is moved to the second's. */
        public boolean isPasswordMigrationNeeded() {
            // With keys of type 1 only, v1KeyMissing is false and v2KeyMissing is true, so the
            // result is true; with both keys or with neither, it is false.
            return !v1KeyMissing && v2KeyMissing;
        }
    }
}
