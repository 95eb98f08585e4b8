package protection;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/** The protection algorithms of the toolkit's CMP messages. */
public final class ProtectionOids {

    /** The signature of messages that no protection algorithm was set for: SHA-256 with RSA. */
    public static final ASN1ObjectIdentifier defaultSignatureOid = PKCSObjectIdentifiers.sha256WithRSAEncryption;

    /** The password-based MAC of the authorization code. */
    public static final ASN1ObjectIdentifier passwordBasedMacOid = CMPObjectIdentifiers.passwordBasedMac;

    /** The signature that the authority protects its answers with. */
    public static final ASN1ObjectIdentifier signatureOid = PKCSObjectIdentifiers.sha256WithRSAEncryption;

    private ProtectionOids() {
    }
}
