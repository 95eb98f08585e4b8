/*
 * Models a six-part registration record carried in one TLV element tagged 0x3E03. The byte
 * constructor decodes the parts in a fixed order and encode writes them back in the same order.
 * setValue fills them from objects that are already built, after null checks. Getters expose the
 * parts as raw bytes, Base64 text, a String or counters, reading the stored objects on each call.
 */
package com.sec.android.fido.uaf.message.tag.uafv1tlv;

import com.google.common.io.BaseEncoding;

import com.sec.android.fido.uaf.message.tag.Aaid;
import com.sec.android.fido.uaf.message.tag.AssertionInfo;
import com.sec.android.fido.uaf.message.tag.Counters;
import com.sec.android.fido.uaf.message.tag.FinalChallenge;
import com.sec.android.fido.uaf.message.tag.KeyId;
import com.sec.android.fido.uaf.message.tag.PubKey;
import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Krd {

    private static short tag = (short)0x3E03;
    private Aaid aaid;
    private AssertionInfo assertionInfo;
    private FinalChallenge finalChallenge;
    private KeyId keyId;
    private Counters counters;
    private PubKey publicKey;

    public Krd() {
    }

    public Krd(byte[] data) {
        // Each getTlv call takes the next nested element, so this sequence must match the order
        // encode writes: aaid, assertion info, final challenge, key id, counters, public key.
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(tag, data);
        this.aaid = new Aaid(tlvDecoder.getTlv());
        // The "Reg" argument picks the variant that AssertionInfo and Counters parse; SignedData
        // passes "Auth" for the same types.
        this.assertionInfo = new AssertionInfo(tlvDecoder.getTlv(), "Reg");
        this.finalChallenge = new FinalChallenge(tlvDecoder.getTlv());
        this.keyId = new KeyId(tlvDecoder.getTlv());
        this.counters = new Counters(tlvDecoder.getTlv(), "Reg");
        this.publicKey = new PubKey(tlvDecoder.getTlv());
    }

    /**
     * Requires every field to be set, by the byte constructor or by setValue; on a
     * default-constructed Krd the first aaid.encode() throws NullPointerException.
     */
    public byte[] encode() {
        return TlvEncoder.newEncoder(tag)
                .putValue(aaid.encode())
                .putValue(assertionInfo.encode())
                .putValue(finalChallenge.encode())
                .putValue(keyId.encode())
                .putValue(counters.encode())
                .putValue(publicKey.encode())
                .encode();
    }

    public Krd setValue(Aaid aaid, AssertionInfo assertionInfo, FinalChallenge finalChallenge,
                        KeyId keyId, Counters counters, PubKey publicKey) {

        Preconditions.checkNotNull(aaid, "aaid is NULL");
        Preconditions.checkNotNull(assertionInfo, "assertionInfo is NULL");
        Preconditions.checkNotNull(finalChallenge, "challenge is NULL");
        Preconditions.checkNotNull(keyId, "keyId is NULL");
        Preconditions.checkNotNull(counters, "counters is NULL");
        Preconditions.checkNotNull(publicKey, "publicKey is NULL");

        this.aaid = aaid;
        this.assertionInfo = assertionInfo;
        this.finalChallenge = finalChallenge;
        this.keyId = keyId;
        this.counters = counters;
        this.publicKey = publicKey;
        return this;
    }

    public String getAaid() {
        // Decodes the AAID bytes with the platform default charset; use getRawAaid when the exact
        // bytes matter.
        return new String(aaid.getValue(), 0, aaid.getValue().length);
    }

    public byte[] getRawAaid() {
        return aaid.getValue();
    }


    public String getEncodedPublicKey() {
        return (BaseEncoding.base64().encode(publicKey.getValue()));
    }

    public byte[] getPublicKey() { return publicKey.getValue(); }

    public String getEncodedFinalChallenge() {
        return (BaseEncoding.base64().encode(finalChallenge.getValue()));
    }

    public byte[] getFinalChallenge() { return finalChallenge.getValue();}

    public String getEncodedKeyId() {
        // The key id uses the URL-safe Base64 alphabet, while the public key and the final
        // challenge use the standard alphabet, so callers comparing encoded ids must use the
        // URL-safe one.
        return (BaseEncoding.base64Url().encode(keyId.getValue()));
    }

    public byte[] getKeyId() {
        return keyId.getValue();
    }

    public int getSignCounter() {
        return counters.getSignCounter();
    }

    public int getRegCounter() {
        return counters.getRegCounter();
    }


    public AssertionInfo getAssertionInfo() {
        return assertionInfo;
    }
}
