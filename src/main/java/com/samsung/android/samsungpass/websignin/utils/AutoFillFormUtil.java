/*
 * Loads saved addresses and payment cards from the autofill content provider as AutoFillFormItem
 * rows and reconciles the saved cards with the card list returned by the vault service through
 * BillingServiceManager. The no-argument updateDBWithVault runs both queries inside one Single and
 * passes the lists to the two-argument form, which converts saved cards to CardData, updates their
 * vault status through AutoFillFormDBManager, and emits the vault cards that match no saved card
 * and have a valid expiry, also storing them serialized under the "vault_status" preference. Other
 * helpers build the UPI address row from SamsungPayUPIManager and save a billing address taken
 * from ExtraCardData.
 */
package com.samsung.android.samsungpass.websignin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager;
import com.samsung.android.samsungpass.passservice.billing.message.CardData;
import com.samsung.android.samsungpass.passservice.billing.message.CardInfo;
import com.samsung.android.samsungpass.passservice.billing.message.ExtraCardData;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.samsungpayupi.SamsungPayUPIManager;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class AutoFillFormUtil {
    private static final String TAG = AutoFillFormUtil.class.getSimpleName();

    /**
     * With no emitter the read cannot be cut short and runs to the last row.
     */
    public static List<? extends AutoFillFormItem> queryAddressData() {
        return queryAddressData(null);
    }

    /**
     * Reads cards with false for encrypted data.
     */
    public static List<? extends AutoFillFormItem> queryCardData(SingleEmitter taskEmitter) {
        return queryCardData(taskEmitter, false);
    }

    public static Single<ArrayList<CardData>> updateDBWithVault() {
        // Both queries run when the Single is subscribed and receive its emitter, so disposing the
        // subscription stops both reads early; index 0 holds the addresses and index 1 the cards
        // read with true for encrypted data, and flatMap passes them on in that order.
        return Single.<List[]>create(cb -> cb.onSuccess(new List[]{
                AutoFillFormUtil.queryAddressData(cb),
                AutoFillFormUtil.queryCardData(cb, true)
        })).flatMap(dbCardData -> updateDBWithVault(dbCardData[0], dbCardData[1]));
    }

    @SuppressLint("Range")
    public static List<? extends AutoFillFormItem> queryAddressData(SingleEmitter cb) {
        ArrayList<AutoFillFormItem> addresses = new ArrayList<>();
        // Rows come oldest first by date_modified under the DataBaseConst selection; a null cursor
        // gives an empty list, and try-with-resources closes the cursor even after an early break.
        try (Cursor query = SamsungPassApplicationContext.getApplicationContext().getContentResolver().query(
                DataBaseConst.AUTOFILL_ADDRESS_URI,
                DataBaseConst.AUTOFILL_ADDRESS_ITEM_PROJECTION,
                DataBaseConst.WHERE_IS_CHINA, null,
                "date_modified ASC")) {
            if (query != null) {
                while (query.moveToNext()) {
                    // When cb is given and cb.isDisposed() returns true, reading stops and the rows
                    // collected so far are still returned.
                    if (cb != null && cb.isDisposed()) {
                        break;
                    }

                    long itemId = query.getLong(query.getColumnIndex("_id"));
                    String itemCountryCode = query.getString(query.getColumnIndex("country_code"));
                    List<String> items = AutoFillFormDBManager.getInstance().getDisplayAddressItem(query);
                    // Rows whose display form has fewer than two lines are skipped; the first line
                    // becomes the title, the second the subtitle, and the country code is kept for
                    // the card country lookup in convertDBDataToCardData.
                    if (items.size() < 2) {
                        continue;
                    }
                    addresses.add(new AutoFillFormItem(itemId, items.get(0), items.get(1),
                            2, itemCountryCode));
                }
            }
        }
        return addresses;
    }

    public static List<? extends AutoFillFormItem> queryCardData(SingleEmitter cb, boolean hasEncryptedData) {
        ArrayList<AutoFillFormItem> cards;
        long startT = System.currentTimeMillis();
        try (Cursor query = SamsungPassApplicationContext.getApplicationContext().getContentResolver().query(
                DataBaseConst.AUTOFILL_CREDIT_CARD_URI,
                DataBaseConst.AUTOFILL_CARD_ITEM_PROJECTION,
                null, null, null)) {
            cards = new ArrayList<>();
            if (query != null) {
                while (query.moveToNext()) {
                    if (cb != null && cb.isDisposed()) {
                        break;
                    }

                    // The flag is handed to each AutoFillFormCardItem, and the time logged after
                    // the loop covers the whole read with that flag.
                    AutoFillFormCardItem item = new AutoFillFormCardItem(query, hasEncryptedData);

                    long id = item.getItemId();
                    String lastFour = item.getCardLastFourDigits();
                    // Null or empty last four digits give an empty string instead of calling
                    // patternizeLastFourDigits.
                    String lastFourStarred = TextUtils.isEmpty(lastFour) ? "" : CreditCardUtil.patternizeLastFourDigits(lastFour);
                    String issuer = item.getCardIssuer();
                    String nickName = item.getCardName();
                    String cardType = item.getCardType();
                    String nameOnCard = item.getNameOnCard();

                    // Title fallback order is card name, issuer, card type, then name on card;
                    // e.g. no card name and no issuer with type "Visa" gives the title "Visa".
                    if (TextUtils.isEmpty(nickName)) {
                        if (TextUtils.isEmpty(issuer)) {
                            if (TextUtils.isEmpty(cardType)) {
                                nickName = nameOnCard;
                            } else {
                                nickName = cardType;
                            }
                        } else {
                            nickName = issuer;
                        }
                    }

                    // Second line is the card type, a space and the patterned last four digits, or
                    // only the patterned digits when the type is empty.
                    String secondLineText = TextUtils.isEmpty(cardType) ? "" + lastFourStarred : cardType + " " + lastFourStarred;
                    cards.add(new AutoFillFormItem(id, nickName, secondLineText, 3, item, cardType));

                }
            }
            AppLog.d(TAG, "queryCardData decrypt : " + hasEncryptedData + ", time : " + (System.currentTimeMillis() - startT));
        }
        return cards;
    }

    @SuppressLint("CheckResult")
    public static Single<ArrayList<CardData>> updateDBWithVault(List<? extends AutoFillFormItem> address, Collection<? extends AutoFillFormItem> dbCards) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // Without vault support no service call is made and the Single emits an empty list at
        // once.
        if (!BillingServiceManager.isVaultServiceSupported(context)) {
            return Single.just(new ArrayList<>());
        }
        return Single.create(emitter -> {
            // Emission happens only inside this callback; the vaultData list is handed on
            // unchanged to the computation scheduler and is changed in place there.
            BillingServiceManager.obtainCardInfo(context, (pResult, vaultData) -> {
                CompositeDisposable compositeDisposable = new CompositeDisposable();

                compositeDisposable.add(Single.just(vaultData).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).subscribe(arrayList -> {
                    Collection<? extends CardData> converted = convertDBDataToCardData(context, address, dbCards);
                    // Iterates a copy of the converted list; null entries, from cards for which no
                    // country code was found, are skipped.
                    for (CardData dbAsCard : new ArrayList<>(converted)) {
                        if (dbAsCard != null) {
                            String cardNumber = dbAsCard.getCardInfo().getCardNo();
                            // Matching uses CardData equality: a saved card present in the vault
                            // list with status 2 or 1 is set to 3, and a saved card absent from it
                            // with status 3 is set back to 1.
                            if (arrayList.contains(dbAsCard)) {
                                if (AutoFillFormDBManager.getInstance().checkVaultStatus(cardNumber, 2) ||
                                        AutoFillFormDBManager.getInstance().checkVaultStatus(cardNumber, 1)) {
                                    AutoFillFormDBManager.getInstance().changeVaultStatus(cardNumber, 3);
                                }
                            } else {
                                if (AutoFillFormDBManager.getInstance().checkVaultStatus(cardNumber, 3)) {
                                    AutoFillFormDBManager.getInstance().changeVaultStatus(cardNumber, 1);
                                }
                                if (AutoFillFormDBManager.getInstance().checkVaultStatus(cardNumber, 2)) {
                                    arrayList.remove(dbAsCard);
                                }
                            }
                        }
                    }
                    // Removes every vault card equal to a saved card, so only vault-only cards
                    // reach the expiry check.
                    arrayList.removeAll(converted);
                    // keeps only cards with a valid expiry
                    ArrayList<CardData> filter = new ArrayList<>();
                    arrayList.forEach((Consumer<CardData>) cardData -> {
                        if (cardData != null) {
                            // Month and year strings are parsed as integers and passed to
                            // isValidExpiry; null entries are skipped.
                            if (CreditCardUtil.isValidExpiry(Integer.parseInt(cardData.getCardInfo().getExpMm()), Integer.parseInt(cardData.getCardInfo().getExpYy()))) {
                                filter.add(cardData);
                            }
                        }
                    });
                    AppLog.i(TAG, "updateDBWithVault " + filter.size());
                    // A failure while serializing or storing is only logged; the filtered list is
                    // still emitted.
                    try {
                        SPassPref.set("vault_status", ObjectSerializer.serialize(filter));
                    } catch (Exception e) {
                        AppLog.e(TAG, "updateDBWithVault: " + e.toString());
                    }
                    emitter.onSuccess(filter);
                    // Disposes the inner subscription once the result is emitted; each callback
                    // run creates its own container.
                    compositeDisposable.clear();
                }));
                AppLog.i(TAG, "obtainCardInfo started");
            });
        });
    }

    private static CardData buildCardData(@NonNull Context context, @NonNull Supplier<AutoFillFormCardItem> supplier, @NonNull String countryCode) {
        // A null supplier, or a supplier that returns null, ends in NullPointerException rather
        // than a request.
        AutoFillFormCardItem item = Objects.requireNonNull(supplier, "Not expecting null, logic needs to be fixed").get();
        Objects.requireNonNull(item, "Not expecting null, logic needs to be fixed");
        // The request is built in three stages, card info from the card number and expiry strings,
        // extra data from the country code, then CardData, and the built result is returned.
        return BillingServiceManager.buildRequest(context)
                .addCardInfo(CardInfo::newBuilder)
                .createCardInfoUsing(() -> item.getCardNumber(), () -> item.getExpireMonthAsString(), () -> item.getExpireYearAsString())
                .toRequestBuilder()
                .addExtraCardData(ExtraCardData::newBuilder)
                .createExtraCardDataUsing(countryCode)
                .toRequestBuilder()
                .addCardData(CardData::newBuilder)
                .build();
    }

    private static Collection<? extends CardData> convertDBDataToCardData(Context context, List<? extends AutoFillFormItem> address, Collection<? extends AutoFillFormItem> dbCards) {
        SparseArray<AutoFillFormItem> addressMap = new SparseArray<>();
        // Addresses are indexed by id cast to int so each card's billing address id can be looked
        // up directly.
        address.stream().forEach((s) -> addressMap.put((int) s.getId(), s));
        // Only cards with card info and a non-empty card number are converted.
        return dbCards.parallelStream()
                .filter((formItem) -> formItem.getCardInfo() != null && !TextUtils.isEmpty(formItem.getCardInfo().getCardNumber()))
                .map((item) -> {
                    if (item.getCardInfo() != null) {
                        AutoFillFormItem formItem = addressMap.get(item.getCardInfo().getBillingAddressId());
                        String countryCode;
                        if (formItem != null) {
                            countryCode = formItem.getCountryCode();
                        } else {
                            // no billing address found, fall back to the account's country
                            countryCode =
                                    SamsungAccountHelper.getInstance().getCountryCode(SamsungAccountHelper.getInstance().getCountryName(null));
                        }
                        // When neither the billing address nor the account gives a country code
                        // the element is null, so the returned collection can hold nulls that
                        // callers must skip.
                        if (countryCode != null) {
                            return buildCardData(
                                    context,
                                    () -> item.getCardInfo(),
                                    countryCode
                            );
                        }
                    }
                    return null;
                }).collect(Collectors.toList());
    }

    /**
     * Returns "param=?" for the last column and "param=? AND " otherwise, e.g. ("city", false)
     * gives "city=? AND ".
     */
    private static String createAutoFillClause(String param, Boolean appendLastItem) {
        StringBuilder clause = new StringBuilder();
        if (appendLastItem) {
            clause.append(param);
            clause.append("=?");
        } else {
            clause.append(param);
            clause.append("=? AND ");
        }
        return clause.toString();
    }

    public static List<? extends AutoFillFormItem> fetchUPIFromSpay() {
        AppLog.i(TAG, "fetchUPIFromSpay: ");
        List<AutoFillFormItem> upiItem = new ArrayList<>();
        String vpa = SamsungPayUPIManager.getUPI();
        // A null address returns an empty list and leaves the stored preference as it was; an
        // empty string is handled below as its own case.
        if (vpa == null) {
            return upiItem;
        }
        if (!TextUtils.isEmpty(vpa)) {
            AppLog.i(TAG, "vpa found");
            // A found address is stored under the preference key and shown as the row's second
            // line, with id -5L and type 11.
            SPassPref.set("key_41_string__upi_address", vpa);

            upiItem.add(new AutoFillFormItem(-5L,
                    SamsungPassApplicationContext.getApplicationContext().getString(R.string.upi_payment_address),
                    vpa,
                    11));
        } else {
            AppLog.i(TAG, "vpa is empty");

            // The stored address is cleared, and the row, with id -4L and type 12, shows the sub
            // text from SamsungPayUPIManager instead.
            SPassPref.set("key_41_string__upi_address", "");
            String upiSubText = SamsungPayUPIManager.getUPISubText();
            upiItem.add(new AutoFillFormItem(-4L,
                    SamsungPassApplicationContext.getApplicationContext().getString(R.string.upi_payment_address),
                    upiSubText,
                    12));
        }
        return upiItem;
    }

    public static long saveAddressData(ExtraCardData cardData, String name, String country) {
        // The LinkedHashMap keeps values in insertion order, which matches the order of the nine
        // placeholders appended below, from state to company_name.
        AbstractMap<String, String> mapAddress = new LinkedHashMap<>();

        // Each null field is stored as an empty string; cardData itself must be non-null since its
        // getters are called directly.
        if (cardData.getState() == null) {
            mapAddress.put("state", "");
        } else {
            mapAddress.put("state", cardData.getState());
        }

        if (cardData.getZipcode() == null) {
            mapAddress.put("zipcode", "");
        } else {
            mapAddress.put("zipcode", cardData.getZipcode());
        }

        if (name == null) {
            mapAddress.put("full_name", "");
        } else {
            mapAddress.put("full_name", name);
        }

        if (cardData.getCity() == null) {
            mapAddress.put("city", "");
        } else {
            mapAddress.put("city", cardData.getCity());
        }

        if (cardData.getAddress() == null) {
            mapAddress.put("street_address", "");
        } else {
            mapAddress.put("street_address", cardData.getAddress());
        }

        if (country == null) {
            mapAddress.put("country_code", "");
        } else {
            mapAddress.put("country_code", country);
        }

        if (cardData.getEmail() == null) {
            mapAddress.put("email", "");
        } else {
            mapAddress.put("email", cardData.getEmail());
        }

        mapAddress.put("phone_number", "");
        mapAddress.put("company_name", "");

        StringBuilder whereClause = new StringBuilder();
        whereClause.append(createAutoFillClause("state", false));
        whereClause.append(createAutoFillClause("zipcode", false));
        whereClause.append(createAutoFillClause("full_name", false));
        whereClause.append(createAutoFillClause("city", false));
        whereClause.append(createAutoFillClause("street_address", false));
        whereClause.append(createAutoFillClause("country_code", false));
        whereClause.append(createAutoFillClause("email", false));
        whereClause.append(createAutoFillClause("phone_number", false));
        // Only the last clause has no trailing " AND ", giving "state=? AND zipcode=? AND ... AND
        // company_name=?".
        whereClause.append(createAutoFillClause("company_name", true));

        AutoFillFormDBManager.getInstance().saveAutoFillAddressData(mapAddress, whereClause.toString());

        // Returns whatever id the DB manager reports after the save call.
        return AutoFillFormDBManager.getInstance().getAddressId();
    }
}
