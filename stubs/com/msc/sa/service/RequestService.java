// Stand-in for the request service of the device's account (sign-in) app (com.osp.app.signin), which
// no registry serves and which is not rebuilt here: a plain service that answers for the account on
// the device (the account manager's first account of the app's type). A token request gets a fresh
// access token with the account's data that the request names ("additional": the account's user
// data, its name as the login id); a checklist validation passes.
package com.msc.sa.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.b_2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestService extends Service {
    public static final String ACCOUNT_TYPE = "com.osp.app.signin";

    // registration code -> the caller's callback
    private final Map<String, com.msc.sa.aidl.a_2> callbacks = new HashMap<>();

    private final b_2.a_2 binder = new b_2.a_2() {
        @Override
        public String G(String clientId, String clientSecret, String packageName, com.msc.sa.aidl.a_2 callback) {
            String code = UUID.randomUUID().toString();
            callbacks.put(code, callback);
            return code;
        }

        @Override
        public boolean v(String registrationCode) {
            return callbacks.remove(registrationCode) != null;
        }

        @Override
        public boolean A(int requestId, String registrationCode, Bundle data) throws RemoteException {
            com.msc.sa.aidl.a_2 callback = callbacks.get(registrationCode);
            if (callback == null) {
                return false;
            }
            Account account = deviceAccount();
            Bundle result = new Bundle();
            if (account == null) {
                result.putString("error_code", "SAC_0102");
                result.putString("error_message", "no account on the device");
                callback.onReceiveAccessToken(requestId, false, result);
                return true;
            }
            AccountManager manager = AccountManager.get(RequestService.this);
            result.putString("access_token", UUID.randomUUID().toString());
            String[] additional = data == null ? null : data.getStringArray("additional");
            for (String key : additional == null ? new String[0] : additional) {
                if ("login_id".equals(key)) {
                    result.putString(key, account.name);
                } else if ("last_login_time".equals(key)) {
                    String time = manager.getUserData(account, key);
                    result.putLong(key, time == null ? -1L : Long.parseLong(time));
                } else {
                    result.putString(key, manager.getUserData(account, key));
                }
            }
            callback.onReceiveAccessToken(requestId, true, result);
            return true;
        }

        @Override
        public boolean q(int requestId, String registrationCode, Bundle data) throws RemoteException {
            com.msc.sa.aidl.a_2 callback = callbacks.get(registrationCode);
            if (callback == null) {
                return false;
            }
            callback.onReceiveChecklistValidation(requestId, deviceAccount() != null, new Bundle());
            return true;
        }
    };

    private Account deviceAccount() {
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0];
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
