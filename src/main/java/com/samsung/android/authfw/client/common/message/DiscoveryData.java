/*
 * Holds a discovery payload: the supported UAF versions, the client vendor and version, and the
 * available authenticators. It converts the payload to and from JSON with Gson. An instance comes
 * either from the Builder or from fromJson, and both paths run validate before returning it. A
 * returned object therefore has a non-empty version list, a non-empty vendor, a non-null client
 * version and a non-null authenticator list, and neither list holds nulls. The Builder copies the
 * lists it is given, and the list getters return immutable copies.
 */
package com.samsung.android.authfw.client.common.message;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.common.Version;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DiscoveryData implements Message
{
    /**
     * Gson uses field names as JSON keys by default, so renaming any of these four fields changes
     * the JSON that toJson writes and fromJson reads.
     */
    private final List<Version> supportedUAFVersions;

    private final String clientVendor;

    private final Version clientVersion;

    private final List<Authenticator> availableAuthenticators;


    public static final class Builder implements Message.Builder
    {
        private List<Version> supportedUAFVersions = null;

        private String clientVendor = null;

        private Version clientVersion = null;

        private List<Authenticator> availableAuthenticators = null;


        @Override
        public DiscoveryData build()
        {
            // validate runs before the object is returned, so a Builder given a null or empty
            // required value fails here and never yields an instance.
            DiscoveryData discoveryData = new DiscoveryData(this);
            discoveryData.validate();
            return discoveryData;
        }




        public Builder(final List<Version> supportedUAFVersions, final String clientVendor, final Version clientVersion,
                        final List<Authenticator> availableAuthenticators)
        {
            if (supportedUAFVersions != null)
            {
                // The list is copied so that later changes to the caller's list do not reach the
                // built object; a null list stays null so that validate can report it.
                this.supportedUAFVersions = new ArrayList<>(supportedUAFVersions);
            }

            this.clientVendor = clientVendor;
            this.clientVersion = clientVersion;

            if (availableAuthenticators != null)
            {
                this.availableAuthenticators = new ArrayList<>(availableAuthenticators);
            }
        }
    }



    private DiscoveryData(final Builder builder)
    {
        supportedUAFVersions = builder.supportedUAFVersions;
        clientVendor = builder.clientVendor;
        clientVersion = builder.clientVersion;
        availableAuthenticators = builder.availableAuthenticators;
    }




    public static DiscoveryData fromJson(final String json)
    {
        DiscoveryData discoveryData;
        try
        {
            // Gson fills the final fields by reflection without calling the private constructor,
            // and it returns null rather than throwing when json is null.
            discoveryData = new Gson().fromJson(json, DiscoveryData.class);
        }
        catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
        {
            // Every parse failure is turned into one IllegalArgumentException, with the Gson
            // exception kept as its cause.
            throw new IllegalArgumentException(e);
        }

        Preconditions.checkArgument(discoveryData != null, "gson.fromJson() return NULL");

        // Gson bypasses the Builder, so this call is the only check on parsed data; a missing key
        // leaves its field null, and that fails here.
        discoveryData.validate();

        return discoveryData;
    }



    public static Builder newBuilder(final List<Version> supportedUAFVersions, final String clientVendor,
                                    final Version clientVersion, final List<Authenticator> availableAuthenticators)
    {
        return new Builder(supportedUAFVersions, clientVendor, clientVersion, availableAuthenticators);
    }




    public List<Authenticator> getAvailableAuthenticatorList()
    {
        // ImmutableList.copyOf rejects null elements, but validate has already ruled them out for
        // every instance that reaches callers.
        return ImmutableList.copyOf(availableAuthenticators);
    }


    public String getClientVendor()
    {
        return clientVendor;
    }

    public Version getClientVersion()
    {
        return clientVersion;
    }

    public List<Version> getSupportedUAFVersionList()
    {
        return ImmutableList.copyOf(supportedUAFVersions);
    }


    @Override
    public String toJson()
    {
        return new Gson().toJson(DiscoveryData.this);
    }


    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("DiscoveryData{");
        sb.append("supportedUAFVersions=").append(supportedUAFVersions);
        sb.append(", clientVendor='").append(clientVendor).append('\'');
        sb.append(", clientVersion=").append(clientVersion);
        sb.append(", availableAuthenticators=").append(availableAuthenticators);
        sb.append('}');
        return sb.toString();
    }




    @Override
    public void validate()
    {
        Preconditions.checkState(supportedUAFVersions != null, "supportedUAFVersions is NULL");
        // The null check must come first; otherwise isEmpty would throw a NullPointerException
        // instead of reporting the rule.
        Preconditions.checkState(!supportedUAFVersions.isEmpty(), "supportedUAFVersions is EMPTY");

        for (final Version version : supportedUAFVersions)
        {
            Preconditions.checkState(version != null, "supportedUAFVersions has NULL");
            version.validate();
        }

        Preconditions.checkState(clientVendor != null, "clientVendor is NULL");
        Preconditions.checkState(!clientVendor.isEmpty(), "clientVendor is EMPTY");

        Preconditions.checkState(clientVersion != null, "clientVersion is NULL");
        clientVersion.validate();

        // Unlike the version list, the authenticator list may be empty; only null lists and null
        // entries are rejected.
        Preconditions.checkState(availableAuthenticators != null, "availableAuthenticators is NULL");

        for (final Authenticator authenticator : availableAuthenticators)
        {
            Preconditions.checkState(authenticator != null, "availableAuthenticators has NULL");
            authenticator.validate();
        }
    }
}
