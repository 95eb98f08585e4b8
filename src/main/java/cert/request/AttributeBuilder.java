/*
 * Collects certificate-request control attributes in one ASN.1 vector. Each add method appends a
 * ControlAttribute that pairs a fixed object identifier with a value built from a certificate.
 * buildAttributes then wraps everything added so far into a sequence, in call order. The vector is
 * never cleared, so an instance keeps accumulating across calls and a repeated call adds a
 * duplicate entry; call build only after every add.
 */
package cert.request;

import pki.SecureCertificate;
import pki.SecurePrivateKey;

import asn1.Asn1Integer;
import asn1.Asn1OctetString;
import asn1.Asn1Sequence;
import asn1.Asn1Vector;
import codec.strings.ObjectIdentifier;

import java.security.SecureRandom;

import certmsg.CertIdentifier;
import certmsg.CiTransactionListenerMarker;
import certmsg.ControlAttribute;
import certmsg.EncryptedKeyControl;
import certmsg.KeyCiphertexts;
import certmsg.KeyEnvelope;

import x509.DistinguishedName;
import x509.P7VerifyInfoAccessTag;

import pki.cmp.CryptoUtil2;

import errors.SigningException;

public class AttributeBuilder
{

    public final static ObjectIdentifier ATTR_TYPE_1 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.1.1");
    public final static ObjectIdentifier ATTR_TYPE_2 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.1.2");
    public final static ObjectIdentifier ATTR_TYPE_3 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.1.3");
    public final static ObjectIdentifier ATTR_TYPE_4 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.1.4");
    public final static ObjectIdentifier ATTR_TYPE_5 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.1.5");
    public final static ObjectIdentifier ATTR_TYPE_6 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.1.6");

    public final static ObjectIdentifier ATTR_TYPE_7 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.2.1");
    public final static ObjectIdentifier ATTR_TYPE_8 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.2.2");

    /**
     * Both add methods write to this vector and buildAttributes reads it; its order is the
     * encoding order.
     */
    public Asn1Vector attributes = new Asn1Vector();

    /**
     * The serial number must be a decimal string within int range, or Integer.parseInt throws
     * NumberFormatException; the name placed in the attribute is the issuer DN.
     */
    public void addSubjectInfo(SecureCertificate certificate)
    {
        // directory name (tag 4) plus the certificate serial number
        attributes.add(new ControlAttribute(
            ATTR_TYPE_5,
            new CertIdentifier(new P7VerifyInfoAccessTag(4, new DistinguishedName(true, certificate.getIssuerDn())),new Asn1Integer(Integer.parseInt(certificate.getSerialNumber())))));

    }

    /**
     * Uses the archive options attribute type, which differs from the type used by
     * addSubjectInfo.
     */
    public void addSignature(SecureCertificate certificate,
                             SecurePrivateKey privateKey) throws SigningException
    {
        // Eight fresh random bytes, the DES key size, serve as a one-time key.
        byte[] rand_8byte= new byte[8];
        SecureRandom random=new SecureRandom();
        random.nextBytes(rand_8byte);
        // The encoded private key is DES-encrypted under those random bytes.
        byte[] key_8byte= CryptoUtil2.desEncrypt(rand_8byte,privateKey.getEncoded());
        // The random DES key is RSA-encrypted under the certificate's public key so the
        // recipient can recover it.
        byte[] encrypted=CryptoUtil2.rsaEncryptWithProvider(certificate.getX509Certificate().getPublicKey(),rand_8byte);

        // Both ciphertexts go into one envelope: the RSA-wrapped key first, then the encrypted
        // private key.
        attributes.add(new ControlAttribute(
                ATTR_TYPE_4,
                new EncryptedKeyControl(new KeyEnvelope(new KeyCiphertexts(new Asn1OctetString(encrypted),new Asn1OctetString(key_8byte))))));

    }

    public CiTransactionListenerMarker buildAttributes()
    {
        return CiTransactionListenerMarker.getInstance(new Asn1Sequence(attributes));
    }

}
