/*
 * Wraps a registration record (Krd) plus exactly one of two attestation forms in one TLV element
 * tagged 0x3E01. The attestationType field records which form is present, 0x3E07 for full and
 * 0x3E08 for surrogate, and both decoding and encode switch on it. Each setValue overload sets the
 * type and nulls out the other form, so after decoding or after either setValue the type and the
 * non-null attestation agree.
 */
package com.sec.android.fido.uaf.message.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.tag.AttestationBasicFull;
import com.sec.android.fido.uaf.message.tag.AttestationBasicSurrogate;
import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RegAssertion {

    private static short tag = (short)0x3E01;
    private short attestationType;
    private Krd krd;
    private AttestationBasicFull attestationBasicFull;
    private AttestationBasicSurrogate attestationBasicSurrogate;

    public RegAssertion() {
    }

    public RegAssertion(byte[] data) {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(tag, data);
        krd = new Krd(tlvDecoder.getTlv());

        byte[] result = tlvDecoder.getTlv();
        // Read right after getTlv, so it gives the tag of the element that call just returned; the
        // attestation form is chosen by that tag, not by its position.
        this.attestationType = tlvDecoder.getCurTag();

        switch(attestationType) {
            case (short)0x3E07:
                attestationBasicFull = new AttestationBasicFull(result);
                attestationBasicSurrogate = null;
                break;
            case (short)0x3E08:
                attestationBasicFull = null;
                attestationBasicSurrogate = new AttestationBasicSurrogate(result);
                break;
            default:
                // Any other tag rejects the whole message instead of leaving both attestation
                // fields null.
                throw new IllegalStateException("There is a unknown tag=" + attestationType);
        }
    }

    public RegAssertion setValue(Krd krd, AttestationBasicFull attestationBasicFull) {

        Preconditions.checkNotNull(krd, "krd is NULL");
        Preconditions.checkNotNull(attestationBasicFull, "attestationBasicFull is NULL");

        this.attestationType = (short)0x3E07;
        this.krd = krd;
        this.attestationBasicFull = attestationBasicFull;
        this.attestationBasicSurrogate = null;

        return this;
    }

    public RegAssertion setValue(Krd krd, AttestationBasicSurrogate attestationBasicSurrogate) {

        Preconditions.checkNotNull(krd, "krd is NULL");
        Preconditions.checkNotNull(attestationBasicSurrogate, "attestationBasicSurrogate is NULL");

        this.attestationType = (short)0x3E08;
        this.krd = krd;
        this.attestationBasicFull = null;
        this.attestationBasicSurrogate = attestationBasicSurrogate;
        return this;
    }

    public byte[] encode() {
        switch(attestationType) {
            case (short)0x3E07:
                return TlvEncoder.newEncoder(tag)
                        .putValue(krd.encode())
                        .putValue(attestationBasicFull.encode())
                        .encode();
            case (short) 0x3E08:
                return TlvEncoder.newEncoder(tag)
                        .putValue(krd.encode())
                        .putValue(attestationBasicSurrogate.encode())
                        .encode();
            // Also reached on a default-constructed instance, where attestationType is still 0, so
            // encode throws IllegalStateException until setValue has run.
            default:
                throw new IllegalStateException("There is a unknown tag=" + attestationType);
        }
    }

    public AttestationBasicFull getAttestationBasicFull() {
        return attestationBasicFull;
    }

    /**
     * Null whenever the full form is present; check which getter returns a non-null value to learn
     * the attestation type.
     */
    public AttestationBasicSurrogate getAttestationBasicSurrogate() {
        return attestationBasicSurrogate;
    }

    public Krd getKrd() {
        return krd;
    }
}
