/*
 * Presents a client message Authenticator through a read-only SDK view. Most getters forward to
 * the wrapped object unchanged. The two list getters rebuild their lists from the SDK's Version
 * and DisplayPngCharacteristicsDescriptor wrappers. The wrapped object is set once in the
 * constructor and cannot be null, so no getter checks it. Each list conversion keeps a null source
 * as null and otherwise returns a new list. It drops any element whose wrapper throws
 * IllegalArgumentException and logs a warning for it. toString reads the wrapped object directly
 * and shortens only the icon text.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.client.common.Log;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Authenticator {
    private static final String TAG = Authenticator.class.getSimpleName();

    /**
     * The message object that every getter reads from; it is final, so one wrapper always shows
     * the same source.
     */
    private final com.samsung.android.authfw.client.common.message.Authenticator authenticator;

    public Authenticator(com.samsung.android.authfw.client.common.message.Authenticator authenticator) {
        // Rejects a null source up front so every getter can dereference the field without checks.
        Preconditions.checkArgument(authenticator != null, "authenticator is null");

        this.authenticator = authenticator;
    }

    /**
     * Cuts msg to its first length characters and appends " ...". For example, a 50-character
     * string with length 30 becomes 30 characters plus the marker, 34 in all.
     */
    private String toSummaryMessage(String msg, int length) {
        // Null, empty or already short enough strings come back unchanged, so a string of exactly
        // length characters gets no marker.
        if (msg == null || msg.isEmpty() || length >= msg.length()) {
            return msg;
        }
        return msg.substring(0, length) + " ...";
    }

    public String getAaid() {
        return authenticator.getAaid();
    }

    public String getAssertionScheme() {
        return authenticator.getAssertionScheme();
    }

    public int getAttachmentHint() {
        return authenticator.getAttachmentHint();
    }

    public List<Short> getAttestationTypeList() {
        return authenticator.getAttestationTypeList();
    }

    public short getAuthenticationAlgorithm() {
        return authenticator.getAuthenticationAlgorithm();
    }

    public String getDescription() {
        return authenticator.getDescription();
    }

    public String getIcon() {
        return authenticator.getIcon();
    }

    public short getKeyProtection() {
        return authenticator.getKeyProtection();
    }

    public short getMatcherProtection() {
        return authenticator.getMatcherProtection();
    }

    public List<Version> getSupportedUafVersionList() {
        List<com.sec.android.fido.uaf.message.common.Version> versions = authenticator.getSupportedUafVersionList();
        // A null source list stays null rather than becoming empty, so callers can still tell an
        // absent list from an empty one.
        if (versions == null) {
            return null;
        }

        List<Version> supportedUAFVersionList = new ArrayList<>();
        for (com.sec.android.fido.uaf.message.common.Version version : versions) {
            try {
                // Each element is wrapped in the SDK Version. A rejected element is logged and
                // skipped, so the result may be shorter than the source.
                supportedUAFVersionList.add(new Version(version));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getSupportedUafVersionList is failed. version is null.", e);
            }
        }
        return supportedUAFVersionList;
    }

    public short getTcDisplay() {
        return authenticator.getTcDisplay();
    }

    public String getTcDisplayContentType() {
        return authenticator.getTcDisplayContentType();
    }

    public List<DisplayPngCharacteristicsDescriptor> getTcDisplayPNGCharacteristicList() {
        List<com.sec.android.fido.uaf.message.metadata.statement.DisplayPngCharacteristicsDescriptor> descriptorList
                = authenticator.getTcDisplayPNGCharacteristicList();
        // Uses the same null-preserving rule as the version list.
        if (descriptorList == null) {
            return null;
        }

        List<DisplayPngCharacteristicsDescriptor> tcDisplayPNGCharacteristics = new ArrayList<>();
        for (com.sec.android.fido.uaf.message.metadata.statement.DisplayPngCharacteristicsDescriptor descriptor : descriptorList) {
            try {
                // Rejected descriptors are logged and left out, and the remaining ones keep their
                // order.
                tcDisplayPNGCharacteristics.add(new DisplayPngCharacteristicsDescriptor(descriptor));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getTcDisplayPNGCharacteristicList is failed. descriptor is null.", e);
            }
        }
        return tcDisplayPNGCharacteristics;
    }

    public String getTitle() {
        return authenticator.getTitle();
    }

    public int getUserVerification() {
        return authenticator.getUserVerification();
    }

    public boolean isSecondFactorOnly() {
        return authenticator.isSecondFactorOnly();
    }

    @Override
    public String toString() {
        // Prints the wrapped object's own values, so the lists appear in their message-type form.
        // Only the icon is cut to 30 characters, through toSummaryMessage.
        return "Authenticator{" +
                "aaid='" + authenticator.getAaid() + '\'' +
                ", description='" + authenticator.getDescription() + '\'' +
                ", icon='" + toSummaryMessage(authenticator.getIcon(), 30) + '\'' +
                ", supportedUAFVersions=" + authenticator.getSupportedUafVersionList() +
                ", userVerification=" + authenticator.getUserVerification() +
                ", keyProtection=" + authenticator.getKeyProtection() +
                ", matcherProtection=" + authenticator.getMatcherProtection() +
                ", attachmentHint=" + authenticator.getAttachmentHint() +
                ", tcDisplay=" + authenticator.getTcDisplay() +
                ", authenticationAlgorithm=" + authenticator.getAuthenticationAlgorithm() +
                ", attestationTypes=" + authenticator.getAttestationTypeList() +
                ", assertionScheme='" + authenticator.getAssertionScheme() + '\'' +
                ", title='" + authenticator.getTitle() + '\'' +
                ", isSecondFactorOnly=" + authenticator.isSecondFactorOnly() +
                ", tcDisplayContentType='" + authenticator.getTcDisplayContentType() + '\'' +
                ", tcDisplayPNGCharacteristics=" + authenticator.getTcDisplayPNGCharacteristicList() +
                '}';
    }
}
