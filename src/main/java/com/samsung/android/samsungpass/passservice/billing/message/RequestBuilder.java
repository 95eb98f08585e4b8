/*
 * Coordinates the building of one card request. Callers register factory functions for the
 * CardInfo and ExtraCardData builders, create those builders from suppliers, combine them into
 * CardData, then hand the context, card data and listener to an executing function. Each step
 * stores a supplier that calls the builder's build, so building and validation happen at each get.
 * The order matters: register the factories, then call both create methods, then addCardData, then
 * execute, because each step reads fields the step before sets.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public class RequestBuilder {

    /**
     * Each supplier wraps builder::build, so every get builds and validates a new instance and
     * reflects any setter called on the returned builder before that get.
     */
    private Supplier<? extends CardData> mCardData;
    private Supplier<CardInfo> mCardInfo;
    private Supplier<ExtraCardData> mExtraData;
    private final Context mContext;
    private CardInfoTriFunction<Supplier<CharSequence>, Supplier<String>, Supplier<String>, CardInfo.Builder> mCardInfoConsumer;
    private Function<String, ExtraCardData.Builder> mExtraDataConsumer;
    private AddCardInfoListener mObserver;


    public RequestBuilder(Context context) {
        this.mContext = context;
    }


    public CardData.Builder addCardData(BiFunction<? super CardInfo, ? super ExtraCardData, CardData.Builder> function) {
        // These gets build and validate both parts, failing early if either is invalid; they are
        // built again for the call below.
        Objects.requireNonNull(mCardInfo.get());
        Objects.requireNonNull(mExtraData.get());

        CardData.Builder builder = function.apply(mCardInfo.get(), mExtraData.get());
        builder.setRequestBuilder(this);
        mCardData = builder::build;
        return builder;
    }

    public RequestBuilder addCardInfo(@NonNull CardInfoTriFunction<Supplier<CharSequence>, Supplier<String>, Supplier<String>, CardInfo.Builder> consumer) {
        this.mCardInfoConsumer = consumer;
        return this;
    }

    public RequestBuilder addExtraCardData(@NonNull Function<String, ExtraCardData.Builder> consumer) {
        this.mExtraDataConsumer = consumer;
        return this;
    }

    public RequestBuilder cardInfoObserver(@NonNull AddCardInfoListener observer) {
        this.mObserver = observer;
        return this;
    }

    public CardInfo.Builder createCardInfoUsing(@NonNull Supplier<CharSequence> cardNoSupplier, @NonNull Supplier<String> expMmSupplier, @NonNull Supplier<String> expYySupplier) {
        Objects.requireNonNull(cardNoSupplier.get());
        Objects.requireNonNull(expMmSupplier.get());
        Objects.requireNonNull(expYySupplier.get());

        // The registered factory receives the suppliers themselves, not their values; the null
        // checks above test only one read of each.
        CardInfo.Builder builder = mCardInfoConsumer.apply(cardNoSupplier, expMmSupplier, expYySupplier);
        builder.setRequestBuilder(this);
        mCardInfo = builder::build;
        return builder;
    }

    public ExtraCardData.Builder createExtraCardDataUsing(@NonNull Supplier<String> countryCodeSupplier) {
        // The supplier is read once, here; the String overload below does the same with a plain
        // value.
        ExtraCardData.Builder builder = mExtraDataConsumer.apply(countryCodeSupplier.get());
        builder.setRequestBuilder(this);
        mExtraData = builder::build;
        return builder;
    }

    public ExtraCardData.Builder createExtraCardDataUsing(@NonNull String countryCode) {
        ExtraCardData.Builder builder = mExtraDataConsumer.apply(countryCode);
        builder.setRequestBuilder(this);
        mExtraData = builder::build;
        return builder;
    }

    public <R> R execute(@NonNull CardInfoTriFunction<Context, CardData, AddCardInfoListener, R> consumer) {
        // CardData is built once for this null check and again for the call, so the consumer
        // receives a separate instance.
        Objects.requireNonNull(mCardData.get());

        return consumer.apply(mContext, mCardData.get(), mObserver);
    }

    public interface AddCardInfoListener {

        void onComplete(boolean success, @NonNull String errorCode);
    }

    @FunctionalInterface
    public interface CardInfoTriFunction<T, U, V, R> {

        R apply(T first, U second, V third);
    }
}
