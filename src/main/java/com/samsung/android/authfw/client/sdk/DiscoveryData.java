/*
 * Gives an SDK view of a client message DiscoveryData. It forwards the vendor string and, on each
 * call, converts the client version, the supported version list and the available authenticator
 * list into SDK wrappers. The wrapped object is fixed at construction and is never null. List
 * getters return null for a null source. Otherwise they return a fresh list without the elements
 * whose wrapper throws IllegalArgumentException, and each such drop is logged as a warning.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.client.common.Log;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DiscoveryData {
    private static final String TAG = DiscoveryData.class.getSimpleName();

    private final com.samsung.android.authfw.client.common.message.DiscoveryData discoveryData;

    public DiscoveryData(com.samsung.android.authfw.client.common.message.DiscoveryData discoveryData) {
        // Null is refused here so the getters below never need to check the field.
        Preconditions.checkArgument(discoveryData != null, "discoveryData is null");

        this.discoveryData = discoveryData;
    }

    public List<Authenticator> getAvailableAuthenticatorList() {
        List<com.samsung.android.authfw.client.common.message.Authenticator> authenticators = discoveryData.getAvailableAuthenticatorList();
        // A null source stays null, while an empty source gives an empty list.
        if (authenticators == null) {
            return null;
        }

        List<Authenticator> availableAuthenticators = new ArrayList<>();
        for (com.samsung.android.authfw.client.common.message.Authenticator authenticator : authenticators) {
            try {
                // Each message authenticator gets its own SDK Authenticator; a rejected one is
                // logged and skipped.
                availableAuthenticators.add(new Authenticator(authenticator));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getAvailableAuthenticatorList is failed. authenticator is null.", e);
            }
        }
        return availableAuthenticators;
    }

    public String getClientVendor() {
        return discoveryData.getClientVendor();
    }

    public Version getClientVersion() {
        // If building the Version fails, the failure is logged and the method returns null instead
        // of throwing.
        try {
            return new Version(discoveryData.getClientVersion());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "getClientVersion is failed. version is null.", e);
            return null;
        }
    }

    public List<Version> getSupportedUAFVersionList() {
        List<com.sec.android.fido.uaf.message.common.Version> versions = discoveryData.getSupportedUAFVersionList();
        // Applies the same conversion rule as the authenticator list, this time to versions.
        if (versions == null) {
            return null;
        }

        List<Version> supportedUAFVersionList = new ArrayList<>();
        for (com.sec.android.fido.uaf.message.common.Version version : versions) {
            try {
                supportedUAFVersionList.add(new Version(version));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getSupportedUAFVersionList is failed. version is null.", e);
            }
        }
        return supportedUAFVersionList;
    }

    @Override
    public String toString() {
        // Prints the wrapped object's values directly, not the converted SDK lists.
        return "DiscoveryData{" +
                "supportedUAFVersions=" + discoveryData.getSupportedUAFVersionList() +
                ", clientVendor='" + discoveryData.getClientVendor() + '\'' +
                ", clientVersion=" + discoveryData.getClientVersion() +
                ", availableAuthenticators=" + discoveryData.getAvailableAuthenticatorList() +
                '}';
    }
}
