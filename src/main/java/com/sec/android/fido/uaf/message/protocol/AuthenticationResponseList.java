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
 * A list of {@link AuthenticationResponse}
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AuthenticationResponseList implements Message {

    // Serialized as a bare JSON array, not as an object holding this field.
    private final List<AuthenticationResponse> uafAuthResponse;

    /**
     * Returns a new instance of {@link AuthenticationResponseList} from json.
     *
     * @param json The json String of {@link AuthenticationResponseList}.
     * @return The instance of {@link AuthenticationResponseList}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static AuthenticationResponseList fromJson(String json) {
        // TypeToken preserves the element type so Gson builds AuthenticationResponse elements.
        Type type = new TypeToken<List<AuthenticationResponse>>() {}.getType();

        List<AuthenticationResponse> uafAuthResponse;
        boolean parsed;
        try {
            uafAuthResponse = GsonHelper.fromJson(json, type);
            // Gson can return null instead of throwing, for example on empty input. checkParsed
            // rejects that case outside the try.
            parsed = uafAuthResponse != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        for (AuthenticationResponse aUafAuthResponse : uafAuthResponse) {
            // A JSON null element is reported as a parse failure, before the list-level checks
            // run.
            Preconditions.checkParsed(aUafAuthResponse != null, "AuthenticationResponse list has NULL");
            //noinspection ConstantConditions
            aUafAuthResponse.validate();
        }
        // This call includes uafAuthResponse.validate().
        return newBuilder(uafAuthResponse).build();
    }

    /**
     * Returns a new instance of {@code Builder} to create an instance of {@link AuthenticationResponseList}.
     *
     * @param uafAuthResponse A list of response messages for the protocol of Authentication.
     * @return The instance of {@code Builder}.
     */
    public static Builder newBuilder(List<AuthenticationResponse> uafAuthResponse) {
        return new Builder(uafAuthResponse);
    }

    private AuthenticationResponseList(Builder in) {
        this.uafAuthResponse = in.uafAuthResponse;
    }

    /**
     * List of response messages for the protocol of Authentication.
     *
     * @return List of response messages.
     */
    public List<AuthenticationResponse> getAuthenticationResponseList() {
        // Read-only copy; validation has already excluded null entries.
        return ImmutableList.copyOf(uafAuthResponse);
    }

    /**
     * Serializes this UafAuthenticationResponse object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        // Writes the list itself, matching the array form that fromJson reads back.
        return GsonHelper.getGson().toJson(uafAuthResponse);
    }

    @Override
    public String toString() {
        return "UafAuthenticationResponse{" +
                "uafAuthResponse=" + uafAuthResponse +
                '}';
    }

    @Override
    @SuppressWarnings({"NullableProblems", "MismatchedQueryAndUpdateOfCollection"})
    public void validate() {
        Preconditions.checkState(uafAuthResponse != null, "uafAuthResponse is NULL");
        Preconditions.checkState(!uafAuthResponse.isEmpty(), "uafAuthResponse is EMPTY");
        // Each upv may appear at most once in the list. Set.add returns false on a repeat, using
        // the upv's equals and hashCode.
        Set<Object> mSet = new HashSet<>();
        for (AuthenticationResponse aUafAuthResponse : uafAuthResponse) {
            Preconditions.checkState(aUafAuthResponse != null, "uafAuthResponse has NULL");
            if (!mSet.add(aUafAuthResponse.getOperationHeader().getUpv())) {
                throw new IllegalStateException("duplicate versions");
            }
            aUafAuthResponse.validate();
        }
    }

    /**
     * Provides a builder for {@link AuthenticationResponseList} objects.
     */
    @SuppressWarnings("unused")
    public static final class Builder implements Message.Builder {

        private List<AuthenticationResponse> uafAuthResponse;

        /**
         * Returns a new UafAuthenticationResponse.
         *
         * @param uafAuthResponse A list of response messages for the protocol of Authentication.
         */
        public Builder(List<AuthenticationResponse> uafAuthResponse) {
            // A null list stays null so validate() reports it. Otherwise a private copy is taken.
            if (uafAuthResponse != null) {
                this.uafAuthResponse = new ArrayList<>(uafAuthResponse);
            }
        }

        @Override
        public AuthenticationResponseList build() {
            AuthenticationResponseList uafAuthResponse = new AuthenticationResponseList(this);
            uafAuthResponse.validate();
            return uafAuthResponse;
        }

    }
}
