/*
 * Loads consent terms from the consent server and hands them to a listener on the main thread,
 * keyed by type. loadAgreements asks ConsentDataSource for each entry of TYPES in turn, and add
 * copies each returned consent's type, title and uri into one map. The listener gets that map only
 * after every type has been fetched, or null if any step fails.
 */
package com.samsung.android.samsungpass.helper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.remote.tnc.ConsentDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The terms that the simple-login screens show (the SMS terms, "tnc_sms"), loaded from the
 * consent server through the program's ConsentDataSource: each consent by its type, with its title
 * and the address of its text.
 */
public final class AgreementManager {
    private static final String TAG = "AgreementManager";
    /**
     * Each entry is one consent request, and a type added here becomes one more fetch in the same
     * run.
     */
    private static final String[] TYPES = {"tnc_sms"};
    private static final AgreementManager INSTANCE = new AgreementManager();

    public interface AgreementListener {
        /** The terms by type; null when they could not be loaded. */
        void onAgreementsLoaded(Map<String, AgreementData> agreementMap);
    }

    public static class AgreementData {
        private final String title;
        private final String url;

        AgreementData(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void loadAgreements(Context context, AgreementListener listener) {
        // A new map on each call keeps separate loads apart; the listener reads it only after
        // every type has been added.
        Map<String, AgreementData> agreements = new HashMap<>();
        // concatMapSingle runs the requests one after another in TYPES order, and ignoreElements
        // keeps only completion or error, so the listener is called once.
        io.reactivex.rxjava3.core.Observable.fromArray(TYPES)
                .concatMapSingle(type -> ConsentDataSource.getInstance().getConsent(type))
                .doOnNext(consents -> add(agreements, consents))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> listener.onAgreementsLoaded(agreements), error -> {
                    AppLog.e(TAG, "loadAgreements - " + error);
                    // Null, not a partial map, tells the listener the load failed, and any
                    // consents already added are dropped.
                    listener.onAgreementsLoaded(null);
                });
    }

    private static void add(Map<String, AgreementData> agreements, List<JsonObject> consents) {
        for (JsonObject consent : consents) {
            // A later consent of the same type replaces an earlier one; a missing type, title or
            // uri field makes get return null, and the resulting exception ends the load on the
            // error path.
            agreements.put(consent.get("type").getAsString(),
                    new AgreementData(consent.get("title").getAsString(), consent.get("uri").getAsString()));
        }
    }
}
