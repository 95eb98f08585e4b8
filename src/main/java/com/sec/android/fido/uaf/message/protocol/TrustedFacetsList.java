package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A list of {@link TrustedFacets}.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class TrustedFacetsList implements Message {

    // Unlike the registration lists, this is serialized as an object with a trustedFacets field,
    // and fromJson reads that same object form.
    private final List<TrustedFacets> trustedFacets;

    /**
     * Returns a new instance of {@link TrustedFacetsList} from json.
     *
     * @param json The json String of {@link TrustedFacetsList}.
     * @return The instance of {@link TrustedFacetsList}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static TrustedFacetsList fromJson(String json) {
        TrustedFacetsList retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, TrustedFacetsList.class);
            // Gson can return null instead of throwing; checkParsed rejects that outside the try.
            parsed = retval != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        // Deserialization bypasses the Builder, so validation is run here.
        retval.validate();
        return retval;
    }

    /**
     * Returns a new instance of {@code Builder} to create an instance of {@link TrustedFacetsList}.
     *
     * @param trustedFacets A list of {@link TrustedFacets}.
     * @return The instance of {@code Builder}.
     */
    public static Builder newBuilder(List<TrustedFacets> trustedFacets) {
        return new Builder(trustedFacets);
    }

    private TrustedFacetsList(Builder in) {
        this.trustedFacets = in.trustedFacets;
    }

    /**
     * Returns A list of trusted facets.
     *
     * @return The list of trusted facets.
     */
    public List<TrustedFacets> getTrustedFacetsList() {
        // Read-only copy; validation has already excluded null entries.
        return ImmutableList.copyOf(trustedFacets);
    }

    /**
     * Serializes this UafTrustedFacetsList object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        // Produces the object form, matching what fromJson parses.
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "TrustedFacetsList{" +
                "trustedFacets=" + trustedFacets +
                '}';
    }

    @Override
    public void validate() {
        // An empty list passes; only a null list or a null or invalid entry fails. Entries are
        // checked in order and the first failure stops.
        Preconditions.checkState(trustedFacets != null, "trustedFacets is NULL");
        for (TrustedFacets aTrustedFacets : trustedFacets) {
            Preconditions.checkState(aTrustedFacets != null, "trustedFacets has NULL");
            aTrustedFacets.validate();
        }
    }

    /**
     * Provides a builder for {@link TrustedFacetsList} objects.
     */
    @SuppressWarnings("unused")
    public static final class Builder implements Message.Builder {
        private List<TrustedFacets> trustedFacets;

        /**
         * Returns a new UafTrustedFacetsList.
         *
         * @param trustedFacets List of {@link TrustedFacets}.
         */
        public Builder(List<TrustedFacets> trustedFacets) {
            // A null list stays null so validate() reports it. Otherwise a private copy is taken.
            if (trustedFacets != null) {
                this.trustedFacets = new ArrayList<>(trustedFacets);
            }
        }

        /**
         * Returns a new instance of {@link TrustedFacetsList}.
         *
         * @return A UafTrustedFacetsList object.
         * @throws IllegalStateException If the parameter of {@link TrustedFacetsList} is invalid.
         */
        @Override
        public TrustedFacetsList build() {
            TrustedFacetsList uafFacetsList = new TrustedFacetsList(this);
            uafFacetsList.validate();
            return uafFacetsList;
        }

    }
}
