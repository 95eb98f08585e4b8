/*
 * Splits the TID flow into a presenter and a view. The presenter holds the state and calls the
 * server; the view shows the pages and dialogs and starts the pass verification. The view forwards
 * user actions and activity results to the presenter, and the presenter answers through
 * TidAuthView's methods.
 */
package com.samsung.android.samsungpass.partner.tid;

import android.net.Uri;

/**
 * The TID (identity) flow of a partner's deep link: TidAuthPresenterImpl runs it, TidAuthActivity
 * shows it.
 */
public interface TidAuthContract {

    interface TidAuthPresenter {
        void start();

        void submit(String simCardData, String hash);

        void confirm();

        void retry();

        /**
         * Takes only the request code; the result code and the returned data stay with the view.
         */
        void handleActivityResult(int requestCode);
    }

    interface TidAuthView {
        void close();

        void submitChallenge(String simCardData, String hash);

        void requestRetry();

        void openSignUp();

        void showSimCardUnavailableDialog();

        void showNetworkErrorDialog();

        void showChallengeFragment();

        void showConfirmUserInfo(String transactionId, String name, String birthday, String ci, String txDscr);

        void verifyIdentity(Uri attestationConfig, String confirm, String cancel, boolean isFingerprint);

        void showInvalidUserDialog();

        void showInvalidParameterDialog();

        void showGeneralErrorDialog();

        /**
         * callback is the partner's callback taken from the server's answer, or null when the
         * answer had none.
         */
        void finishFlow(String callback);

        void showProgress();

        void hideProgress();
    }
}
