/*
 * Pairs a CardInfo with an ExtraCardData in one message that is read from and written to JSON
 * through GsonHelper. Instances come from the public constructor, from fromJson, or from a Builder
 * obtained through newBuilder. fromJson and build both end with validate, which rejects a missing
 * part with IllegalArgumentException through Preconditions. Equality and hashing look only at
 * cardInfo, so two messages with the same card but different extra data compare equal.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.lang.reflect.Type;
import java.util.Objects;

public class CardData implements JsonMessage {

    private final CardInfo cardInfo;

    private final ExtraCardData extraCardData;

    /**
     * Used only by Builder.build, which validates right after construction.
     */
    private CardData(@NonNull Builder builder) {
        this.cardInfo = builder.cardInfo;
        this.extraCardData = builder.extraCardData;
    }

    /**
     * Unlike the builder and fromJson paths, this constructor does not call validate, so null
     * parts are accepted here.
     */
    public CardData(CardInfo cardInfo, ExtraCardData extraCardData) {
        this.cardInfo = cardInfo;
        this.extraCardData = extraCardData;
    }

    public static CardData fromJson(@NonNull String jsonMessage) {
        CardData cardData;
        try {
            // Parse errors, a null input and cast failures all become IllegalArgumentException, so
            // callers deal with one exception type.
            cardData = GsonHelper.fromJson(jsonMessage, (Type) CardData.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // A parse that yields no object is reported here with its own message, before validate
        // would dereference it.
        if (cardData == null) {
            throw new IllegalArgumentException("jsonMessage is empty");
        }

        cardData.validate();

        return cardData;
    }

    public static Builder newBuilder(@NonNull CardInfo cardInfo, @NonNull ExtraCardData extraCardData) {
        return new Builder(cardInfo, extraCardData);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardData)) {
            return false;
        }

        CardData other = (CardData) o;

        // super.equals is Object identity, so the same instance matches at once; otherwise the
        // result rests on CardInfo.equals, which compares card numbers, and extraCardData is
        // ignored.
        return super.equals(other) || this.cardInfo.equals(other.cardInfo);
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public ExtraCardData getExtraCardData() {
        return extraCardData;
    }

    @Override
    public int hashCode() {
        // Hashes only cardInfo so that equal objects, by the rule in equals, get equal hashes.
        return Objects.hash(cardInfo);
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
        Preconditions.checkArgument(cardInfo != null,"cardInfo is invalid");
        Preconditions.checkArgument(extraCardData != null,"extraCardData is invalid");
    }

    public static final class Builder implements JsonMessage.Builder {

        private final CardInfo cardInfo;

        private final ExtraCardData extraCardData;

        /**
         * Lets a fluent chain return to its owning RequestBuilder through toRequestBuilder; it is
         * not copied into the built CardData.
         */
        private RequestBuilder requestBuilder;

        private Builder(@NonNull CardInfo cardInfo, @NonNull ExtraCardData extraCardData) {
            this.cardInfo = cardInfo;
            this.extraCardData = extraCardData;
        }

        @Override
        public CardData build() {
            CardData cardData = new CardData(this);
            cardData.validate();
            return cardData;
        }

        @Override
        public Builder setRequestBuilder(RequestBuilder builder) {
            this.requestBuilder = builder;

            return this;
        }

        @Override
        public RequestBuilder toRequestBuilder() {
            return requestBuilder;
        }
    }
}
