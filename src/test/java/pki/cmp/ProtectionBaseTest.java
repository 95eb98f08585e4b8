/*
 * Builds a CMP confirm message whose header asks for password-based MAC protection, with a salt,
 * SHA-1 as the one-way function, 5 iterations and a DES-CBC MAC. The test then computes that
 * protection itself through JCE. It hashes salt followed by the secret five times, keys a DES MAC
 * with the first 8 bytes of the result, and MACs the DER encoding of header and body.
 * ResponseVerifier parses the encoded message with the same sender reference and secret, and
 * verify() must accept the protection by deriving the key from the salt and count carried in the
 * message.
 */
package pki.cmp;

import java.security.MessageDigest;
import java.security.Security;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.cmp.PBMParameter;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIConfirmContent;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.cmp.PKIHeaderBuilder;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

import zenvetia.core.provider.ZenveTia;

/** The toolkit's password-based MAC of CMP messages. */
public class ProtectionBaseTest {

    @Test
    public void answerMacWithItsOwnSaltAndIterationCountVerifies() throws Exception {
        // Security.addProvider leaves the list unchanged if a provider of that name is already
        // installed, so running the test again does not add a duplicate.
        Security.addProvider(new ZenveTia());
        byte[] salt = "the answer's salt".getBytes();
        PKIHeader header = new PKIHeaderBuilder(PKIHeader.CMP_2000, new GeneralName(new X500Name("CN=CA")),
                new GeneralName(new X500Name("CN=User")))
                .setProtectionAlg(new AlgorithmIdentifier(CMPObjectIdentifiers.passwordBasedMac, new PBMParameter(salt,
                        new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1), 5, new AlgorithmIdentifier(OIWObjectIdentifiers.desCBC))))
                .build();
        PKIBody body = new PKIBody(PKIBody.TYPE_CONFIRM, PKIConfirmContent.getInstance(DERNull.INSTANCE));
        // The MAC covers the SEQUENCE of header then body. Changing that order, or the header,
        // would produce a different encoding and the check would fail.
        ASN1EncodableVector part = new ASN1EncodableVector();
        part.add(header);
        part.add(body);

        // the key: SHA-1 applied 5 times to the salt and the code, as the authority derives it
        byte[] k = new byte[salt.length + 4];
        System.arraycopy(salt, 0, k, 0, salt.length);
        // "auth" is exactly 4 bytes, so salt and secret fill the salt.length + 4 array exactly.
        System.arraycopy("auth".getBytes(), 0, k, salt.length, 4);
        for (int i = 0; i < 5; i++)
            k = MessageDigest.getInstance("SHA-1").digest(k);
        // BouncyCastle's DESMAC64 gives an 8-byte MAC. It is passed as an explicit provider
        // instance, so it does not have to be registered.
        Mac mac = Mac.getInstance("DESMAC64", new BouncyCastleProvider());
        // SHA-1 output is 20 bytes; only the first 8 form the DES key.
        mac.init(new SecretKeySpec(k, 0, 8, "DES"));
        byte[] protection = mac.doFinal(new DERSequence(part).getEncoded());

        // The verifier gets only the reference and the secret. The salt and the iteration count of
        // 5 must come from the parsed header.
        ResponseVerifier verifier = new ResponseVerifier("ref1", "auth".getBytes());
        verifier.parse(new PKIMessage(header, body, new DERBitString(protection)).getEncoded());
        verifier.verify();
    }
}
