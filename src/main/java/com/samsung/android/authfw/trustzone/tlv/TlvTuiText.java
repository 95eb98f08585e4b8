/*
 * Packs four byte-array texts (purpose, title, guide and error) into a nested TLV. Each text gets
 * its own inner tag, 0x4302, 0x4306, 0x4307 and 0x4308, and the four inner encodings are placed in
 * that order inside outer tag 0x4101. Only the encoding direction exists, because the buffer
 * constructor throws. Builder logs its steps and validates, and validate checks only the purpose
 * text.
 */
package com.samsung.android.authfw.trustzone.tlv;

import com.samsung.android.authfw.trustzone.util.Log;

public class TlvTuiText implements Tlv {
    private static final short sTag = 0x4101;
    private final byte[] tuiPurposeTxt;
    private final byte[] tuiTitleTxt;
    private final byte[] tuiGuideTxt;
    private final byte[] tuiErrorTxt;

    private TlvTuiText(Builder builder) {
        tuiPurposeTxt = builder.tuiPurposeTxt;
        tuiTitleTxt = builder.tuiTitleTxt;
        tuiGuideTxt = builder.tuiGuideTxt;
        tuiErrorTxt = builder.tuiErrorTxt;
    }

    /**
     * Rejects any buffer with IllegalArgumentException, so this type cannot be decoded.
     */
    public TlvTuiText(byte[] buffer) {
        throw new IllegalArgumentException("not supported");
    }

    public static Builder newBuilder(byte[] tuiPurposeTxt, byte[] tuiTitleTxt, byte[] tuiGuideTxt, byte[] tuiErrorTxt) {
        Log.i("auth-tlvTui","newBuilder ");
        return new Builder(tuiPurposeTxt, tuiTitleTxt, tuiGuideTxt, tuiErrorTxt);
    }

    @Override
    public byte[] encode() {
        // Each inner encoder is finished with encode before its bytes go to the outer encoder. The
        // outer value is therefore the concatenation of four complete inner TLVs.
        final TlvEncoder encoder4Purpose = TlvEncoder.newEncoder((short) 0x4302);
        encoder4Purpose.putValue(tuiPurposeTxt);

        final TlvEncoder encoder4Title = TlvEncoder.newEncoder((short) 0x4306);
        encoder4Title.putValue(tuiTitleTxt);

        final TlvEncoder encoder4Guide = TlvEncoder.newEncoder((short) 0x4307);
        encoder4Guide.putValue(tuiGuideTxt);

        final TlvEncoder encoder4Error = TlvEncoder.newEncoder((short) 0x4308);
        encoder4Error.putValue(tuiErrorTxt);

        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(encoder4Purpose.encode());
        encoder.putValue(encoder4Title.encode());
        encoder.putValue(encoder4Guide.encode());
        encoder.putValue(encoder4Error.encode());

        return encoder.encode();
    }

    /**
     * Returns only the purpose text; the title, guide and error texts are reachable only through
     * encode.
     */
    public byte[] getTuiText() {
        return tuiPurposeTxt;
    }

    @Override
    public void validate() {
        // The title, guide and error texts are not checked, so build succeeds when any of them is
        // null.
        if (tuiPurposeTxt == null) {
            throw new IllegalArgumentException("tuiPurposeTxt is invalid");
        }
    }

    public static final class Builder {
        private final byte[] tuiPurposeTxt;
        private final byte[] tuiTitleTxt;
        private final byte[] tuiGuideTxt;
        private final byte[] tuiErrorTxt;

        private Builder(byte[] tuiPurposeTxt, byte[] tuiTitleTxt, byte[] tuiGuideTxt, byte[] tuiErrorTxt) {
            this.tuiPurposeTxt = tuiPurposeTxt;
            this.tuiTitleTxt = tuiTitleTxt;
            this.tuiGuideTxt = tuiGuideTxt;
            this.tuiErrorTxt = tuiErrorTxt;
        }

        public TlvTuiText build() {
            Log.i("auth-tlvTui","build ");
            final TlvTuiText tlv = new TlvTuiText(this);
            tlv.validate();
            return tlv;
        }
    }
}
