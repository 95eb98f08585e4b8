package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.common.Version;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The version and the list of IDs of the trusted facets.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class TrustedFacets implements Message {

    // validate() requires a valid version and a non-empty list of non-empty id strings.
    private final Version version;
    private final List<String> ids;

    /**
     * Deserializes a JSON string as a new instance of {@link TrustedFacets}.
     *
     * @param json The JSON string. Cannot be a null reference or an empty String.
     * @return The {@link TrustedFacets} object.
     */
    public static TrustedFacets fromJson(String json) {
        TrustedFacets retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, TrustedFacets.class);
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
     * Returns a new instance of {@link Builder} which is to create an instance of {@link TrustedFacets}.
     *
     * @param version The version of the trusted facets.
     * @param ids The list of ID of the trusted facets.
     * @return The instance of {@link Builder}.
     */
    public static Builder newBuilder(Version version, List<String> ids) {
        return new Builder(version, ids);
    }

    private TrustedFacets(Builder in) {
        this.version = in.version;
        this.ids = in.ids;
    }

    /**
     * Returns the list of ID of the trusted facets.
     *
     * @return The list of ID of the trusted facets.
     */
    public List<String> getIdList() {
        // A null list maps to null rather than reaching ImmutableList.copyOf, which rejects a null
        // argument. Otherwise a read-only copy is returned.
        return ids == null ? null : ImmutableList.copyOf(ids);
    }

    /**
     * Returns the version of the trusted facets.
     *
     * @return The version of the trusted facets.
     */
    public Version getVersion() {
        return version;
    }

    /**
     * Serializes this TrustedFacets object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "TrustedApps{" +
                "version=" + version +
                ", ids=" + ids +
                '}';
    }

    @Override
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    public void validate() {
        // Checks stop at the first failure, in this order: version null, version content, then
        // ids.
        Preconditions.checkState(version != null, "version is null");
        version.validate();
        Preconditions.checkState(ids != null, "ids is null");
        Preconditions.checkState(!ids.isEmpty(), "ids is EMPTY");
        // Empty strings are rejected as well as nulls; for example ["a", ""] fails.
        for (String id : ids) {
            Preconditions.checkState(id != null, "ids has null");
            Preconditions.checkState(!id.isEmpty(), "ids has EMPTY");
        }
    }

    /**
     * Provides a builder for {@link TrustedFacets} objects.
     */
    public static final class Builder implements Message.Builder {
        private Version version;
        private List<String> ids;

        private Builder(Version version, List<String> ids) {
            this.version = version;
            // A null list stays null so validate() reports it. Otherwise a private copy is taken.
            if (ids != null) {
                this.ids = new ArrayList<>(ids);
            }
        }

        /**
         * Returns a new instance of {@link TrustedFacets}.
         *
         * @return A TrustedFacets object.
         * @throws IllegalStateException If the field of {@link TrustedFacets} is invalid.
         */
        @Override
        public TrustedFacets build() {
            // Validates before returning, so an invalid builder throws IllegalStateException.
            TrustedFacets mAppID = new TrustedFacets(this);
            mAppID.validate();
            return mAppID;
        }

    }

}
