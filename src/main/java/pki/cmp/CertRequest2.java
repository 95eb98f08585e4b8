/*
 * Assembles a CMP-style request message. Values set through the setters become a DER header
 * sequence in buildBody. buildSigned or buildMessage then pairs that header with the body held in
 * sender and protects the pair. buildSigned stores a signature from computeSignature, and
 * buildMessage stores an optional password MAC from computeMac; both come from ProtectionBase and
 * cover header and body together. The header is rebuilt from the fields on every build call, so
 * setters may run again between builds.
 */
package pki.cmp;

import java.util.Date;

import asn1.AsnEncodable;
import asn1.AsnInteger;
import asn1.AsnObjectId;
import asn1.AsnSequence;
import asn1.AsnTime;
import asn1.DerBitString;
import asn1.DerOctets;
import asn1.DerSequence;
import asn1.EncodableVector;
import codec.strings.OctetsHolder;
import asn1.TaggedObject;
import pki.SecureCertificate;
import pki.SecurePrivateKey;
import errors.SigningException;
import message.FreeText;
import message.PkiBody;
import message.PkiHeader;
import message.PkiMessage;
import x509.AlgorithmId;
import x509.DistinguishedName;
import x509.GeneralName;

public class CertRequest2 extends ProtectionBase {
    public PkiBody sender;
    /**
     * Always written first in the header. It starts at 0 and has no setter, so another version
     * means assigning the field directly.
     */
    public AsnInteger version = new AsnInteger(0);
    public GeneralName subjectName;
    public GeneralName senderName;
    public AsnTime signingTime;
    public OctetsHolder transactionId;
    public OctetsHolder senderNonce;
    public OctetsHolder recipNonce;
    public FreeText generalInfo;
    public OctetsHolder refNumber;
    public OctetsHolder freeText;
    public AsnSequence extensions;

    public CertRequest2() {
        super(null, null);
    }

    public CertRequest2(String password, String protectionPassword) {
        // The protection password becomes passwordBuf, the bytes computeMac hashes, through
        // String.getBytes with the platform default charset. The first argument only fills the
        // password string.
        super(password, protectionPassword == null ? null : protectionPassword.getBytes());
    }

    public void setSigningTime(Date time) {
        if (time == null)
            signingTime = null;
        else
            signingTime = new AsnTime(time);
    }

    /**
     * A null value adds no element, so the other fields keep their own tag numbers. For example,
     * with only transactionId set, the header holds version, subjectName and senderName followed
     * directly by an element tagged 2.
     */
    public final void addOptional(EncodableVector seq, int tagNo, AsnEncodable o) {
        if (o == null)
            return;
        seq.add(new TaggedObject(true, tagNo, o));
    }

    public PkiMessage buildSigned(SecurePrivateKey key) throws SigningException {
        PkiHeader body = buildBody();

        PkiMessage msg = new PkiMessage();
        msg.setHeader(body);
        msg.setBody(sender);

        PkiMessage ret = msg;

        // The signature is computed over the same header object set on the message plus the sender
        // body, encoded together by encodeProtectedPart.
        msg
                .setProtection(new DerBitString(computeSignature(body, sender, key)));

        return ret;
    }

    public PkiMessage buildMessage(boolean protect) throws SigningException {
        // pbm protection directly
        PkiHeader body = buildBody();
        PkiMessage msg = new PkiMessage();
        msg.setHeader(body);
        msg.setBody(sender);

        PkiMessage ret = msg;

        // Without protect the message carries no protection value. computeMac takes its key from
        // passwordBuf, so a null protection password is MACed as an empty password.
        if (protect)
            ret.setProtection(new DerBitString(computeMac(body, sender)));

        return ret;
    }

    public final PkiHeader buildBody() {

        EncodableVector content = new EncodableVector();

        // mandatory
        content.add(version);
        // Unlike the tagged fields below, subjectName and senderName are added without a null
        // check, so their setters are expected to run before a build.
        content.add(subjectName);
        content.add(senderName);

        // optional
        addOptional(content, 0, signingTime);
        addOptional(content, 1, protectionAlg);
        addOptional(content, 2, transactionId);
        addOptional(content, 3, recipNonce);
        addOptional(content, 4, refNumber);
        addOptional(content, 5, freeText);
        addOptional(content, 6, senderNonce);
        addOptional(content, 7, generalInfo);
        addOptional(content, 8, extensions);

        DerSequence der = new DerSequence(content);
        return PkiHeader.getInstance(der);
    }

    public void setSender(PkiBody sender) {
        this.sender = sender;
    }

    public void setProtectionAlg(AsnObjectId oid) {
        this.protectionAlg = new AlgorithmId(oid);
    }

    public void setSenderName(String senderName) {
        this.senderName = new GeneralName(1, senderName);
    }

    public void setSenderNonce(byte[] nonce) {
        this.senderNonce = new DerOctets(nonce);
    }

    public void setSubjectKey(SecureCertificate intcert) {
        // Only the certificate's subject DN is kept, wrapped in GeneralName choice 4, the same
        // choice setSubjectDn uses for a DN string.
        subjectName = new GeneralName(4, new DistinguishedName(true, intcert.getSubjectDn()));
    }

    public void setSubjectDn(String dn) {
        this.subjectName = new GeneralName(4, dn);
    }

    public void setTransactionId(byte[] id) {
        this.transactionId = new DerOctets(id);
    }

    public void setFreeText(byte[] ftext) {
        this.freeText = new DerOctets(ftext);
    }

}
