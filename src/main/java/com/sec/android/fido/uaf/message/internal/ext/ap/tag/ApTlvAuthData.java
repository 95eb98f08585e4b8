/*
 * Combines a challenge element and a user-name element into one nested TLV element under
 * TAG_UAFV1_AUTH_DATA. encode writes each child's complete encoded element, challenge first, as
 * the outer value. The decoding constructor takes two child TLVs in that same order and passes
 * each to the matching class's byte constructor. Validation is recursive: validate null-checks
 * each child and calls its validate. build runs validate, but the decoding constructor leaves that
 * to the caller.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAuthData extends Tlv {

    private static final short sTag = ApTag.TAG_UAFV1_AUTH_DATA;

    private final ApTlvChallenge mApTlvChallenge;
    private final ApTlvUserName mApTlvUserName;

    private ApTlvAuthData(final Builder builder) {
        super(sTag);

        this.mApTlvChallenge = builder.mApTlvChallenge;
        this.mApTlvUserName = builder.mApTlvUserName;
    }


    public ApTlvAuthData(final byte[] rawData) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        // Position decides type: the first child read is treated as the challenge and the second
        // as the user name, matching encode. Bytes with the two children swapped would be passed
        // to the wrong constructors.
        this.mApTlvChallenge = new ApTlvChallenge(decoder.getTlv());
        this.mApTlvUserName = new ApTlvUserName(decoder.getTlv());
    }

    public ApTlvChallenge getApTlvChallenge() {
        return this.mApTlvChallenge;
    }

    public ApTlvUserName getApTlvUserName() {
        return this.mApTlvUserName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mApTlvChallenge = ");
        sb.append(this.mApTlvChallenge);
        sb.append(", mApTlvUserName = ");
        sb.append(this.mApTlvUserName);
        sb.append(" }");

        return sb.toString();
    }


    @Override
    public void validate() {
        // Each child is null-checked before its own validate is called, so a missing child fails
        // with the named message instead of a NullPointerException.
        Preconditions.checkNotNull(this.mApTlvChallenge, "mApTlvChallenge is NULL");
        this.mApTlvChallenge.validate();

        Preconditions.checkNotNull(this.mApTlvUserName, "mApTlvUserName is NULL");
        this.mApTlvUserName.validate();
    }

    public static final class Builder extends Tlv.Builder {
        private ApTlvChallenge mApTlvChallenge;
        private ApTlvUserName mApTlvUserName;

        private Builder(final ApTlvChallenge apTlvChallenge, final ApTlvUserName apTlvUserName) {
            // Children are stored by reference. The Builder does not check them itself; build does
            // that through validate.
            this.mApTlvChallenge = apTlvChallenge;
            this.mApTlvUserName = apTlvUserName;
        }

        @Override
        public ApTlvAuthData build() {
            final ApTlvAuthData apTlvAuthData = new ApTlvAuthData(this);
            apTlvAuthData.validate();

            return apTlvAuthData;
        }
    }

    public static Builder newBuilder(final ApTlvChallenge apTlvChallenge, final ApTlvUserName apTlvUserName) {
        return new Builder(apTlvChallenge, apTlvUserName);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Each putValue gets a whole child element as that child's encode produced it. encode does
        // not call validate, so an instance with a null child throws NullPointerException here.
        encoder.putValue(this.mApTlvChallenge.encode());
        encoder.putValue(this.mApTlvUserName.encode());
        return encoder.encode();
    }
}
