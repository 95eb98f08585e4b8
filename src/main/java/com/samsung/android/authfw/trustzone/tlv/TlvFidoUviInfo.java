/*
 * Groups five UVI elements into one composite TLV under sTag: the AAID bytes, the final challenge,
 * the user verify method, the count byte and the UVI bytes. TlvFidoRegisterExtensionData embeds it
 * as its last child. encode concatenates each child's full encoding as this element's value. The
 * byte[] constructor pulls the children back one by one with getTlv and passes each slice to the
 * matching child class. Builder.build runs validate, which checks every child for null and then
 * runs the child's own checks; decoding skips that step.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoUviInfo implements Tlv {

    private static final short sTag = 0x392D;

    private final TlvFidoUviAaid tlvFidoUviAaid;

    private final TlvFidoUviFinalChallenge tlvFidoUviFinalChallenge;

    private final TlvFidoUviUserVerifyMethod tlvFidoUviUserVerifyMethod;

    private final TlvFidoUviCounts tlvFidoUviCounts;

    private final TlvFidoUvi tlvFidoUvi;

    /**
     * Copies the five references from the builder as they are; nothing is checked until build
     * calls validate.
     */
    private TlvFidoUviInfo(Builder builder) {
        this.tlvFidoUviAaid = builder.tlvFidoUviAaid;
        this.tlvFidoUviFinalChallenge = builder.tlvFidoUviFinalChallenge;
        this.tlvFidoUviUserVerifyMethod = builder.tlvFidoUviUserVerifyMethod;
        this.tlvFidoUviCounts = builder.tlvFidoUviCounts;
        this.tlvFidoUvi = builder.tlvFidoUvi;
    }

    /**
     * Reads are positional: the first nested element becomes the AAID, the second the final
     * challenge, and so on. This matches the write order in encode, so reordering either side
     * alone breaks the round trip.
     */
    public TlvFidoUviInfo(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        this.tlvFidoUviAaid = new TlvFidoUviAaid(decoder.getTlv());
        this.tlvFidoUviFinalChallenge = new TlvFidoUviFinalChallenge(decoder.getTlv());
        this.tlvFidoUviUserVerifyMethod = new TlvFidoUviUserVerifyMethod(decoder.getTlv());
        this.tlvFidoUviCounts = new TlvFidoUviCounts(decoder.getTlv());
        this.tlvFidoUvi = new TlvFidoUvi(decoder.getTlv());
    }

    public static Builder newBuilder(TlvFidoUviAaid tlvFidoUviAaid, TlvFidoUviFinalChallenge tlvFidoUviFinalChallenge, TlvFidoUviUserVerifyMethod tlvFidoUviUserVerifyMethod, TlvFidoUviCounts tlvFidoUviCounts, TlvFidoUvi tlvFidoUvi) {
        return new Builder(tlvFidoUviAaid, tlvFidoUviFinalChallenge, tlvFidoUviUserVerifyMethod, tlvFidoUviCounts, tlvFidoUvi);
    }

    @Override
    public byte[] encode() {
        // Each child's encode already includes its own tag, so the parent value is a sequence of
        // complete elements. It starts with the AAID element, followed by the final challenge
        // element, and ends with the UVI element.
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvFidoUviAaid.encode());
        encoder.putValue(this.tlvFidoUviFinalChallenge.encode());
        encoder.putValue(this.tlvFidoUviUserVerifyMethod.encode());
        encoder.putValue(this.tlvFidoUviCounts.encode());
        encoder.putValue(this.tlvFidoUvi.encode());
        return encoder.encode();
    }

    public TlvFidoUvi getTlvFidoUvi() {
        return tlvFidoUvi;
    }

    public TlvFidoUviAaid getTlvFidoUviAaid() {
        return tlvFidoUviAaid;
    }

    public TlvFidoUviCounts getTlvFidoUviCounts() {
        return tlvFidoUviCounts;
    }

    public TlvFidoUviFinalChallenge getTlvFidoUviFinalChallenge() {
        return tlvFidoUviFinalChallenge;
    }

    public TlvFidoUviUserVerifyMethod getTlvFidoUviUserVerifyMethod() {
        return tlvFidoUviUserVerifyMethod;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Validation follows field order. For example, with a user verify method outside
     * UserVerifyMethod, the AAID and final challenge are checked first and pass, then the method
     * check throws before counts or UVI are reached.
     */
    @Override
    public void validate() {
        if (tlvFidoUviAaid == null) {
            throw new IllegalArgumentException("tlvFidoUviAaid is null");
        }
        tlvFidoUviAaid.validate();

        if (tlvFidoUviFinalChallenge == null) {
            throw new IllegalArgumentException("tlvFidoUviFinalChallenge is null");
        }
        tlvFidoUviFinalChallenge.validate();

        if (tlvFidoUviUserVerifyMethod == null) {
            throw new IllegalArgumentException("tlvFidoUviUserVerifyMethod is null");
        }
        tlvFidoUviUserVerifyMethod.validate();

        if (tlvFidoUviCounts == null) {
            throw new IllegalArgumentException("tlvFidoUviCounts is null");
        }
        tlvFidoUviCounts.validate();

        if (tlvFidoUvi == null) {
            throw new IllegalArgumentException("tlvFidoUvi is null");
        }
        tlvFidoUvi.validate();
    }

    /**
     * Holds the five children until build. It has no setters, so all five must be given to
     * newBuilder at once.
     */
    public static final class Builder {

        private final TlvFidoUviAaid tlvFidoUviAaid;

        private final TlvFidoUviFinalChallenge tlvFidoUviFinalChallenge;

        private final TlvFidoUviUserVerifyMethod tlvFidoUviUserVerifyMethod;

        private final TlvFidoUviCounts tlvFidoUviCounts;

        private final TlvFidoUvi tlvFidoUvi;

        private Builder(TlvFidoUviAaid tlvFidoUviAaid, TlvFidoUviFinalChallenge tlvFidoUviFinalChallenge, TlvFidoUviUserVerifyMethod tlvFidoUviUserVerifyMethod, TlvFidoUviCounts tlvFidoUviCounts, TlvFidoUvi tlvFidoUvi) {
            this.tlvFidoUviAaid = tlvFidoUviAaid;
            this.tlvFidoUviFinalChallenge = tlvFidoUviFinalChallenge;
            this.tlvFidoUviUserVerifyMethod = tlvFidoUviUserVerifyMethod;
            this.tlvFidoUviCounts = tlvFidoUviCounts;
            this.tlvFidoUvi = tlvFidoUvi;
        }

        public TlvFidoUviInfo build() {
            TlvFidoUviInfo tlv = new TlvFidoUviInfo(this);
            tlv.validate();
            return tlv;
        }
    }
}
