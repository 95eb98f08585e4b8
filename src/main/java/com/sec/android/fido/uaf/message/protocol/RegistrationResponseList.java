package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A list of {@link RegistrationResponse}
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RegistrationResponseList implements Message {

    // Serialized as a bare JSON array, not as an object holding this field.
    private final List<RegistrationResponse> uafRegResponse;

    /**
     * Returns a new instance of {@link RegistrationResponseList} from json.
     *
     * @param json The json String of {@link RegistrationResponseList}.
     * @return The instance of {@link RegistrationResponseList}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static RegistrationResponseList fromJson(String json) {
        // TypeToken preserves the element type so Gson builds RegistrationResponse elements.
        Type type = new TypeToken<List<RegistrationResponse>>() {}.getType();

        List<RegistrationResponse> uafRegResponse;
        boolean parsed;
        try {
            uafRegResponse = GsonHelper.fromJson(json, type);
            // Gson can return null instead of throwing, for example on empty input. checkParsed
            // rejects that case outside the try.
            parsed = uafRegResponse != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        for (RegistrationResponse aUafRegResponse : uafRegResponse) {
            // A JSON null element is reported as a parse failure, before the list-level checks
            // run.
            Preconditions.checkParsed(aUafRegResponse != null, "RegistrationResponse list has NULL");
            //noinspection ConstantConditions
            aUafRegResponse.validate();
        }
        // This call includes uafRegResponse.validate().
        return newBuilder(uafRegResponse).build();
    }

    /**
     * Returns a new instance of {@code Builder} to create an instance of {@link RegistrationResponseList}.
     *
     * @param uafRegResponse A list of response messages for the protocol of Registration.
     * @return The instance of {@code Builder}.
     */
    public static Builder newBuilder(List<RegistrationResponse> uafRegResponse) {
        return new Builder(uafRegResponse);
    }

    private RegistrationResponseList(Builder in) {
        this.uafRegResponse = in.uafRegResponse;
    }

    /**
     * List of response messages for the protocol of Registration.
     *
     * @return List of response messages.
     */
    public List<RegistrationResponse> getRegistrationResponseList() {
        // Read-only copy; validation has already excluded null entries.
        return ImmutableList.copyOf(uafRegResponse);
    }

    /**
     * Serializes this UafRegistrationResponse object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        // Writes the list itself, matching the array form that fromJson reads back.
        return GsonHelper.getGson().toJson(uafRegResponse);
    }

    @Override
    public String toString() {
        return "UafRegistrationResponse{" +
                "uafRegResponse=" + uafRegResponse +
                '}';
    }

    @Override
    @SuppressWarnings({"NullableProblems", "MismatchedQueryAndUpdateOfCollection"})
    public void validate() {
        Preconditions.checkState(uafRegResponse != null, "uafRegResponse is NULL");
        Preconditions.checkState(!uafRegResponse.isEmpty(), "uafRegResponse is EMPTY");
        // Each upv may appear at most once in the list. Set.add returns false on a repeat, using
        // the upv's equals and hashCode.
        Set<Object> mSet = new HashSet<>();
        for (RegistrationResponse aUafRegResponse : uafRegResponse) {
            Preconditions.checkState(aUafRegResponse != null, "uafRegResponse has NULL");
            if (!mSet.add(aUafRegResponse.getOperationHeader().getUpv())) {
                throw new IllegalStateException("duplicate versions");
            }
            aUafRegResponse.validate();
        }
    }

    /**
     * Provides a builder for {@link RegistrationResponseList} objects.
     */
    @SuppressWarnings("unused")
    public static final class Builder implements Message.Builder {

        private List<RegistrationResponse> uafRegResponse;

        /**
         * Returns a new UafRegistrationResponse.
         *
         * @param uafRegResponse A list of response messages for the protocol of Registration.
         */
        public Builder(List<RegistrationResponse> uafRegResponse) {
            // A null list stays null so validate() reports it. Otherwise a private copy is taken.
            if (uafRegResponse != null) {
                this.uafRegResponse = new ArrayList<>(uafRegResponse);
            }
        }

        @Override
        public RegistrationResponseList build() {
            RegistrationResponseList uafRegResponse = new RegistrationResponseList(this);
            uafRegResponse.validate();
            return uafRegResponse;
        }

    }
}
