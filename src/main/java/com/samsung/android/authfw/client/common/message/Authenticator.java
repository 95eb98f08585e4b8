package com.samsung.android.authfw.client.common.message;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.common.Version;
import com.sec.android.fido.uaf.message.metadata.statement.DisplayPngCharacteristicsDescriptor;
import com.sec.android.fido.uaf.message.registry.AssertionSchemes;
import com.sec.android.fido.uaf.message.registry.AttachmentHint;
import com.sec.android.fido.uaf.message.registry.AuthenticationAlgorithm;
import com.sec.android.fido.uaf.message.registry.KeyProtection;
import com.sec.android.fido.uaf.message.registry.MatcherProtection;
import com.sec.android.fido.uaf.message.registry.TagType;
import com.sec.android.fido.uaf.message.registry.TcDisplay;
import com.sec.android.fido.uaf.message.registry.UserVerification;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The type Authenticator.
 *
 * Indicates an authenticator's capabilities as well as important properties such as its AAID and UI elements such as the title to be displayed during the authenticator selection procedure.
 */
public class Authenticator implements Message {
    /**
     * The numeric and flag fields are boxed, so a value missing from parsed JSON stays null and
     * validate() can reject it.
     */
    private final String aaid;
    private final List<Version> supportedUAFVersions;

    private final String assertionScheme;
    private final Short authenticationAlgorithm;

    private final List<Short> attestationTypes;

    private final Integer userVerification;
    private final Short keyProtection;
    private final Short matcherProtection;
    private final Integer attachmentHint;
    private final Boolean isSecondFactorOnly;
    private final Short tcDisplay;
    private final String tcDisplayContentType;
    private final List<DisplayPngCharacteristicsDescriptor> tcDisplayPNGCharacteristics;
    private final String title;
    private final String description;
    private final String icon;
    /**
     * When tcDisplay is not 0 and tcDisplayContentType equals this value, validate() requires
     * tcDisplayPNGCharacteristics.
     */
    private final String imagePngContentType = "image/png";
    private final List<String> supportedExtensionIDs;

    /**
     * Instantiates a new Authenticator.
     *
     * @param builder the builder
     *
     * see also {@link Authenticator.Builder}
     */
    private Authenticator(final Authenticator.Builder builder) {
        title = builder.title;
        aaid = builder.aaid;
        description = builder.description;
        supportedUAFVersions = builder.supportedUAFVersions;
        assertionScheme = builder.assertionScheme;
        authenticationAlgorithm = builder.authenticationAlgorithm;
        attestationTypes = builder.attestationTypes;
        userVerification = builder.userVerification;
        keyProtection = builder.keyProtection;
        matcherProtection = builder.matcherProtection;
        attachmentHint = builder.attachmentHint;
        isSecondFactorOnly = builder.isSecondFactorOnly;
        tcDisplay = builder.tcDisplay;
        tcDisplayContentType = builder.tcDisplayContentType;
        tcDisplayPNGCharacteristics = builder.tcDisplayPNGCharacteristics;
        icon = builder.icon;
        supportedExtensionIDs = builder.supportedExtensionIDs;
    }

