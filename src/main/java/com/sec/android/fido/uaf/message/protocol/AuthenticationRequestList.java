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
 * A list of {@link AuthenticationRequest}
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AuthenticationRequestList implements Message {

    // Serialized as a bare JSON array of requests, not as an object wrapping this field.
    private final List<AuthenticationRequest> uafAuthRequest;

    /**
     * Returns a new instance of {@link AuthenticationRequestList} from json.
     *
     * @param json The json String of {@link AuthenticationRequestList}.
     * @return The instance of {@link AuthenticationRequestList}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static AuthenticationRequestList fromJson(String json) {
        // TypeToken keeps the element type at runtime so Gson builds AuthenticationRequest elements
        // rather than generic maps.
        Type type = new TypeToken<List<AuthenticationRequest>>() {}.getType();

        List<AuthenticationRequest> uafAuthRequest;
        boolean parsed;
        try {
            uafAuthRequest = GsonHelper.fromJson(json, type);
            // Gson can return null instead of throwing, for example on empty input. checkParsed
            // rejects that case outside the try.
            parsed = uafAuthRequest != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        for (AuthenticationRequest aUafAuthRequest : uafAuthRequest) {
            // A null element means the array held a JSON null. It is reported as a parse failure
            // before the list-level checks run.
            Preconditions.checkParsed(aUafAuthRequest != null, "AuthenticationRequest list has NULL");
            //noinspection ConstantConditions
            aUafAuthRequest.validate();
        }
        // This call includes uafAuthRequest.validate().
        return newBuilder(uafAuthRequest).build();
    }

    /**
     * Returns a new instance of {@code Builder} to create an instance of {@link AuthenticationRequestList}.
     *
     * @param uafAuthRequest A list of request messages for the protocol of Authentication.
     * @return The instance of {@code Builder}.
     */
    public static Builder newBuilder(List<AuthenticationRequest> uafAuthRequest) {
        return new Builder(uafAuthRequest);
    }

    private AuthenticationRequestList(Builder in) {
        this.uafAuthRequest = in.uafAuthRequest;
    }

    /**
     * List of request messages for the protocol of Authentication.
     *
     * @return List of request messages.
     */
    public List<AuthenticationRequest> getAuthenticationRequestList() {
        // Returns a read-only copy so callers cannot alter the held list. Validation has already
        // excluded null entries, which ImmutableList would reject.
        return ImmutableList.copyOf(uafAuthRequest);
    }

    /**
     * Serializes this UafAuthenticationRequest object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        // Writes the list itself, matching the array form that fromJson reads back.
        return GsonHelper.getGson().toJson(uafAuthRequest);
    }

    @Override
    public String toString() {
        return "UafAuthenticationRequest{" +
                "uafAuthRequest=" + uafAuthRequest +
                '}';
    }

    @Override
    public void validate() {
        Preconditions.checkState(uafAuthRequest != null, "uafAuthRequest is NULL");
        Preconditions.checkState(!uafAuthRequest.isEmpty(), "uafAuthRequest is EMPTY");
        // Each upv may appear at most once in the list. Set.add returns false on a repeat, using
        // the upv's equals and hashCode.
        Set<Object> mSet = new HashSet<>();
        for (AuthenticationRequest aUafAuthRequest : uafAuthRequest) {
            Preconditions.checkState(aUafAuthRequest != null, "uafAuthRequest has NULL");
            if (!mSet.add(aUafAuthRequest.getOperationHeader().getUpv())) {
                throw new IllegalStateException("duplicate versions");
            }
            aUafAuthRequest.validate();
        }
    }

    /**
     * Provides a builder for {@link AuthenticationRequestList} objects.
     */
    public static final class Builder implements Message.Builder {

        private List<AuthenticationRequest> uafAuthRequest;

        private Builder(List<AuthenticationRequest> uafAuthRequest) {
            // A null list stays null so validate() reports it. Otherwise a private copy keeps
            // later changes to the caller's list out.
            if (uafAuthRequest != null) {
                this.uafAuthRequest = new ArrayList<>(uafAuthRequest);
            }
        }

        @Override
        public AuthenticationRequestList build() {
            AuthenticationRequestList uafAuthRequest = new AuthenticationRequestList(this);
            uafAuthRequest.validate();
            return uafAuthRequest;
        }

    }
}
