/*
 * When subscribed, builds a fresh DataEncryptor, lets CiDataHelper fill it with the encrypted
 * identity data, and posts the RSA-encrypted session key with the sim hash to open a session. That
 * encryptor is stored in the static sessionEncryptor only once the server answers.
 * VerifySmsCodeRequest reads it, so verification depends on a call here having answered first.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.remote.server.api.CiNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;

import io.reactivex.rxjava3.core.Observable;

/**
 * Opens a connection-information session with the identity entered (CiDataHelper's input), which
 * makes the server send an SMS code to the phone. Each session has its own session key, which
 * VerifySmsCodeRequest uses to read the session's access token.
 */
public class RequestNewSmsCode extends ApiRequest<RequestNewSmsCode.RequestNewSmsCodeResponse> {
    /**
     * Shared within the package and replaced by each answered call, so only the latest session's
     * key is used to read the access token; it is null until the first answer.
     */
    static DataEncryptor sessionEncryptor;

    public RequestNewSmsCode(Context context, ResponseCallback<RequestNewSmsCodeResponse> callback) {
        super(callback);
    }

    @Override
    protected Observable<RequestNewSmsCodeResponse> call() {
        // defer builds a new encryptor for each subscription, so subscribing again opens a new
        // session with new keys.
        return Observable.defer(() -> {
            DataEncryptor encryptor = new DataEncryptor();
            CiDataHelper.makeEncryptedData(encryptor);
            String simHash = DeviceInfo.getSimHash();
            // A null or empty sim hash is sent as CiConstants.SIM_HASH_DEFAULT instead of being
            // encrypted.
            String simHashEnc = TextUtils.isEmpty(simHash) ? CiConstants.SIM_HASH_DEFAULT : encryptor.encryptByAES(simHash);
            return CiNetworkDataSource.getInstance()
                    .postInitiateCISession(encryptor.getEncryptedSessionKeyByRSA(), simHashEnc)
                    .doOnNext(response -> sessionEncryptor = encryptor)
                    .map(response -> new RequestNewSmsCodeResponse(response.getResultCode()));
        });
    }

    public static class RequestNewSmsCodeResponse {
        private final String result;

        RequestNewSmsCodeResponse(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
