/*
 * Locked screen that lets the user clear the FMM lock flag by confirming the Samsung account
 * password. Its button launches the account's password confirmation for result and stays disabled
 * until onActivityResult runs. A RESULT_OK result then sends deleteNotifyCompletionOfUnlock
 * through the injected DeviceNetworkDataSource, and a successful response clears the lock flag and
 * finishes with RESULT_OK. A failed precondition, a missing confirmation activity, an unhandled
 * server error or a double back press finishes with RESULT_CANCELED.
 */
package com.samsung.android.samsungpass.remote.fmm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import javax.inject.Inject;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class FMMUnlockActivity extends Hilt_FMMUnlockActivity {

    private static final String TAG = FMMUnlockActivity.class.getSimpleName();

    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press only shows
     * the guide toast.
     */
    private long mBackPressedTime = 0;
    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private static final int EXIT_DELAY_TIME = 2000;

    @Inject
    DeviceNetworkDataSource mDeviceNetworkDataSource;

    /**
     * Holds the unlock request subscription so onDestroy can dispose it and its callbacks are not
     * delivered afterwards.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Registers one precondition, account_info_update, for the base activity to check.
     */
    @Override
    public PreconditionCheckList createPreconditionCheckList() {
        final PreconditionCheckList preconditionCheckList = new PreconditionCheckList();
        preconditionCheckList.addPrecondition("account_info_update");
        return preconditionCheckList;
    }

    /**
     * Shows the general error toast with the app name and finishes cancelled, so no unlock is
     * attempted.
     */
    @Override
    public void handlePreconditionCheckResultNotOk() {
        String featuredAppName = FeaturedString.getAppName();
        Toast.makeText(this, UiTextUtils.getRTLString(this,
                String.format(getString(R.string.general_error), featuredAppName)), Toast.LENGTH_SHORT).show();
        deliverUnLockResultFinish(RESULT_CANCELED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.i(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Re-enables the password button, which was disabled on click, for any request code, so
        // the user can retry after a cancelled or failed confirmation.
        View view = findViewById(R.id.locked_screen_enter_password_btn);
        view.setEnabled(true);

        // 900: request code of the Samsung account password confirmation
        if (requestCode == 900) {
            handleSAConfirmPWResult(resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        AppLog.i(TAG, "onBackPressed");
        // A second press within EXIT_DELAY_TIME of the previous one finishes cancelled. For
        // example, with presses at 10000 and 11500 ms, the first sees 0 + 2000 > 10000 as false
        // and shows the guide. The second sees 10000 + 2000 > 11500 as true and finishes.
        if (mBackPressedTime + EXIT_DELAY_TIME > System.currentTimeMillis()) {
            AppLog.i(TAG, "Finish");
            deliverUnLockResultFinish(RESULT_CANCELED);
        } else {
            Toast.makeText(this, FeaturedString.getTwiceBackKeyGuide(), Toast.LENGTH_SHORT).show();
        }
        // Updated after the check, so every press, even one that only shows the toast, starts a
        // new 2000 ms window.
        mBackPressedTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.i(TAG, "onCreate");
        setSamsungAccountLockedView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes a pending unlock request so its callbacks cannot finish the activity after it
        // is destroyed.
        mCompositeDisposable.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppLog.i(TAG, "onOptionsItemSelected");
        // The action bar's up button is handled as a back press, so it also needs two presses to
        // leave.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Common exit point: it sets the result code for the caller and closes the activity.
     */
    private void deliverUnLockResultFinish(int result) {
        AppLog.i(TAG, "Set unlock result " + result + " closing app.");
        setResult(result);
        finish();
    }

    private void handleSAConfirmPWResult(int resultCode) {
        AppLog.i(TAG, "handle SAConfirmPWResult " + resultCode);

        // A cancelled or failed confirmation leaves the screen open, and the button was already
        // re-enabled in onActivityResult.
        if (resultCode != RESULT_OK) {
            AppLog.i(TAG, "Confirm password result is not OK. resultCode: " + resultCode);
            return;
        }

        // Runs the unlock completion request through RxUtils.asyncObservable. The lock flag is
        // cleared only after the server answers successfully.
        mCompositeDisposable.add(mDeviceNetworkDataSource.deleteNotifyCompletionOfUnlock()
                .compose(RxUtils.asyncObservable())
                .subscribe(responseCode -> {
                    AppLog.i(TAG, "Unlock Response OK from Server");
                    FrameworkUtils.setFmmLockEnable(false);
                    deliverUnLockResultFinish(RESULT_OK);
                }, throwable -> {
                    AppLog.i(TAG, "Unlock Response Error from Server");
                    // If SPassServerErrorUtils.isProcessed reports the error as handled, the
                    // screen stays open for another try; otherwise it finishes with
                    // RESULT_CANCELED.
                    if (!SPassServerErrorUtils.isProcessed(throwable)) {
                        deliverUnLockResultFinish(RESULT_CANCELED);
                    }
                }));
    }

    /**
     * Builds the locked layout, sets the description text, and sets the button label formatted
     * with the account name from FeaturedString.getSA().
     */
    private void setSamsungAccountLockedView() {
        UiUtils.setActionTitle(this, FeaturedString.getAppName());
        setContentView(R.layout.fragment_app_lock);
        TextView findMyMobileTxt = findViewById(R.id.locked_screen_description);
        findMyMobileTxt.setText(getString(R.string.app_lock_find_my_mobile));
        Button appLockBtn = findViewById(R.id.locked_screen_enter_password_btn);
        appLockBtn.setText(String.format(getString(R.string.app_lock_enter_password), FeaturedString.getSA()));

        WalletUtil.updateLogoImage(this, findViewById(R.id.locked_screen_samsung_pass_logo),
                true, true);

        appLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before launching so repeated taps cannot start several confirmations;
                // onActivityResult turns it back on.
                appLockBtn.setEnabled(false);
                startSAConfirmPWForLockedScreen();
            }
        });
    }

    private void startSAConfirmPWForLockedScreen() {

        AppLog.i(TAG, "startSAConfirmPWForLockedScreen");
        try {
            // Request code 900 must match the check in onActivityResult, otherwise the
            // confirmation result is ignored.
            startActivityForResult(SamsungAccountHelper.getInstance().getIntentForConfirmPW(),
                    900);
        } catch (ActivityNotFoundException activityNotFoundEx) {
            AppLog.e(TAG, "activity not found:" + activityNotFoundEx);
            String featuredAppName = FeaturedString.getAppName();
            Toast.makeText(this, UiTextUtils.getRTLString(this,
                    String.format(getString(R.string.general_error), featuredAppName)), Toast.LENGTH_SHORT).show();
            deliverUnLockResultFinish(RESULT_CANCELED);
        }
    }
}
