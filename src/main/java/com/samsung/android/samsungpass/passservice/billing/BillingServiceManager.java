/*
 * Keeps a process-wide cache of vault card data fetched through the billing service, and decides
 * whether the vault feature is available. Availability requires two things: the billing package
 * installed at or above a minimum version, and a signed-in, non-kids account whose country passes
 * the block and allow lists. load and obtainCardInfo go through requestGetCardInfoList, which
 * queues later listeners instead of starting another fetch while one is marked ongoing. Results
 * replace CARD_LIST under MUTEX and set mLoadSuccessful. Once a fetch has completed,
 * obtainCardInfo answers from the cache until delete resets it.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.UpdateUtils;
import com.samsung.android.samsungpass.passservice.billing.message.CardData;
import com.samsung.android.samsungpass.passservice.billing.message.RequestBuilder;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BillingServiceManager {
    public static final String BILLING_PKG_NAME = "com.sec.android.app.billing";
    private static final String BUILD_FLAVOR_PARTNER = "partner";
    private static final String MINIMUM_SUPPORT_VERSION = "5.0.23.0";
    private static final String SERVER_PRD;
    private static final String SERVER_STG2 = "billing-stg.example";
    private static final String TAG = BillingServiceManager.class.getSimpleName();
    /**
     * True only after a fetch reported complete; while set, obtainCardInfo returns the cached list
     * without contacting the billing service.
     */
    private static transient boolean mLoadSuccessful = false;
    /**
     * Built by initCountryCodeMapping and keyed by upper-case ISO3 code.
     */
    private static Map<String, Locale> mLocaleMap = null;
    private static final Object MUTEX = new Object();
    /**
     * Compared against the account's getSacc2 value in isCountrySupported.
     */
    private static List<String> BLOCKED_COUNTRY = new ArrayList<>();
    /**
     * Replaced as a whole by onCardsLoaded and onCardsObtained under MUTEX; readers receive copies
     * from getCards.
     */
    private static transient List<CardData> CARD_LIST = new ArrayList<>();
    /**
     * Listeners that arrived while a fetch was marked ongoing; notifyCardInfoListeners calls them
     * and then clears the list.
     */
    private static final transient List<GetCardInfoListener> mNotifyListeners = new ArrayList();
    private static final AtomicBoolean mRequestOnGoing = new AtomicBoolean(false);
    /**
     * Cached after the first successful lookup; while the package is absent it stays null and the
     * lookup repeats on each call.
     */
    private static PackageInfo mPackageInfo = null;

    static {
        SERVER_PRD = "billing-prd.example";

        BLOCKED_COUNTRY.add("CN");
        BLOCKED_COUNTRY.add("RU");
        BLOCKED_COUNTRY.add("IN");
        BLOCKED_COUNTRY.add("IR");
        BLOCKED_COUNTRY.add("KR");
    }

    public interface GetCardInfoListener {
        void onComplete(boolean complete, @NonNull List<? extends CardData> cardList);
    }

    public static RequestBuilder buildRequest(@NonNull Context context) {
        return new RequestBuilder(context);
    }

    public static void delete() {
        synchronized (MUTEX) {
            if (CARD_LIST != null) {
                CARD_LIST.clear();
            }
        }
        // Resetting the flag makes the next obtainCardInfo fetch again instead of returning the
        // now empty cache.
        mLoadSuccessful = false;
    }

    private static PackageInfo getBillingPackage(@NonNull Context context) {
        if (mPackageInfo == null) {
            try {
                mPackageInfo = context.getPackageManager().getPackageInfo(BILLING_PKG_NAME, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                PSLog.e(TAG, "NameNotFoundException : " + e.getMessage());
            }
        }
        return mPackageInfo;
    }

    private static List<? extends CardData> getCards() {
        // Collections.copy needs a destination at least as long as the source, so the list is
        // pre-filled with nulls of the same size; the caller gets a snapshot that does not follow
        // later changes to CARD_LIST.
        List<CardData> cards = new ArrayList<>(Arrays.asList(new CardData[CARD_LIST.size()]));
        Collections.copy(cards, CARD_LIST);
        return cards;
    }

    public static String getCountryCode(String countryName) {
        if (TextUtils.isEmpty(countryName)) {
            return "";
        }
        // Matches on the display name in the default locale, so "Germany" matches only under an
        // English default locale, and it then yields "DEU"; no match returns the empty string.
        String[] countries = Locale.getISOCountries();
        for (String countryCode : countries) {
            if (getCountryName(countryCode).equalsIgnoreCase(countryName)) {
                return new Locale("", countryCode).getISO3Country();
            }
        }
        return "";
    }

    public static String getCountryName(String countryCode) {
        return !TextUtils.isEmpty(countryCode) ? new Locale("", countryCode).getDisplayCountry() : "";
    }

    public static String getServerUrl() {
        DebugUtils.Companion.getInstance().getServerConfig();
        return "https://" + SERVER_PRD;
    }

    private static void initCountryCodeMapping() {
        String[] countries = Locale.getISOCountries();
        // Rebuilt from scratch on every call, with one entry per ISO country.
        mLocaleMap = new HashMap<>(countries.length);
        for (String country : countries) {
            Locale locale = new Locale("", country);
            // Keys are upper-cased, so lookups must use upper-case ISO3 codes.
            mLocaleMap.put(locale.getISO3Country().toUpperCase(), locale);
        }
    }

    /**
     * Checks run in order: signed in, stored account not empty, not a kids account, getSacc2 not
     * in BLOCKED_COUNTRY, and getCc present in VaultIsoCountryCodes.vaultIso3SupportedList. The
     * first failing check returns false.
     */
    public static boolean isCountrySupported() {
        if (!SamsungAccountManager.getInstance().isSamsungAccountSignedIn()) {
            PSLog.w(TAG, "Samsung account is not exist");
            return false;
        }
        SignedSamsungAccount samsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount();
        if (samsungAccount.isEmpty()) {
            PSLog.w(TAG, "Samsung account is empty");
            return false;
        } else if (SamsungAccountManager.getInstance().isKidsAccount()) {
            return false;
        } else {
            if (BLOCKED_COUNTRY.contains(samsungAccount.getSacc2())) {
                PSLog.w(TAG, "Vault not support country : " + samsungAccount.getSacc2());
                return false;
            } else if (!Arrays.asList(VaultIsoCountryCodes.vaultIso3SupportedList).contains(samsungAccount.getCc())) {
                PSLog.w(TAG, "Non ISO-Compliant country code " + samsungAccount.getCc());
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isVaultServiceSupported(@NonNull Context context) {
        PackageInfo packageInfo = getBillingPackage(context);
        if (packageInfo == null) {
            PSLog.w(TAG, "Device do not support billing service");
            return false;
        } else if (UpdateUtils.compareVersion(packageInfo.versionName, MINIMUM_SUPPORT_VERSION) < 0) {
            PSLog.w(TAG, "Billing service do not support vault service");
            return false;
        } else {
            // Package checks come first, so account and country checks run only where a usable
            // billing package exists.
            return isCountrySupported();
        }
    }

    public static String iso3CountryCodeToIso2CountryCode(String iso3Country) {
        if (TextUtils.isEmpty(iso3Country)) {
            return "";
        }
        // For example, "DEU" maps to "DE". Any input not in the map, including a lower-case code,
        // makes get return null, and getCountry then throws NullPointerException.
        initCountryCodeMapping();
        return mLocaleMap.get(iso3Country).getCountry();
    }

    public static void load(@NonNull Context context) {
        // On unsupported devices the fetch is skipped and the cache is left as it is.
        if (isVaultServiceSupported(context)) {
            PSLog.i(TAG, "load");
            requestGetCardInfoList(context, (complete, cardList) -> onCardsLoaded(complete, cardList));
        }
    }

    private static void onCardsLoaded(boolean complete, List cards) {
        synchronized (MUTEX) {
            mLoadSuccessful = complete;
            // Copies into a list of matching size, as getCards does, so the cache does not share
            // the callback's list.
            List<CardData> cardList = new ArrayList<>(Arrays.asList(new CardData[cards.size()]));
            Collections.copy(cardList, cards);
            CARD_LIST = cardList;
        }
    }

    public static void obtainCardInfo(@NonNull Context context, @NonNull GetCardInfoListener listener) {
        // Answers from the cache when a fetch already completed or the vault is unsupported. In
        // the unsupported case complete is false and the list is whatever is cached, possibly
        // empty.
        if (mLoadSuccessful || !isVaultServiceSupported(context)) {
            listener.onComplete(mLoadSuccessful, getCards());
            return;
        }
        PSLog.i(TAG, "obtainCardInfo");
        requestGetCardInfoList(context, (complete, cardList) -> onCardsObtained(listener, complete, cardList));
    }

    private static void onCardsObtained(GetCardInfoListener listener, boolean complete, List cardList) {
        synchronized (MUTEX) {
            mLoadSuccessful = complete;
            List<CardData> cardDataList = new ArrayList<>(Arrays.asList(new CardData[cardList.size()]));
            Collections.copy(cardDataList, cardList);
            CARD_LIST = cardDataList;
            // The listener receives the callback's own list rather than the cached copy, and it
            // runs while MUTEX is held.
            listener.onComplete(complete, cardList);
        }
    }

    /**
     * Always returns true; the real outcome arrives through mListener.
     */
    public static boolean requestAddCardInfo(@NonNull Context context, @NonNull CardData mCardData, @NonNull RequestBuilder.AddCardInfoListener mListener) {
        new RequestAddCardInfo(context, mCardData, mListener).request();
        return true;
    }

    public static boolean requestDeleteCardInfo(@NonNull Context context, @NonNull CardData mCardData, @Nullable RequestBuilder.AddCardInfoListener mListener) {
        new RequestDeletedCardInfo(context, mCardData, mListener).request();
        return true;
    }

    /**
     * The first caller marks a request ongoing and starts RequestGetCardInfoList. Callers arriving
     * while it is marked are queued, and the first request's completion in notifyCardInfoListeners
     * serves them too.
     */
    public static synchronized void requestGetCardInfoList(@NonNull Context context, @NonNull GetCardInfoListener listener) {
        synchronized (BillingServiceManager.class) {
            if (mRequestOnGoing.get()) {
                mNotifyListeners.add(listener);
            } else {
                setRequestOnGoing(true);
                new RequestGetCardInfoList(context, (complete, cardList) -> notifyCardInfoListeners(listener, complete, cardList)).request();
            }
        }
    }

    // Notifies the requesting listener first, then every listener queued while the request was running.
    private static void notifyCardInfoListeners(GetCardInfoListener listener, boolean complete, List cardList) {
        listener.onComplete(complete, cardList);
        if (!mNotifyListeners.isEmpty()) {
            for (GetCardInfoListener mNotifyListener : mNotifyListeners) {
                if (mNotifyListener != null) {
                    mNotifyListener.onComplete(complete, cardList);
                }
            }
            // Cleared only after every queued listener has been called, so each queued listener is
            // notified once.
            mNotifyListeners.clear();
        }
    }

    public static synchronized void setRequestOnGoing(boolean on) {
        synchronized (BillingServiceManager.class) {
            mRequestOnGoing.getAndSet(on);
        }
    }

    public static void updateVaultCache(CardData cardData) {
        // Appends to the current cache without touching mLoadSuccessful, so a newly stored card
        // shows up without a refetch.
        CARD_LIST.add(cardData);
    }
}
