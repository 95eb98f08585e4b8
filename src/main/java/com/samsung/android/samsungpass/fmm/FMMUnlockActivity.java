/*
 * Screen that lets the user lift the framework lock. It asks for the account password through the
 * account manager's consent screen. When that returns OK, it sends an unlock request to the server
 * and clears the lock flag on success. Each close the screen makes itself goes through
 * finishWithResult: RESULT_OK only after a successful unlock, RESULT_CANCELED for errors, a failed
 * precondition or a double back press. An account info update is required as a precondition.
 */
package com.samsung.android.samsungpass.fmm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.network.UnlockRequest;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;

public class FMMUnlockActivity extends SPassBaseActivity {

    private static final String TAG = FMMUnlockActivity.class.getSimpleName();

    /**
     * Matches the password screen's result in onActivityResult. Any other request code is ignored
     * there.
     */
    private static final int REQUEST_CODE_PASSWORD_CONFIRM = 900;

    /**
     * Time of the last back press in milliseconds. Because it starts at zero, the first press
     * always shows the hint toast instead of closing the screen.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");

        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.info(TAG, "onOptionsItemSelected");
        boolean result;

        // The action bar's up arrow goes through the same two-press back logic.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        Logger2.info(TAG, "onBackPressed");

        // A second back press within two seconds closes the screen
        if (lastBackPressTime + 2000L >
                System.currentTimeMillis()) {
            Logger2.info(TAG, "Finish");
            finishWithResult(RESULT_CANCELED);
        } else {
            Toast.makeText(this, AccountInfo.getBackPressMessage(), Toast.LENGTH_SHORT).show();
        }

        lastBackPressTime = System.currentTimeMillis();
    }

    private void startPasswordConfirm() {
        Logger2.info(TAG, "startSAConfirmPWForLockedScreen");

        try {
            // If no activity handles the consent intent, the user sees a general error and the
            // screen closes as canceled.
            startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(),
                    REQUEST_CODE_PASSWORD_CONFIRM);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "activity not found:" + e);

            Toast.makeText(this,
                    String.format(getString(R.string
                            .general_error), AccountInfo.getAppName()), Toast.LENGTH_SHORT).show();

            finishWithResult(RESULT_CANCELED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : "
                + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PASSWORD_CONFIRM:
                handlePasswordResult(resultCode);
                break;
            default:
                break;
        }
    }

    private void setupViews() {
        ViewUtil.setActionBarTitle(this, AccountInfo.getAppName());
        setContentView(R.layout.activity_fmm_unlock);

        TextView tv = (TextView) findViewById(R.id.app_lock_description_1);
        // Both descriptions are format templates. The first is filled with the app name, the
        // second with the account display name, which also labels the password button.
        tv.setText(String.format(getString(R.string.app_lock_find_my_mobile), AccountInfo.getAppName()));

        String accountName = AccountInfo.getDisplayName();
        tv = (TextView) findViewById(R.id.app_lock_description_2);
        tv.setText(String.format(getString(R.string.app_lock_unlock_message), accountName));

        final Button enterPasswordButton = (Button) findViewById(R.id.app_lock_btn_enter_password);
        enterPasswordButton.setText(String.format(getString(R.string.app_lock_enter_password),
                accountName));
        enterPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button for 350 ms keeps a quick double tap from launching the
                // password screen twice.
                enterPasswordButton.setEnabled(false);

                enterPasswordButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterPasswordButton.setEnabled(true);
                    }
                }, 350L);

                startPasswordConfirm();
            }
        });
    }

    private void handlePasswordResult(int result) {
        Logger2.info(TAG, "handle SAConfirmPWResult " + result);

        // A non-OK result, such as the user backing out of the password screen, leaves this screen
        // open with the button usable for another try.
        if (result == RESULT_OK) {
            RequestManager2.getInstance().execute(new UnlockRequest(FMMUnlockActivity.this,
                    new ResponseListener2<UnlockRequest.Response>() {

                        @Override
                        public void onSuccess(UnlockRequest.Response response) {
                            Logger2.info(TAG, "Unlock Response OK from Server");

                            // The lock is cleared only after the server accepts the unlock. A
                            // server error closes the screen as canceled with the lock still set.
                            AuthManager2.setLocked(false);
                            finishWithResult(RESULT_OK);
                        }

                        @Override
                        public void onError(RequestError errorMsg) {
                            Logger2.info(TAG, "Unlock Response Error from Server");

                            finishWithResult(RESULT_CANCELED);
                        }
                    }));
        } else {
            Logger2.info(TAG, "Confirm password result is not OK. resultCode: " + result);
        }
    }

    private void finishWithResult(int result) {
        Logger2.info(TAG, "Set unlock result " + result + " closing app.");

        // The result is set before finishing so the caller receives RESULT_OK or RESULT_CANCELED.
        setResult(result);
        finish();
    }

    @Override
    public PreconditionCheckList createPreconditionCheckList() {
        PreconditionCheckList preconditionList = new PreconditionCheckList();
        preconditionList.addPrecondition("account_info_update");
        return preconditionList;
    }

    @Override
    public void handlePreconditionCheckResultNotOk() {
        // Failing the account info precondition shows the general error and closes the screen as
        // canceled.
        Toast.makeText(this, String.format(getString(R.string.general_error), AccountInfo.getAppName()),
                Toast.LENGTH_SHORT).show();
        finishWithResult(RESULT_CANCELED);
    }
}
