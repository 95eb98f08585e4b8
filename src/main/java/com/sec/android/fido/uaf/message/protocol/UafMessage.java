package com.sec.android.fido.uaf.message.protocol;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A message including {@link ProtocolMessage}.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class UafMessage implements Message {

    // Holds the protocol messages as a JSON string. Only non-null and non-empty are enforced, and
    // the content is parsed only by getOperationType().
    private final String uafProtocolMessage;
    // Optional; null is allowed and is the Builder default.
    private final Object additionalData;

    /**
     * Returns a new instance of {@link UafMessage} from json.
     *
     * @param json The json String of {@link UafMessage}.
     * @return The instance of {@link UafMessage}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static UafMessage fromJson(String json) {
        UafMessage retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, UafMessage.class);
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
     * Returns a new instance of {@code Builder} to create an instance of {@link UafMessage}.
     *
     * @param uafProtocolMessage The UAF operation message by using Gson.
     * @return The instance of {@link Builder}.
     */
    public static Builder newBuilder(String uafProtocolMessage) {
        return new Builder(uafProtocolMessage);
    }

    private UafMessage(Builder in) {
        this.uafProtocolMessage = in.uafProtocolMessage;
        this.additionalData = in.additionalData;
    }

    /**
     * Returns optional additional data.
     *
     * @return An additional data of this instance.
     */
    public Object getAdditionalData() {
        return additionalData;
    }

    /**
     * Returns Operation type of the message.
     *
     * @return The value of {@code header.op} of the first protocol message.
     * @throws IllegalArgumentException If {@link UafMessage} are invalid.
     */
    public String getOperationType() throws IllegalArgumentException {
        // Parses the string on every call and reads header.op of the first array element only;
        // later elements are not inspected. Example: [{"header":{"op":"Reg"}}] yields "Reg".
        try {
            JsonParser jsonParser = new JsonParser();
            // If the top-level value is not an array, Gson throws IllegalStateException, which is
            // caught below.
            JsonArray array = jsonParser.parse(uafProtocolMessage).getAsJsonArray();
            // An empty array "[]" has no first element to read.
            if (array.size() == 0) {
                throw new IllegalArgumentException("uafProtocolMessage array is emptied");
            }
            JsonObject obj = array.get(0).getAsJsonObject();
            String headerName = "header";
            if (!obj.has(headerName)) throw new IllegalArgumentException("uafProtocolMessage doesn't contain 'header'");
            JsonObject header = obj.getAsJsonObject(headerName);
            String opName = "op";
            if (!header.has(opName)) throw new IllegalArgumentException("uafProtocolMessage doesn't contain 'header.op'");
            return header.get(opName).getAsString();
        } catch (JsonIOException | IllegalStateException | IllegalArgumentException | JsonSyntaxException e) {
            throw new IllegalArgumentException("Invalid uafProtocolMessage format", e);
        }
    }

    /**
     * Returns UAF operation message by using Gson.
     *
     * @return The UAF operation message by using Gson.
     */
    public String getUafProtocolMessage() {
        return uafProtocolMessage;
    }

    /**
     * Serializes this UafMessage object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "UafMessage{" +
                "uafProtocolMessage='" + uafProtocolMessage + '\'' +
                ", additionalData=" + additionalData +
                '}';
    }

    @Override
    public void validate() {
        // Content is not parsed here, so malformed JSON passes validate() and fails only in
        // getOperationType().
        Preconditions.checkState(uafProtocolMessage != null, "uafProtocolMessage is NULL");
        Preconditions.checkState(!uafProtocolMessage.isEmpty(), "uafProtocolMessage is EMPTY");
    }

    /**
     * Provides a builder for {@link UafMessage} objects.
     */
    @SuppressWarnings("unused")
    public static final class Builder implements Message.Builder {

        private String uafProtocolMessage;
        private Object additionalData;

        private Builder(String uafProtocolMessage) {
            this.uafProtocolMessage = uafProtocolMessage;
            // additionalData starts as null and changes only through setAdditionalData.
            this.additionalData = null;
        }

        /**
         * Sets an optional additional data.
         *
         * @param additionalData An additional data to be set.
         * @return This builder for {@link UafMessage}.
         */
        public Builder setAdditionalData(Object additionalData) {
            this.additionalData = additionalData;
            // Returns this builder so calls can be chained before build().
            return this;
        }

        /**
         * Returns a new instance of {@link UafMessage}.
         *
         * @return A UafMessage object.
         * @throws IllegalStateException If the parameter of {@link UafMessage} is invalid.
         */
        @Override
        public UafMessage build() {
            UafMessage uafMessage = new UafMessage(this);
            // Validates before returning, so an invalid builder throws IllegalStateException.
            uafMessage.validate();
            return uafMessage;
        }

    }
}