    /**
     * Returns an instance of {@link Authenticator} corresponding to the specified JSON element.
     *
     * @param json the json string.
     * @return The instance of Authenticator
     * @throws IllegalArgumentException if failed to deserialize the json string.
     */
    public static Authenticator fromJson(final String json) {
        // Gson parse failures are rethrown as IllegalArgumentException. A null result, for example
        // from null input, fails the checkState below.
        final Authenticator source;
        try {
            source = new Gson().fromJson(json, Authenticator.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkState(source != null, "gson.fromJson() return NULL");
        // A parsed instance has to pass the same checks as one made by Builder.build().
        source.validate();
        return source;
    }

    /**
     * New builder authenticator . builder.
     *
     * @param title                     the title
     * @param aaid                      the aaid
     * @param description               the description
     * @param supportedUAFVersions      the supported uaf versions
     * @param assertionScheme           the assertion scheme
     * @param authenticationAlgorithm   the authentication algorithm
     * @param attestationTypes          the attestation types
     * @param userVerification          the user verification
     * @param keyProtection             the key protection
     * @param matcherProtection         the matcher protection
     * @param attachmentHint            the attachment hint
     * @param isSecondFactorOnly        the is second factor only
     * @param tcDisplay                 the tc display
     * @param tcDisplayContentType      the tc display content type
     * @param tcDisplayPNGCharacteristics the tc display png characteristics
     * @param icon                      the icon
     * @param supportedExtensionIDs     the supported extension ids
     * @return the builder
     */
    public static Authenticator.Builder newBuilder(final String title,
                                                   final String aaid,
                                                   final String description,
                                                   final List<Version> supportedUAFVersions,
                                                   final String assertionScheme,
                                                   final short authenticationAlgorithm,
                                                   final List<Short> attestationTypes,
                                                   final int userVerification,
                                                   final short keyProtection,
                                                   final short matcherProtection,
                                                   final int attachmentHint,
                                                   final boolean isSecondFactorOnly,
                                                   final short tcDisplay,
                                                   final String tcDisplayContentType,
                                                   final List<DisplayPngCharacteristicsDescriptor> tcDisplayPNGCharacteristics,
                                                   final String icon,
                                                   final List<String> supportedExtensionIDs) {
        // Same as calling the Builder constructor directly. Nothing is validated until build().
        return new Authenticator.Builder(
                title,
                aaid,
                description,
                supportedUAFVersions,
                assertionScheme,
                authenticationAlgorithm,
                attestationTypes,
                userVerification,
                keyProtection,
                matcherProtection,
                attachmentHint,
                isSecondFactorOnly,
                tcDisplay,
                tcDisplayContentType,
                tcDisplayPNGCharacteristics,
                icon,
                supportedExtensionIDs
        );
    }

    /**
     * Cuts obj to its first num characters and appends " ...". For example, a 100-character icon
     * with num 30 becomes 30 characters plus " ...". Null, empty or short strings are returned
     * unchanged.
     */
    private String toSummaryMessage(String obj, int num) {
        if (obj != null && !obj.isEmpty() && num < obj.length()) {
            return obj.substring(0, num) + " ...";
        }
        return obj;
    }

    /**
     * Gets aaid.
     *
     * @return the aaid
     */
    public String getAaid() {
        return aaid;
    }

    /**
     * Gets assertion scheme.
     *
     * @return the assertion scheme
     */
    public String getAssertionScheme() {
        return assertionScheme;
    }

    /**
     * Gets attachment hint.
     *
     * @return the attachment hint
     */
    public int getAttachmentHint() {
        // This getter and the other primitive getters unbox their fields, so they would throw on
        // null. validate() rules out null for every instance made by build() or fromJson().
        return attachmentHint;
    }

    /**
     * Gets attestation type list.
     *
     * @return the attestation type list
     */
    public List<Short> getAttestationTypeList() {
        return ImmutableList.copyOf(attestationTypes);
    }

    /**
     * Gets authentication algorithm.
     *
     * @return the authentication algorithm
     */
    public short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets icon.
     *
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Gets key protection.
     *
     * @return the key protection
     */
    public short getKeyProtection() {
        return keyProtection;
    }

    /**
     * Gets matcher protection.
     *
     * @return the matcher protection
     */
    public short getMatcherProtection() {
        return matcherProtection;
    }

    /**
     * Gets supported extension id list.
     *
     * @return the supported extension id list
     */
    public List<String> getSupportedExtensionIdList() {
        return ImmutableList.copyOf(supportedExtensionIDs);
    }

    /**
     * Gets supported uaf version list.
     *
     * @return the supported uaf version list
     */
    public List<Version> getSupportedUafVersionList() {
        return ImmutableList.copyOf(supportedUAFVersions);
    }

    /**
     * Gets tc display.
     *
     * @return the tc display
     */
    public short getTcDisplay() {
        return tcDisplay;
    }

    /**
     * Gets tc display content type.
     *
     * @return the tc display content type
     */
    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    /**
     * Gets tc display png characteristic list.
     *
     * @return the tc display png characteristic list
     */
    public List<DisplayPngCharacteristicsDescriptor> getTcDisplayPNGCharacteristicList() {
        if (tcDisplayPNGCharacteristics == null) {
            return null;
        }
        return ImmutableList.copyOf(tcDisplayPNGCharacteristics);
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets user verification.
     *
     * @return the user verification
     */
    public int getUserVerification() {
        return userVerification;
    }

    /**
     * Is second factor only boolean.
     *
     * @return the boolean
     */
    public boolean isSecondFactorOnly() {
        return isSecondFactorOnly;
    }

    @Override
    public String toJson() {
        // Gson serializes every non-static, non-transient field, so imagePngContentType also
        // appears in the output.
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        // Numeric fields are shown by their registry names, and the icon is cut to 30 characters
        // to keep the text short.
        return "Authenticator{" +
                "title='" + title + '\'' +
                ", aaid='" + aaid + '\'' +
                ", description='" + description + '\'' +
                ", supportedUAFVersions=" + supportedUAFVersions +
                ", assertionScheme='" + assertionScheme + '\'' +
                ", authenticationAlgorithm=" + AuthenticationAlgorithm.stringValueOf(authenticationAlgorithm) +
                ", attestationTypes=" + attestationTypes +
                ", userVerification=" + UserVerification.stringValueOf(userVerification) +
                ", keyProtection=" + KeyProtection.stringValueOf(keyProtection) +
                ", matcherProtection=" + MatcherProtection.stringValueOf(matcherProtection) +
                ", attachmentHint=" + AttachmentHint.stringValueOf(attachmentHint) +
                ", isSecondFactorOnly=" + isSecondFactorOnly +
                ", tcDisplay=" + TcDisplay.stringValueOf(tcDisplay) +
                ", tcDisplayContentType='" + tcDisplayContentType + '\'' +
                ", tcDisplayPNGCharacteristics=" + tcDisplayPNGCharacteristics +
                ", icon='" + toSummaryMessage(icon, 30) + '\'' +
                ", supportedExtensionIDs=" + supportedExtensionIDs +
                '}';
    }

    /**
     * The checks run in order and the first failure throws, so later fields are not looked at.
     * Called by build() and fromJson().
     */
    @Override
    public void validate() {
        // Each null check comes before its isEmpty() call; reversing them would turn a clear
        // message into a NullPointerException.
        Preconditions.checkArgument(title != null, "title is NULL");
        Preconditions.checkArgument(!title.isEmpty(), "title is EMPTY");
        Preconditions.checkArgument(aaid != null, "aaid is NULL");
        Preconditions.checkArgument(!aaid.isEmpty(), "aaid is EMPTY");
        Preconditions.checkArgument(TypeValidator.isValidAaid(aaid), "aaid is INVALID format");
        Preconditions.checkArgument(description != null, "description is NULL");
        Preconditions.checkArgument(!description.isEmpty(), "description is EMPTY");
        Preconditions.checkArgument(supportedUAFVersions != null, "supportedUAFVersions is NULL");
        Preconditions.checkArgument(!supportedUAFVersions.isEmpty(), "supportedUAFVersions is EMPTY");
        for (final Version supportedUAFVersion : supportedUAFVersions) {
            Preconditions.checkArgument(supportedUAFVersion != null, "supportedUAFVersions has NULL");
            supportedUAFVersion.validate();
        }

        Preconditions.checkArgument(assertionScheme != null, "assertionScheme is NULL");
        Preconditions.checkArgument(AssertionSchemes.contains(assertionScheme), "assertionScheme isn't supported");

        Preconditions.checkArgument(authenticationAlgorithm != null, "authenticationAlgorithm is NULL");
        // Every numeric field goes through the same three steps: non-null, within its unsigned
        // range, then a known registry value.
        Preconditions.checkArgumentFormat(TypeValidator.isUnsignedShort(authenticationAlgorithm), "authenticationAlgorithm is invalid value(cur:%d)", authenticationAlgorithm);
        Preconditions.checkArgument(AuthenticationAlgorithm.contains(authenticationAlgorithm), "authenticationAlg isn't supported");

        Preconditions.checkArgument(attestationTypes != null, "attestationTypes is NULL");
        Preconditions.checkArgument(!attestationTypes.isEmpty(), "attestationTypes is EMPTY");
        for (final Short attestationType : attestationTypes) {
            Preconditions.checkArgument(attestationType != null, "attestationTypes have NULL");
            Preconditions.checkArgumentFormat(TypeValidator.isUnsignedShort(attestationType), "attestationTypes have invalid value(cur:%d)", attestationType);
            Preconditions.checkArgument(TagType.containAttestationType(attestationType), "attestationTypes have unsupported type");
        }

        Preconditions.checkArgument(userVerification != null, "userVerification is NULL");
        // userVerification and attachmentHint are int fields, so they are range-checked with
        // isUnsignedLong rather than isUnsignedShort.
        Preconditions.checkArgumentFormat(TypeValidator.isUnsignedLong(userVerification), "userVerification is invalid value(cur:%d)", userVerification);
        Preconditions.checkArgument(UserVerification.contains(userVerification), "userVerification isn't supported");

        Preconditions.checkArgument(keyProtection != null, "keyProtection is NULL");
        Preconditions.checkArgumentFormat(TypeValidator.isUnsignedShort(keyProtection), "keyProtection is invalid value(cur:%d)", keyProtection);
        Preconditions.checkArgument(KeyProtection.contains(keyProtection), "keyProtection isn't supported");

        Preconditions.checkArgument(matcherProtection != null, "matcherProtection is NULL");
        Preconditions.checkArgumentFormat(TypeValidator.isUnsignedShort(matcherProtection), "matcherProtection is invalid value(cur:%d)", matcherProtection);
        Preconditions.checkArgument(MatcherProtection.contains(matcherProtection), "matcherProtection isn't supported");

        Preconditions.checkArgument(attachmentHint != null, "attachmentHint is NULL");
        Preconditions.checkArgumentFormat(TypeValidator.isUnsignedLong(attachmentHint), "attachmentHint is invalid value(cur:%d)", attachmentHint);
        Preconditions.checkArgument(AttachmentHint.contains(attachmentHint), "attachmentHint isn't supported");

        Preconditions.checkArgument(isSecondFactorOnly != null, "isSecondFactorOnly is NULL");

        Preconditions.checkArgument(tcDisplay != null, "tcDisplay is NULL");
        Preconditions.checkArgumentFormat(TypeValidator.isUnsignedShort(tcDisplay), "tcDisplay is invalid value(cur:%d)", tcDisplay);
        // 0 is accepted on its own, apart from the registry values in TcDisplay.
        Preconditions.checkArgumentFormat(tcDisplay == 0 || TcDisplay.contains(tcDisplay), "tcDisplay is invalid value(cur:%d)", tcDisplay);

        // The content type must be non-null even when tcDisplay is 0. It may be empty only in that
        // case.
        Preconditions.checkArgument(tcDisplayContentType != null, "tcDisplayContentType is NULL");
        if (tcDisplay != 0) {// NONE
            Preconditions.checkArgument(!tcDisplayContentType.isEmpty(), "tcDisplayContentType is EMPTY");
        }
        // PNG characteristics are needed only when a display is declared and the content type is
        // exactly "image/png" (equals is case-sensitive). Otherwise the list may be null and is
        // not checked.
        if (tcDisplay != 0 && tcDisplayContentType.equals(imagePngContentType)) {
            Preconditions.checkArgument(tcDisplayPNGCharacteristics != null, "tcDisplayPNGCharacteristics is NULL");
            Preconditions.checkArgument(!tcDisplayPNGCharacteristics.isEmpty(), "tcDisplayPNGCharacteristics is EMPTY");
            for (final DisplayPngCharacteristicsDescriptor tcDisplayPNGCharacteristic : tcDisplayPNGCharacteristics) {
                Preconditions.checkArgument(tcDisplayPNGCharacteristic != null, "tcDisplayPNGCharacteristics has NULL");
                tcDisplayPNGCharacteristic.validate();
            }
        }

        // The icon is required and must not be empty.
        Preconditions.checkArgument(icon != null, "icon is NULL");
        Preconditions.checkArgument(!icon.isEmpty(), "icon is EMPTY");

        // An empty extension list is allowed, but a null list is not. Each ID must be non-null and
        // non-empty.
        Preconditions.checkArgument(supportedExtensionIDs != null, "supportedExtensionIDs is NULL");
        for (final String id : supportedExtensionIDs) {
            Preconditions.checkArgument(id != null, "supportedExtensionIDs has NULL");
            Preconditions.checkArgument(!id.isEmpty(), "id is EMPTY");
        }
    }

    /**
     * The type Builder.
     * <p>
     * A helper class to create a {@link com.samsung.android.authfw.client.common.message.Authenticator}
     */
    public static final class Builder implements Message.Builder {
        /**
         * The constructor takes primitives for the numeric and flag fields, so those are never
         * null when set through the builder. Only the strings and lists can arrive as null.
         */
        private String title;
        private String aaid;
        private String description;
        private List<Version> supportedUAFVersions;

        private String assertionScheme;
        private Short authenticationAlgorithm;
        private List<Short> attestationTypes;

        private Integer userVerification;
        private Short keyProtection;
        private Short matcherProtection;
        private Integer attachmentHint;
        private Boolean isSecondFactorOnly;
        private Short tcDisplay;
        private String tcDisplayContentType;
        private List<DisplayPngCharacteristicsDescriptor> tcDisplayPNGCharacteristics;
        private String icon;
        private List<String> supportedExtensionIDs;

        /**
         * Create and initialize a new {@link com.samsung.android.authfw.client.common.message.Authenticator.Builder}
         *
         * @param title                     the title
         * @param aaid                      the aaid
         * @param description               the description
         * @param supportedUAFVersions      the supported uaf versions
         * @param assertionScheme           the assertion scheme
         * @param authenticationAlgorithm   the authentication algorithm
         * @param attestationTypes          the attestation types
         * @param userVerification          the user verification
         * @param keyProtection             the key protection
         * @param matcherProtection         the matcher protection
         * @param attachmentHint            the attachment hint
         * @param isSecondFactorOnly        the is second factor only
         * @param tcDisplay                 the tc display
         * @param tcDisplayContentType      the tc display content type
         * @param tcDisplayPNGCharacteristics the tc display png characteristics
         * @param icon                      the icon
         * @param supportedExtensionIDs     the supported extension ids
         */
        public Builder(final String title,
                       final String aaid,
                       final String description,
                       final List<Version> supportedUAFVersions,
                       final String assertionScheme,
                       final short authenticationAlgorithm,
                       final List<Short> attestationTypes,
                       final int userVerification,
                       final short keyProtection,
                       final short matcherProtection,
                       final int attachmentHint,
                       final boolean isSecondFactorOnly,
                       final short tcDisplay,
                       final String tcDisplayContentType,
                       final List<DisplayPngCharacteristicsDescriptor> tcDisplayPNGCharacteristics,
                       final String icon,
                       final List<String> supportedExtensionIDs) {
            this.title = title;
            this.aaid = aaid;
            this.description = description;
            // Copying the list means later changes to the caller's list do not reach the built
            // object. A null list is kept as null so validate() can reject it, or allow it in the
            // case of tcDisplayPNGCharacteristics.
            if (supportedUAFVersions != null) {
                this.supportedUAFVersions = new ArrayList<>(supportedUAFVersions);
            }
            this.assertionScheme = assertionScheme;
            this.authenticationAlgorithm = authenticationAlgorithm;
            if (attestationTypes != null) {
                this.attestationTypes = new ArrayList<>(attestationTypes);
            }
            this.userVerification = userVerification;
            this.keyProtection = keyProtection;
            this.matcherProtection = matcherProtection;
            this.attachmentHint = attachmentHint;
            this.isSecondFactorOnly = isSecondFactorOnly;
            this.tcDisplay = tcDisplay;
            this.tcDisplayContentType = tcDisplayContentType;
            if (tcDisplayPNGCharacteristics != null) {
                this.tcDisplayPNGCharacteristics = new ArrayList<>(tcDisplayPNGCharacteristics);
            }
            this.icon = icon;
            if (supportedExtensionIDs != null) {
                this.supportedExtensionIDs = new ArrayList<>(supportedExtensionIDs);
            }
        }

        /**
         * Build authenticator.
         *
         * @return the authenticator that is validated
         */
        @Override
        public Authenticator build() {
            // If validation fails, build() throws and returns no instance.
            final Authenticator authenticator = new Authenticator(this);
            authenticator.validate();
            return authenticator;
        }
    }
}
