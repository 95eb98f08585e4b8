/*
 * Holds a 16-bit attestation type under tag 10247, encoded and decoded as a uint16 value through
 * TlvEncoder and TlvDecoder. Built instances are checked so that only the two values 15879 and
 * 15880 are accepted. Decoded instances are not checked unless validate is called.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvAttestationType extends Tlv {

    private static final short sTag = 10247;

    private final Short mAttestationType;

    private TlvAttestationType(final Builder builder) {
        super(sTag);

        this.mAttestationType = builder.mAttestationType;
    }

    public static Builder newBuilder(final short attestationType) {
        return new Builder(attestationType);
    }

    public static final class Builder extends Tlv.Builder {

        /**
         * The field is primitive, so the builder can never hand a null to the TlvAttestationType
         * constructor, where it is boxed into mAttestationType.
         */
        private short mAttestationType;

        private Builder(final short attestationType) {
            this.mAttestationType = attestationType;
        }

        @Override
        public TlvAttestationType build() {
            final TlvAttestationType attestationType = new TlvAttestationType(this);
            attestationType.validate();
            return attestationType;
        }
    }


    /**
     * There is no validate call here, so an unexpected decoded type survives until a caller checks
     * it.
     */
    public TlvAttestationType(final byte[] encoded) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mAttestationType = decoder.getUint16();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putUint16(mAttestationType);
        return encoder.encode();
    }

    public short getAttestationType() {
        return mAttestationType;
    }

    @Override
    public String toString() {
        return String.format("%s { sTag = %d, mAttestationType = %d }", this.getClass().getSimpleName(), sTag, mAttestationType);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mAttestationType, "mAttestationType is NULL");
        // Exactly two values are allowed; for example, 15879 passes while 15881 throws via
        // Preconditions.
        Preconditions.checkCondition(mAttestationType == 15879 || mAttestationType == 15880, "mAttestationType is INVALID : " + mAttestationType);
    }
}
