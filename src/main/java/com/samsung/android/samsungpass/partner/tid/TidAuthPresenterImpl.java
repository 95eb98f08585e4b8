/*
 * Drives the TID flow in steps. start checks sign-up, the deep link's "tid" and a ready SIM before
 * showing the challenge. submit posts the answers and keeps the server's person JSON, confirm
 * starts the pass verification with it, and handleActivityResult posts the transaction result and
 * ends the flow with the partner's callback. The kept person links these steps, so confirm and
 * handleActivityResult rely on a successful submit first. Requests run on the io scheduler, their
 * results are handled on the main thread, and both requests report failure through onError.
 */
package com.samsung.android.samsungpass.partner.tid;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.remote.server.SPassApiRespHandler;
import com.samsung.android.samsungpass.remote.server.api.TidNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The TID flow of a partner's deep link (its "tid" names the server's transaction): the user
 * answers the challenge (birth date and last name), confirms the person the server finds, verifies
 * with the pass, and the verified transaction is reported back; the partner's callback ends it.
 */
public class TidAuthPresenterImpl implements TidAuthContract.TidAuthPresenter {
    private static final String TAG = "TidAuthPresenterImpl";
    // The request code of VerifierLauncher.startPartnerTidAuth.
    private static final int REQUEST_VERIFY = 4000;

    private final TidAuthContract.TidAuthView view;
    private final Uri deepLink;
    private final TidNetworkDataSource dataSource = new TidNetworkDataSource();
    /**
     * Null until a challenge succeeds; it then supplies the confirmation fields, the verification
     * request and the transaction id for the final post.
     */
    private JsonObject person;

    public TidAuthPresenterImpl(TidAuthContract.TidAuthView view, Uri deepLink) {
        this.view = view;
        this.deepLink = deepLink;
    }

    @Override
    public void start() {
        // A user who has not signed up is sent to sign-up and this screen closes, before the link
        // is even checked.
        if (!AuthManager2.isSignedUp()) {
            view.openSignUp();
            view.close();
            return;
        }
        // A non-hierarchical URI such as a mailto: link has no readable query parameters, so it is
        // rejected along with a null link or a link without "tid".
        if (deepLink == null || !deepLink.isHierarchical() || deepLink.getQueryParameter("tid") == null) {
            view.showInvalidParameterDialog();
            return;
        }
        TelephonyManager telephony = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY passes; an absent, locked or unknown SIM state shows the SIM
        // dialog.
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            view.showSimCardUnavailableDialog();
            return;
        }
        view.showChallengeFragment();
    }

    @Override
    public void submit(String birthDate, String lastName) {
        // Both the success handler and onError call hideProgress after this.
        view.showProgress();
        dataSource.postChallenge(deepLink.getQueryParameter("tid"), birthDate, lastName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideProgress();
                    person = response;
                    // text() shows missing or JSON-null fields as empty strings.
                    view.showConfirmUserInfo(text("transactionId"), text("name"), text("birthday"), text("ci"),
                            text("txDscr"));
                }, this::onError);
    }

    @Override
    public void confirm() {
        // The link, its "authType" parameter and the person's JSON text are passed to the
        // verification, with the fingerprint flag set to false.
        view.verifyIdentity(deepLink, deepLink.getQueryParameter("authType"), person.toString(), false);
    }

    @Override
    public void retry() {
        // Shows the challenge page again; the previous person stays until a new submit replaces
        // it.
        view.showChallengeFragment();
    }

    @Override
    public void handleActivityResult(int requestCode) {
        // Other request codes, and results that arrive before any person has been found, are
        // ignored.
        if (requestCode != REQUEST_VERIFY || person == null) {
            return;
        }
        view.showProgress();
        dataSource.postResult(deepLink.getQueryParameter("tid"), text("transactionId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideProgress();
                    // A response without "callback" ends the flow with null.
                    view.finishFlow(response.has("callback") ? response.get("callback").getAsString() : null);
                }, this::onError);
    }

    private String text(String key) {
        // Returns "" for absent or JSON-null keys so the view never receives null; a value that is
        // an object or an array would make getAsString throw.
        return person.has(key) && !person.get(key).isJsonNull() ? person.get(key).getAsString() : "";
    }

    // The identity provider's refusals (400 with its result codes) mean the answers name nobody;
    // another 400 means the transaction is unknown or the request malformed.
    private void onError(Throwable throwable) {
        Logger2.error(TAG, "request failed : " + throwable);
        view.hideProgress();
        // Any throwable other than SPassApiError is treated as a network error.
        if (!(throwable instanceof SPassApiError)) {
            view.showNetworkErrorDialog();
            return;
        }
        SPassApiError error = (SPassApiError) throwable;
        // The two identity result codes are checked before the HTTP status, so they take
        // precedence even when the status is 400.
        if (SPassApiRespHandler.PASS_SERVER_ERROR_IDV_CHALLENGE_FAILED.equals(error.getResultCode())
                || SPassApiRespHandler.PASS_SERVER_ERROR_IDV_PROVIDER_INVALID_USER.equals(error.getResultCode())) {
            view.showInvalidUserDialog();
        } else if (error.getHttpStatusCode() == 400) {
            view.showInvalidParameterDialog();
        } else {
            view.showGeneralErrorDialog();
        }
    }
}
