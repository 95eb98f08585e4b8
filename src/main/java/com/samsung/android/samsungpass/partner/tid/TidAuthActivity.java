/*
 * Runs an identity check as the view half of a presenter pair. onCreate builds a progress dialog,
 * creates the presenter from the launching intent's data URI and starts it. From then on the
 * presenter drives the screen through the view callbacks: swapping fragments, showing error or
 * terminating dialogs, launching verification and ending the flow. Fragment listener callbacks and
 * activity results flow back into the presenter. The three error dialogs share one result listener
 * and one counter, so their answers add up toward a final failure dialog.
 */
package com.samsung.android.samsungpass.partner.tid;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.partner.tid.TidAuthContract.TidAuthPresenter;
import com.samsung.android.samsungpass.partner.tid.TidAuthContract.TidAuthView;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;

public class TidAuthActivity extends SPassBaseActivity
        implements ChallengeFragment.ChallengeListener,
            ConfirmUserInfoFragment.ConfirmListener,
            TidAuthView {
    private static final String TAG = "TidAuthActivity";

    /**
     * Null until onCreate; every fragment listener callback and onActivityResult forwards to it.
     */
    private TidAuthPresenter authPresenter;

    /**
     * Built once in onCreate as a non-cancelable "processing" dialog; showProgress and
     * hideProgress show and dismiss this same instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Counts results delivered to dialogCallback from all three error dialogs together, and is
     * never reset while the activity lives.
     */
    private int failureCount = 0;

    @Override
    public void close() {
        finish();
    }

    @Override
    public void submitChallenge(String simCardData, String hash) {
        authPresenter.submit(simCardData, hash);
    }

    @Override
    public void requestRetry() {
        authPresenter.retry();
    }

    @Override
    public void onChallengeConfirmed(String birthDate, String lastName) {
        // Routes through submitChallenge, so the presenter's submit receives the two confirmed
        // values in this same order.
        submitChallenge(birthDate, lastName);
    }

    @Override
    public void onCancel() {
        close();
    }

    @Override
    public void onConfirm() {
        authPresenter.confirm();
    }

    // After five answered error dialogs, the final failure dialog is shown.
    private DialogFactory.DialogResultListener dialogCallback = new DialogFactory.DialogResultListener() {
        @Override
        public void onDialogResult(DialogFragment fragment, Bundle data) {
            failureCount++;
            // Because the test is ">=", the fifth result and every result after it show the
            // terminating dialog; results one to four only raise the count.
            if (failureCount >= 5) {
                showConfirmUserFailedDialog();
            }
        }
    };

    @Override
    public void openSignUp() {
        // An implicit intent with only an action and a "package:" URI naming this app; the system
        // picks the handling activity, and startActivity throws ActivityNotFoundException if none
        // matches.
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void showSimCardUnavailableDialog() {
        DialogFactory.showAppTerminatingDialog(this,
                getString(R.string.sim_card_unavailable_title),
                getString(R.string.sim_card_unavailable_message),
                true);
    }

    @Override
    public void showNetworkErrorDialog() {
        DialogFactory.showAppTerminatingDialog(this,
                getString(R.string.network_error),
                getString(R.string.network_try_again),
                true);
    }

    @Override
    public void showChallengeFragment() {
        addFragment(new ChallengeFragment());
    }

    @Override
    public void showConfirmUserInfo(String transactionId, String name, String birthday, String ci, String txDscr) {
        addFragment(ConfirmUserInfoFragment.newInstance(name, "", "", birthday, ""));
    }

    @Override
    public void verifyIdentity(Uri attestationConfig, String confirm, String cancel, boolean isFingerprint) {
        Logger2.info(TAG, "verify");
        // The outcome comes back through onActivityResult, which hands only the request code to
        // the presenter.
        VerifierLauncher.startPartnerTidAuth(this, attestationConfig, confirm, cancel, isFingerprint);
    }

    @Override
    public void showInvalidUserDialog() {
        Logger2.info(TAG, "showInvalidUserDialog");

        Bundle data = new Bundle();
        data.putInt("title_id", R.string.tid_verify_identity_failed_title);
        data.putString("message_string", getString(R.string.tid_verify_identity_failed_body));
        data.putInt("positive_btn_id", R.string.ok);
        data.putBoolean("cancelable", false);

        // Each of the three error dialogs uses the tag "GeneralDialog" and the shared
        // dialogCallback, so any answered one counts toward the failure limit.
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", data, dialogCallback);
    }

    @Override
    public void showInvalidParameterDialog() {
        Logger2.info(TAG, "showInvalidParameterDialog");

        Bundle data = new Bundle();
        data.putInt("title_id", R.string.tid_verify_identity_failed_title);
        data.putString("message_string", getString(R.string.tid_verify_identity_invalid_param_body));
        data.putInt("positive_btn_id", R.string.ok);
        data.putBoolean("cancelable", false);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", data, dialogCallback);
    }

    @Override
    public void showGeneralErrorDialog() {
        Logger2.info(TAG,"showGeneralErrorDialog");

        Bundle data = new Bundle();
        data.putString("message_string", getString(R.string.general_error));
        data.putInt("positive_btn_id", R.string.ok);
        data.putBoolean("cancelable", false);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", data, dialogCallback);
    }

    @Override
    public void finishFlow(String callback) {
        // The callback argument is ignored; ending the flow just finishes the activity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(R.style.ProgressBarStyle);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);

        Logger2.debug(TAG, "onCreate deepLink = " + getIntent().getData());
        // getData returns null when the launching intent carries no URI, and the presenter
        // receives that value unchanged.
        authPresenter = new TidAuthPresenterImpl(this, getIntent().getData());
        // Started only after the progress dialog is built, so a showProgress call made during
        // start finds it ready.
        authPresenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        // resultCode and data are only logged; the presenter chooses its next step from
        // requestCode alone.
        authPresenter.handleActivityResult(requestCode);
    }

    @Override
    public void onBackPressed() {
        // With one entry left, popping it would leave an empty content area, so the activity
        // finishes; super.onBackPressed still runs afterward.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    private void addFragment(final Fragment fragment) {
        // new Handler() binds to the calling thread's Looper, and the transaction runs 50 ms
        // later, so the show methods return before the fragment is attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "addFragment - class : " + fragment.getClass().getSimpleName());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Replaces whatever is in the content container and tags the fragment with its
                // simple class name; each call pushes one back-stack entry, which onBackPressed
                // counts.
                transaction.replace(android.R.id.content, fragment, fragment.getClass().getSimpleName());
                transaction.addToBackStack(null);
                // Commits even after the activity state was saved; in that case the change is not
                // restored when the activity is recreated.
                transaction.commitAllowingStateLoss();
            }
        }, 50);
    }

    /**
     * Reached only from dialogCallback, once the failure count reaches five.
     */
    private void showConfirmUserFailedDialog() {

        DialogFactory.showAppTerminatingDialog(this,
                getString(R.string.tid_verify_identity_failed_title),
                getString(R.string.tid_confirm_user_failed), true);
    }
}
