/*
 * Collects control attributes in a vector and builds an encrypted identity attribute.
 * addSignedRequest draws a random value, stores it as the message nonce, hashes it together with
 * the request text, and RSA-encrypts the digest and the random value with a cipher set up from the
 * certificate. The result, tagged with the certificate's issuer and serial, is appended like any
 * other attribute. buildAttributes wraps all entries in call order.
 */
package cert.request;

import crypto.Digester;
import crypto.RsaCipherSelector;

import asn1.Asn1BitString;
import asn1.Asn1Encodable;
import asn1.Asn1Null;
import asn1.Asn1OctetString;
import asn1.Asn1Sequence;
import asn1.Asn1Text;
import asn1.Asn1Vector;
import codec.strings.ObjectIdentifier;

import pki.SecureCertificate;

import java.security.SecureRandom;

import pkcs.IssuerSerial;
import pkcs.RevokeInfoAccessTag;

import x509.AlgorithmId;
import x509.DistinguishedName;

import envelope.DigestInfo;
import envelope.EncryptedValue;
import envelope.HashedRandomInfo;
import envelope.IdentityInfo;

import oids.HashAlgorithms;

import certmsg.ControlAttribute;

import pki.cmp.PkiMessageInfo;

import errors.SigningException;

public class SignedAttributeBuilder
{



    public final static ObjectIdentifier TYPE_1 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.2.1");
    public final static ObjectIdentifier TYPE_2 = new ObjectIdentifier(
        "1.3.6.1.5.5.7.5.2.2");
    public final static ObjectIdentifier TYPE_3 = new ObjectIdentifier(
        "1.2.410.200004.10.1.1.2");
    public final static ObjectIdentifier TYPE_4 = new ObjectIdentifier(
            "1.2.410.200004.10.1.2");


    public Asn1Vector attributes = new Asn1Vector();


    public void addAttribute(ObjectIdentifier type, Asn1Encodable derValue){
        attributes.add(new ControlAttribute(type,derValue));
    }

    /**
     * Appends TYPE_4 carrying only an ASN.1 NULL and no payload.
     */
    public void addEmptyAttribute(){
        attributes.add(new ControlAttribute(TYPE_4,new Asn1Null()));
    }

    public void addSignedRequest(PkiMessageInfo pkiMessage, SecureCertificate certificate, String requestInfo) throws SigningException {

        byte[] randomBytes=new byte[20];

        SecureRandom random=new SecureRandom();

        random.nextBytes(randomBytes);


        // The same 20 bytes go into the message nonce and, further down, into both IdentityInfo
        // and HashedRandomInfo; a second call replaces the nonce but appends another attribute.
        pkiMessage.setNonce(randomBytes);

        IdentityInfo identityInfo=new IdentityInfo(new Asn1Text(requestInfo), new Asn1OctetString(randomBytes));

        // SHA-256 applied twice to the encoded identity info
        Digester digester=new Digester("SHA-256");

        digester.update(identityInfo.getEncoded());
        byte[] bytes=digester.getDigest();
        // Reset before feeding again, so the second hash covers only the 32-byte first digest.
        digester.reset();
        digester.update(bytes);

        byte[] digest=digester.getDigest();


        DigestInfo digestInfo=new DigestInfo(new AlgorithmId(HashAlgorithms.SHA256),new Asn1BitString(digest));

        HashedRandomInfo randomInfo=new HashedRandomInfo(digestInfo,new Asn1OctetString(randomBytes));

        RsaCipherSelector cipher=new RsaCipherSelector();

        cipher.init(certificate);

        // The plaintext is the encoded digest-plus-random structure, encrypted with the cipher
        // that init keyed from the certificate.
        byte[] encrypted=cipher.encrypt(randomInfo.getEncoded());

        // The issuer DN and BigInteger serial identify the recipient certificate; the first field
        // is left null.
        EncryptedValue sendRequest=new EncryptedValue(null,new AlgorithmId(HashAlgorithms.SHA256),new AlgorithmId(RevokeInfoAccessTag.RSA_ENCRYPTION),new IssuerSerial(new DistinguishedName(true,certificate.getIssuerDn()),certificate.getX509Certificate().getSerialNumber()),new Asn1BitString(encrypted));

        addAttribute(TYPE_3,sendRequest);


    }
    public Asn1Sequence buildAttributes()
    {
        return new Asn1Sequence(attributes);
    }

    /**
     * Number of attributes added so far, including any added by addSignedRequest.
     */
    public int size(){
        return  attributes.size();

    }



}
