/*
 * Holds a payment card's number, expiry, holder names and brand as a JSON message. The public
 * constructor derives the brand from the number through CreditCardUtil and splits the full name
 * into first and last names. The Builder path instead takes brand and names only from its setters
 * and leaves them null when unset. Both paths store expiry month and year as integers turned back
 * into strings. fromJson and build end with validate, which requires a non-empty number, month and
 * year, and equality and hashing use the card number alone.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil;
import com.samsung.android.samsungpass.base.common.utils.StringUtil;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.lang.reflect.Type;
import java.util.Objects;
import java.util.function.Supplier;

public class CardInfo implements JsonMessage {

    private final String cardNo;

    private final String cardName;

    private final String firstName;

    private final String lastName;

    private final String fullName;

    private final String expMm;

    private final String expYy;

    private final String cardType;

    public CardInfo(String cardNo, String fullName, String cardName, String expMm, String expYy) {
        this.cardNo = cardNo;
        this.cardName = cardName;
        this.fullName = fullName;
        // parseInt then toString drops leading zeros, so "05" is stored as "5"; a value with
        // non-digits throws NumberFormatException.
        this.expMm = Integer.toString(Integer.parseInt(expMm));
        this.expYy = Integer.toString(Integer.parseInt(expYy));
        // The brand comes from the number here, whereas the Builder path takes it only from
        // setCardType.
        this.cardType = CreditCardUtil.getCreditOrDebitCardType(cardNo).getBrand();
        // Splits on single spaces: "Ann Lee" gives first "Ann" and last "Lee", "Ann Marie Lee"
        // gives last "Marie", and a one-word name such as "Ann" fills both first and last name.
        String[] splitNames = fullName.split(" ");
        this.firstName = splitNames.length > 1 ? splitNames[0] : fullName;
        this.lastName = splitNames.length > 1 ? splitNames[1] : fullName;
    }

    public static CardInfo fromJson(@NonNull String jsonMessage) {
        CardInfo createCardInfoMessage;
        try {
            createCardInfoMessage = GsonHelper.fromJson(jsonMessage, (Type) CardInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // validate is the only check applied to parsed values.
        createCardInfoMessage.validate();

        return createCardInfoMessage;
    }

    public static Builder newBuilder(@NonNull String cardNo, @NonNull String expMm, @NonNull String expYy) {
        return new Builder(cardNo, expMm, expYy);
    }

    public static Builder newBuilder(@NonNull Supplier<CharSequence> cardNo, @NonNull Supplier<String> expMm, @NonNull Supplier<String> expYy) {
        // Each supplier is read once, at this call. Hyphens are removed from the number, so
        // "1234-5678" becomes "12345678", and String.valueOf turns a null CharSequence into the
        // text "null".
        return new Builder(String.valueOf(cardNo.get()).replace("-", ""), expMm.get(), expYy.get());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardInfo)) {
            return false;
        }

        CardInfo other = (CardInfo) o;

        // Identity first, then the card number alone; names, expiry and brand do not affect
        // equality.
        return super.equals(other) || this.cardNo.equals(other.cardNo);
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpMm() {
        return expMm;
    }

    public String getExpYy() {
        return expYy;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public int hashCode() {
        // Hashes only cardNo so that hashing agrees with equals.
        return Objects.hash(cardNo);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty treats null and "" alike. An expiry given to the Builder with no
        // digits arrives here as "-1" and passes these checks.
        Preconditions.checkArgument(!TextUtils.isEmpty(cardNo),"cardNo is invalid : " + cardNo);
        Preconditions.checkArgument(!TextUtils.isEmpty(expMm), "expMm is invalid : " + expMm);
        Preconditions.checkArgument(!TextUtils.isEmpty(expYy), "expYy is invalid : " + expYy);
    }

    public static final class Builder implements JsonMessage.Builder {
        private final String cardNo;

        /**
         * No setter assigns cardName, so every CardInfo from this builder carries the empty
         * string.
         */
        private String cardName = "";

        private String firstName = null;

        private String lastName = null;

        private String fullName = null;

        private String cardType = null;

        private final String expMm;

        private final String expYy;

        private RequestBuilder requestBuilder;

        private Builder(@NonNull String cardNo, @NonNull String expMm, @NonNull String expYy) {
            this.cardNo = cardNo;
            String numberOnlyMonth = StringUtil.getNumericOnly(expMm);
            String numberOnlyYear = StringUtil.getNumericOnly(expYy);
            // When no digits remain, "-1" is parsed in place of an empty string, which parseInt
            // would reject; an empty month is thus stored as "-1", and "07" as "7".
            this.expMm = Integer.toString(Integer.parseInt(numberOnlyMonth.isEmpty() ? "-1" : numberOnlyMonth));
            this.expYy = Integer.toString(Integer.parseInt(numberOnlyYear.isEmpty() ? "-1" : numberOnlyYear));
        }

        @Override
        public CardInfo build() {
            CardInfo cardinfo = new CardInfo(this);
            cardinfo.validate();
            return cardinfo;
        }

        @Override
        public Builder setRequestBuilder(RequestBuilder builder) {
            this.requestBuilder = builder;

            return this;
        }

        public Builder setCardType(@NonNull String cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setFirstName(@NonNull String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setFullName(@NonNull String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder setLastName(@NonNull String lastName) {
            this.lastName = lastName;
            return this;
        }

        @Override
        public RequestBuilder toRequestBuilder() {
            return requestBuilder;
        }
    }

    private CardInfo(@NonNull CardInfo.Builder builder) {
        this.cardNo = builder.cardNo;
        this.cardName = builder.cardName;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.fullName = builder.fullName;
        // The builder has already normalised these values, so parsing again leaves them unchanged,
        // e.g. "-1" stays "-1".
        this.expMm = Integer.toString(Integer.parseInt(builder.expMm));
        this.expYy = Integer.toString(Integer.parseInt(builder.expYy));
        this.cardType = builder.cardType;
    }
}
