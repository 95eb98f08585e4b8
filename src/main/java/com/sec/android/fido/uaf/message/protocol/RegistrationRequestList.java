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
 * A list of {@link RegistrationRequest}
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RegistrationRequestList implements Message {

    // Serialized as a bare JSON array of requests, not as an object wrapping this field.
    private final List<RegistrationRequest> uafRegRequest;

    /**
     * Returns a new instance of {@link RegistrationRequestList} from json.
     *
     * @param json The json String of {@link RegistrationRequestList}.
     * @return The instance of {@link RegistrationRequestList}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static RegistrationRequestList fromJson(String json) {
        // TypeToken keeps the element type at runtime so Gson builds RegistrationRequest elements
        // rather than generic maps.
        Type type = new TypeToken<List<RegistrationRequest>>() {}.getType();

        List<RegistrationRequest> uafRegRequest;
        boolean parsed;
        try {
            uafRegRequest = GsonHelper.fromJson(json, type);
            // Gson can return null instead of throwing, for example on empty input. checkParsed
            // rejects that case outside the try.
            parsed = uafRegRequest != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        for (RegistrationRequest aUafRegRequest : uafRegRequest) {
            // A null element means the array held a JSON null. It is reported as a parse failure
            // before the list-level checks run.
            Preconditions.checkParsed(aUafRegRequest != null, "RegistrationRequest list has NULL");
            //noinspection ConstantConditions
            aUafRegRequest.validate();
        }
        // This call includes uafRegRequest.validate().
        return newBuilder(uafRegRequest).build();
    }

    /**
     * Returns a new instance of {@code Builder} to create an instance of {@link RegistrationRequestList}.
     *
     * @param uafRegRequest A list of request messages for the protocol of Registration.
     * @return The instance of {@code Builder}.
     */
    public static Builder newBuilder(List<RegistrationRequest> uafRegRequest) {
        return new Builder(uafRegRequest);
    }

    private RegistrationRequestList(Builder in) {
        this.uafRegRequest = in.uafRegRequest;
    }

    /**
     * List of request messages for the protocol of Registration.
     *
     * @return List of request messages.
     */
    public List<RegistrationRequest> getRegistrationRequestList() {
        // Returns a read-only copy so callers cannot alter the held list. Validation has already
        // excluded null entries, which ImmutableList would reject.
        return ImmutableList.copyOf(uafRegRequest);
    }

    /**
     * Serializes this UafRegistrationRequest object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        // Writes the list itself, matching the array form that fromJson reads back.
        return GsonHelper.getGson().toJson(uafRegRequest);
    }

    @Override
    public String toString() {
        return "UafRegistrationRequest{" +
                "uafRegRequest=" + uafRegRequest +
                '}';
    }

    @Override
    public void validate() {
        Preconditions.checkState(uafRegRequest != null, "uafRegRequest is NULL");
        Preconditions.checkState(!uafRegRequest.isEmpty(), "uafRegRequest is EMPTY");
        // Each upv may appear at most once in the list. Set.add returns false on a repeat, using
        // the upv's equals and hashCode.
        Set<Object> mSet = new HashSet<>();
        for (RegistrationRequest aUafRegRequest : uafRegRequest) {
            Preconditions.checkState(aUafRegRequest != null, "uafRegRequest has NULL");
            if (!mSet.add(aUafRegRequest.getOperationHeader().getUpv())) {
                throw new IllegalStateException("duplicate versions");
            }
            aUafRegRequest.validate();
        }
    }

    /**
     * Provides a builder for {@link RegistrationRequestList} objects.
     */
    public static final class Builder implements Message.Builder {

        private List<RegistrationRequest> uafRegRequest;

        private Builder(List<RegistrationRequest> uafRegRequest) {
            // A null list stays null so validate() reports it. Otherwise a private copy keeps
            // later changes to the caller's list out.
            if (uafRegRequest != null) {
                this.uafRegRequest = new ArrayList<>(uafRegRequest);
            }
        }

        @Override
        public RegistrationRequestList build() {
            RegistrationRequestList uafRegRequest = new RegistrationRequestList(this);
            uafRegRequest.validate();
            return uafRegRequest;
        }

    }
}
