/*
 * Carries optional extra data for a UAF message: challenge strings, header and query maps, a
 * selection mode, a byte array, an extension map and an authenticator selector. It is built
 * through a chained Builder or parsed from JSON through GsonHelper. Both paths call validate,
 * which checks nothing, so any field may be null, including all of them. Setters store references
 * as given, and getters return those same references, so maps and the array stay shared with
 * whoever supplied or read them.
 */
package com.samsung.android.authfw.client.common.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class UafMessageAdditionalDataEx implements Message
{
    private final String serverChallengeData;
    private final String localChallangeData;
    private final Map<String, String> headerData;
    private final Map<String, String> queryData;
    private final String authSelectionMode;
    private final byte[] wrappedData;
    private final Map<String, String> authnrExtensions;
    private final AuthenticatorSelectData authSelector;

    public static final class Builder implements Message.Builder
    {
        /**
         * Every field stays null unless its setter is called, and build accepts that.
         */
        private String serverChallengeData = null;
        private String localChallangeData = null;

        private Map<String, String> headerData = null;
        private Map<String, String> queryData = null;
        private String authSelectionMode = null;
        private byte[] wrappedData = null;
        private Map<String, String> authnrExtensions = null;
        private AuthenticatorSelectData authSelector = null;

        /**
         * The private constructor makes newBuilder the only way to get a Builder.
         */
        private Builder()
        {
        }

        @Override
        public UafMessageAdditionalDataEx build()
        {
            UafMessageAdditionalDataEx uafMessageAdditionalData = new UafMessageAdditionalDataEx(this);
            // validate has no checks, so this call never rejects a combination of fields.
            uafMessageAdditionalData.validate();
            return uafMessageAdditionalData;
        }

        /**
         * Each setter returns this so calls can be chained; calling a setter twice keeps the last
         * value.
         */
        public Builder setAuthSelectionMode(final String authSelectionMode)
        {
            this.authSelectionMode = authSelectionMode;
            return this;
        }

        public Builder setAuthSelector(AuthenticatorSelectData authSelector)
        {
            this.authSelector = authSelector;
            return this;
        }

        public Builder setAuthnrExtensions(final Map<String, String> authnrExtensions)
        {
            // The map is stored by reference, so changes the caller makes after build show up in
            // the built object.
            this.authnrExtensions = authnrExtensions;
            return this;
        }

        public Builder setHeaderData(final Map<String, String> headerData)
        {
            this.headerData = headerData;
            return this;
        }

        public Builder setLocalChallangeData(final String localChallangeData)
        {
            this.localChallangeData = localChallangeData;
            return this;
        }

        public Builder setQueryData(final Map<String, String> queryData)
        {
            this.queryData = queryData;
            return this;
        }

        public Builder setServerChallengeData(final String serverChallengeData)
        {
            this.serverChallengeData = serverChallengeData;
            return this;
        }

        public Builder setWrappedData(byte[] wrappedData)
        {
            // The array is stored without copying, so later writes to it change the message's
            // data.
            this.wrappedData = wrappedData;
            return this;
        }
    }



    /**
     * Only references are copied, so a Builder reused for a second build gives an object that
     * shares maps and the array with the first.
     */
    private UafMessageAdditionalDataEx(final Builder builder)
    {
        serverChallengeData = builder.serverChallengeData;
        localChallangeData = builder.localChallangeData;
        headerData = builder.headerData;
        queryData = builder.queryData;
        authSelectionMode = builder.authSelectionMode;
        wrappedData = builder.wrappedData;
        authnrExtensions = builder.authnrExtensions;
        authSelector = builder.authSelector;
    }

    public static UafMessageAdditionalDataEx fromJson(final String json)
    {
        final UafMessageAdditionalDataEx uafMessage;
        try
        {
            uafMessage = GsonHelper.fromJson(json, UafMessageAdditionalDataEx.class);
        }
        catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
        {
            // Each listed parse failure becomes an IllegalArgumentException, with the original
            // exception kept as its cause.
            throw new IllegalArgumentException(e);
        }

        Preconditions.checkArgument(uafMessage != null, "gson.fromJson() return NULL");

        // Because validate accepts everything, any JSON that parses to a non-null result yields an
        // instance, and keys absent from the JSON leave their fields null.
        uafMessage.validate();

        return uafMessage;
    }

    public static UafMessageAdditionalDataEx.Builder newBuilder()
    {
        return new UafMessageAdditionalDataEx.Builder();
    }

    public String getAuthSelectionMode() {
        return this.authSelectionMode;
    }

    public AuthenticatorSelectData getAuthSelector()
    {
        return authSelector;
    }

    public Map<String, String> getAuthnrExtensions() {
        return this.authnrExtensions;
    }

    public Map<String, String> getHeaderData() {
        return this.headerData;
    }

    public String getLocalChallangeData() {
        return this.localChallangeData;
    }

    public Map<String, String> getQueryData() {
        return this.queryData;
    }

    public String getServerChallengeData() {
        return this.serverChallengeData;
    }

    /**
     * Returns the held array itself, not a copy, so writing to it alters this message.
     */
    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    @Override
    public String toJson()
    {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString()
    {
        return "UafMessageAdditionalDataEx{" +
                "serverChallengeData='" + serverChallengeData + '\'' +
                ", localChallangeData=" + localChallangeData +
                ", headerData=" + headerData +
                ", queryData=" + queryData +
                ", authSelectionMode=" + authSelectionMode +
                ", wrappedData.length=" + (wrappedData == null?"null":wrappedData.length) +
                ", authnrExtensions=" + authnrExtensions +
                ", authSelector=" + authSelector +
                '}';
    }

    /**
     * Both build and fromJson call this method, so adding a rule here changes what each of them
     * accepts.
     */
    @Override
    public void validate()
    {
    }
}
