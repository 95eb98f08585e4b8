/*
 * Models a seven-part authentication record carried in one TLV element tagged 0x3E04. The byte
 * constructor decodes the parts in a fixed sequence and encode writes them in that same sequence.
 * setValue builds an instance from objects after checking that each one is non-null. Getters
 * return raw bytes or Base64 text computed from the stored objects on each call, and AuthAssertion
 * embeds this type alongside a signature.
 */
package com.sec.android.fido.uaf.message.tag.uafv1tlv;

import com.google.common.io.BaseEncoding;

import com.sec.android.fido.uaf.message.tag.Aaid;
import com.sec.android.fido.uaf.message.tag.AssertionInfo;
import com.sec.android.fido.uaf.message.tag.AuthenticatorNonce;
import com.sec.android.fido.uaf.message.tag.Counters;
import com.sec.android.fido.uaf.message.tag.FinalChallenge;
import com.sec.android.fido.uaf.message.tag.KeyId;
import com.sec.android.fido.uaf.message.tag.TransactionContentHash;
import com.sec.android.fido.uaf.message.util.TlvDecoder;
import com.sec.android.fido.uaf.message.util.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignedData {

    private static short tag = (short)0x3E04;
    private Aaid aaid;
    private AssertionInfo assertionInfo;
    private AuthenticatorNonce authnrNonce;
    private FinalChallenge finalChallenge;
    private TransactionContentHash tcHash;
    private KeyId keyId;
    private Counters counters;

    public SignedData() {
    }

    public SignedData(byte[] data) {
        // Successive getTlv calls consume nested elements in order, so this list and encode must
        // keep the same sequence: aaid, assertion info, nonce, final challenge, transaction
        // content hash, key id, counters.
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(tag, data);
        aaid = new Aaid(tlvDecoder.getTlv());
        // Passes "Auth" where Krd passes "Reg", which chooses the variant that AssertionInfo and
        // Counters decode.
        assertionInfo = new AssertionInfo(tlvDecoder.getTlv(), "Auth");
        authnrNonce = new AuthenticatorNonce(tlvDecoder.getTlv());
        finalChallenge = new FinalChallenge(tlvDecoder.getTlv());
        tcHash = new TransactionContentHash(tlvDecoder.getTlv());
        keyId = new KeyId(tlvDecoder.getTlv());
        counters = new Counters(tlvDecoder.getTlv(), "Auth");
    }

    public SignedData setValue(Aaid aaid, AssertionInfo assertionInfo, AuthenticatorNonce authnrNonce,
                                FinalChallenge finalChallenge, TransactionContentHash tcHash, KeyId keyId,
                                Counters counters) {

        // All seven parts are mandatory, including tcHash; every check runs before any assignment,
        // so if one throws, no field has been changed yet.
        Preconditions.checkNotNull(aaid, "aaid is NULL");
        Preconditions.checkNotNull(assertionInfo, "assertionInfo is NULL");
        Preconditions.checkNotNull(authnrNonce, "authNonce is NULL");
        Preconditions.checkNotNull(finalChallenge, "finalChallenge is NULL");
        Preconditions.checkNotNull(tcHash, "tcHash is NULL");
        Preconditions.checkNotNull(keyId, "keyId is NULL");
        Preconditions.checkNotNull(counters, "counters is NULL");

        this.aaid = aaid;
        this.assertionInfo = assertionInfo;
        this.authnrNonce = authnrNonce;
        this.finalChallenge = finalChallenge;
        this.tcHash = tcHash;
        this.keyId = keyId;
        this.counters = counters;
        return this;
    }
    public byte[] encode() {
        return TlvEncoder.newEncoder(tag)
                .putValue(aaid.encode())
                .putValue(assertionInfo.encode())
                .putValue(authnrNonce.encode())
                .putValue(finalChallenge.encode())
                .putValue(tcHash.encode())
                .putValue(keyId.encode())
                .putValue(counters.encode())
                .encode();
    }

    /**
     * Returns the Aaid object itself, whereas Krd.getAaid returns it decoded as a String.
     */
    public Aaid getAaid() {
        return aaid;
    }

    public AssertionInfo getAssertionInfo() {
        return assertionInfo;
    }

    public byte[] getAuthenticatorNonce() {
        return authnrNonce.getValue();
    }

    public String getEncodedFinalChallenge() {
        return (BaseEncoding.base64().encode(finalChallenge.getValue()));
    }

    public byte[] getFinalChallenge() { return finalChallenge.getValue();}

    public byte[] getTcHash() {
        return tcHash.getValue();
    }

    public String getEncodedKeyId() {
        // Uses the URL-safe Base64 alphabet, while getEncodedFinalChallenge uses the standard one.
        return (BaseEncoding.base64Url().encode(keyId.getValue()));
    }

    public byte[] getKeyId() {
        return keyId.getValue();
    }

    /**
     * Only the sign counter is exposed here; Krd also exposes a registration counter from its
     * Counters.
     */
    public int getSignCounter() { return counters.getSignCounter(); }
}
