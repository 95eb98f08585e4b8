/*
 * Models a sign-in command that puts a passcode element ahead of the same assertion and wrapped
 * key carried by TlvSaSignInCommand, all inside one element tagged sTag. Because of the leading
 * passcode, the assertion is the second child here, not the first. Instances come from
 * newBuilder(...).build(), which validates, or from the byte-array constructor, which decodes
 * without validating.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSaSignInConfirmPinCommand implements Tlv {
    private static final short sTag = 13587;

    private final TlvPassCode tlvPassCode;
    private final TlvProvisionAssertion tlvProvisionAssertion;
    private final TlvWrappedKey tlvWrappedKek;

    public static Builder newBuilder(TlvPassCode tlvPassCode,
            TlvProvisionAssertion tlvProvisionAssertion,
            TlvWrappedKey tlvWrappedKek) {
        return new Builder(tlvPassCode, tlvProvisionAssertion, tlvWrappedKek);
    }

    /**
     * Reads passcode, assertion and wrapped key in that order, matching encode(); a change of
     * order in one method must be made in the other.
     */
    public TlvSaSignInConfirmPinCommand(byte[] rawData) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.tlvPassCode = new TlvPassCode(decoder.getTlv());
        this.tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
        this.tlvWrappedKek = new TlvWrappedKey(decoder.getTlv());
    }

    private TlvSaSignInConfirmPinCommand(Builder builder) {
        this.tlvPassCode = builder.tlvPassCode;
        this.tlvProvisionAssertion = builder.tlvProvisionAssertion;
        this.tlvWrappedKek = builder.tlvWrappedKek;
    }

    /**
     * Each child encodes itself, and its bytes become one value of the outer element, passcode
     * first.
     */
    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvPassCode.encode());
        encoder.putValue(tlvProvisionAssertion.encode());
        encoder.putValue(tlvWrappedKek.encode());
        return encoder.encode();
    }

    public TlvPassCode getTlvPassCode() {
        return tlvPassCode;
    }

    public TlvProvisionAssertion getTlvProvisionAssertion() {
        return tlvProvisionAssertion;
    }

    public TlvWrappedKey getTlvWrappedKek() {
        return tlvWrappedKek;
    }

    /**
     * Checks passcode, assertion and wrapped key in turn; the first null throws
     * IllegalArgumentException naming that field, and each present child validates itself before
     * the next check.
     */
    @Override
    public void validate() {
        if (tlvPassCode == null) {
            throw new IllegalArgumentException("tlvPassCode is null");
        }
        tlvPassCode.validate();
        if (tlvProvisionAssertion == null) {
            throw new IllegalArgumentException("tlvProvisionAssertion is null");
        }
        tlvProvisionAssertion.validate();
        if (tlvWrappedKek == null) {
            throw new IllegalArgumentException("tlvWrappedKek is null");
        }
        tlvWrappedKek.validate();
    }

    public static final class Builder {
        private final TlvPassCode tlvPassCode;
        private final TlvProvisionAssertion tlvProvisionAssertion;
        private final TlvWrappedKey tlvWrappedKek;

        private Builder(TlvPassCode tlvPassCode, TlvProvisionAssertion tlvProvisionAssertion,
                TlvWrappedKey tlvWrappedKek) {
            this.tlvPassCode = tlvPassCode;
            this.tlvProvisionAssertion = tlvProvisionAssertion;
            this.tlvWrappedKek = tlvWrappedKek;
        }

        /**
         * An instance returned here has passed validate(), so encode() on it will not meet a null
         * field.
         */
        public TlvSaSignInConfirmPinCommand build() {
            TlvSaSignInConfirmPinCommand tlv = new TlvSaSignInConfirmPinCommand(this);
            tlv.validate();
            return tlv;
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}
