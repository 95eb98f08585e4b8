/*
 * Computes the protection value for a CMP header and body: either a password-based MAC keyed from
 * passwordBuf, or a signature with a private key. Both encode the same two-element DER sequence
 * through encodeProtectedPart. The order in which callers pass the two parts therefore decides the
 * protected bytes. CertRequest2 uses this class to protect outgoing messages, and ResponseVerifier
 * uses it to recompute a MAC or to encode the content it verifies.
 */
package pki.cmp;

import java.security.InvalidKeyException;

import algorithm.AlgorithmSelector;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cmp.PBMParameter;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import asn1.DerSequence;
import pki.SecurePrivateKey;
import crypto.Digester;
import crypto.PrivateKeySigner;
import errors.SigningException;
import mac.MacAlgorithm;
import params.MacKey;
import protection.ProtectionOids;

public abstract class ProtectionBase {
    public AlgorithmIdentifier protectionAlg;
    public String password;
    public byte[] passwordBuf; // binary password
    public int protectionType = 0;

    public ProtectionBase(String password, byte[] pwdBuf) {
        this.password = password;
        passwordBuf = pwdBuf;
    }

    public byte[] computeMac(ASN1Encodable body, ASN1Encodable hdr) throws SigningException {
        // Fallback salt and iteration count, used when the header's protection algorithm has no
        // sequence parameters.
        byte[] salt = "aaaaabbbbb".getBytes();
        int iterations = 2;
        // the salt and iteration count that the header's protection algorithm (PBMParameter) names;
        // the header is the first part passed
        AlgorithmIdentifier alg = PKIHeader.getInstance(body).getProtectionAlg();
        if (alg != null && alg.getParameters() instanceof ASN1Sequence) {
            PBMParameter pbm = PBMParameter.getInstance(alg.getParameters());
            salt = pbm.getSalt().getOctets();
            iterations = pbm.getIterationCount().intValueExact();
        }
        byte[] pwdBuf = passwordBuf;
        // A null binary password is treated as empty, so the key is then derived from the salt
        // alone.
        if (pwdBuf == null)
            pwdBuf = new byte[0];

        new PbmParams(salt, iterations);

        // Salt comes first, then the password; e.g. a 10-byte salt and a 6-byte password give 16
        // bytes to hash.
        byte[] mixed = new byte[salt.length + pwdBuf.length];

        System.arraycopy(salt, 0, mixed, 0, salt.length);
        System.arraycopy(pwdBuf, 0, mixed, salt.length, pwdBuf.length);

        // derive the mac key by hashing salt and password the iteration count's times
        for (int i = 0; i < iterations; i++) {
            // Each round hashes the previous output, so after the first round mixed is a 20-byte
            // SHA-1 digest. With 0 iterations, mixed stays the raw concatenation and must hold at
            // least 8 bytes for the copy below.
            Digester md = new Digester("SHA-1");
            md.update(mixed);
            mixed = md.getDigest();
        }

        byte[] mackey = new byte[8];
        // Only the first 8 digest bytes form the MAC key.
        System.arraycopy(mixed, 0, mackey, 0, 8);

        MacAlgorithm dac = new MacAlgorithm.Standard();
        // Key rejections from init are rethrown as SigningException, so callers handle a single
        // exception type.
        try {
            dac.init(new MacKey(mackey));
        } catch (InvalidKeyException e) {
            throw new SigningException(e);
        } catch (IllegalArgumentException e) {
            throw new SigningException(e);
        }

        byte[] protectedPart = encodeProtectedPart(body, hdr);
        dac.update(protectedPart);

        // The output length comes from the MAC itself, so the returned array matches its size.
        byte[] mac = new byte[dac.getMacSize()];
        dac.doFinal(mac, 0);

        return mac;
    }

    public byte[] computeSignature(ASN1Encodable body, ASN1Encodable hdr, SecurePrivateKey key) throws SigningException {
        // A missing algorithm is filled with the default signature OID, and the value stays in the
        // field for later calls.
        if (protectionAlg == null)
            protectionAlg = new AlgorithmIdentifier(
                    ProtectionOids.defaultSignatureOid);

        AlgorithmIdentifier signAlg = protectionAlg;

        // The signer is chosen from the algorithm OID string via AlgorithmSelector.
        PrivateKeySigner sig = new PrivateKeySigner(
                AlgorithmSelector.forOid(signAlg.getAlgorithm().getId()));

        sig.initSign(key);
        byte[] protectedPart = encodeProtectedPart(body, hdr);
        sig.update(protectedPart);
        return sig.sign();
    }

    public byte[] encodeProtectedPart(ASN1Encodable body, ASN1Encodable hdr) {
        // The argument order is the order within the sequence; swapping the arguments changes the
        // bytes that are signed or MACed.
        ASN1EncodableVector protectedPart = new ASN1EncodableVector();
        protectedPart.add(body);
        protectedPart.add(hdr);
        return new DerSequence(protectedPart).getEncoded();
    }

}
