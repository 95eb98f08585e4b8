/*
 * Fetches the terms of service and the privacy notice for the older terms page. The process-wide
 * instance asks ConsentManager for all agreement data on an io thread. Back on the main thread, it
 * reads the privacy entry and the terms entry from ConsentManager by content type and hands them
 * to the listener as one map. Each loadAgreements call reaches the listener once: with the map on
 * success, or with null when the fetch fails.
 */
package com.samsung.android.samsungpass.common.tnc;

import android.app.Activity;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.remote.tnc.AgreementData;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The agreements of the older terms page: the terms of service ("tnc") and the privacy notice
 * ("privacy"), fetched from the consent server through the program's ConsentManager.
 */
public final class TncManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final TncManager INSTANCE = new TncManager();

    public interface AgreementLoadListener {
        /** The loaded agreements by type; null when they could not be fetched. */
        void onLoaded(Map<String, AgreementItem> agreementItems);
    }

    /** One agreement: the text shown for it, its page's title, its type, its content and the content's type ("1": an address). */
    public static class AgreementItem {
        private final String text;
        private final String pageTitle;
        private final String type;
        private final String contentType;
        private final String content;
        private final boolean required;

        public AgreementItem(String text, String pageTitle, String type, String contentType, String content, boolean required) {
            this.text = text;
            this.pageTitle = pageTitle;
            this.type = type;
            this.contentType = contentType;
            this.content = content;
            this.required = required;
        }

        public String getText() {
            return text;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getType() {
            return type;
        }

        public String getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public boolean isRequired() {
            return required;
        }
    }

    private TncManager() {
    }

    public static TncManager getInstance() {
        return INSTANCE;
    }

    public void loadAgreements(Activity activity, AgreementLoadListener listener) {
        // The value emitted by this call is not read; once it succeeds, put asks ConsentManager
        // for each content type separately.
        ConsentManager.getInstance().getAgreementDataTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    // A LinkedHashMap keeps insertion order, so iteration yields "privacy" before
                    // "tnc".
                    Map<String, AgreementItem> items = new LinkedHashMap<>();
                    put(items, "privacy", ConsentManager.CONTENT_TYPE_PRIVACY);
                    put(items, "tnc", ConsentManager.CONTENT_TYPE_TOS);
                    // Runs on the main thread because of observeOn, so the listener may touch
                    // views directly.
                    listener.onLoaded(items);
                }, error -> {
                    AppLog.e("TncManager", "loadAgreements - " + error);
                    // Null, not an empty map, marks a failed fetch; an empty map means the fetch
                    // succeeded but neither entry was found.
                    listener.onLoaded(null);
                });
    }

    private static void put(Map<String, AgreementItem> items, String type, String contentType) {
        AgreementData data = ConsentManager.getInstance().getAgreementData(contentType);
        // A content type with no data is skipped, so the map can hold zero, one or two items.
        if (data != null) {
            // The localized title serves as both the link text and the page title, and every item
            // built here is marked required.
            items.put(type, new AgreementItem(data.getTitleLang(), data.getTitleLang(), type,
                    data.getDetailType(), data.getDetail(), true));
        }
    }
}
