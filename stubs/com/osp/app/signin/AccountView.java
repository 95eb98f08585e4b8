// Stand-in for the password confirmation screen of the device's account (sign-in) app, which no
// registry serves and which is not rebuilt here: a plain screen with a password field. A password
// that matches the account on the device (the account manager's first account of the app's type) is
// confirmed: the screen hands its hash (SHA-256, Base64, 44 bytes) to the pass app's PassHelper
// service, as the account app does, and finishes with RESULT_OK; another password is refused.
package com.osp.app.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.samsung.android.pass.IPassHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class AccountView extends Activity {
    public static final String PASS_PACKAGE = "com.samsung.android.samsungpass";

    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(password);
        layout.addView(confirm);
        setContentView(layout);
    }

    private void confirm() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.osp.app.signin");
        String typed = password.getText().toString();
        if (accounts.length == 0 || !typed.equals(AccountManager.get(this).getPassword(accounts[0]))) {
            password.setError("wrong password");
            return;
        }
        byte[] hash;
        try {
            hash = Base64.getEncoder().encode(MessageDigest.getInstance("SHA-256").digest(typed.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Intent helper = new Intent().setClassName(PASS_PACKAGE, PASS_PACKAGE + ".passservice.Account.PassHelper");
        bindService(helper, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    IPassHelper.Stub.asInterface(service).setHashedPassword(hash);
                    setResult(RESULT_OK);
                } catch (RemoteException e) {
                    setResult(RESULT_CANCELED);
                }
                unbindService(this);
                finish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
