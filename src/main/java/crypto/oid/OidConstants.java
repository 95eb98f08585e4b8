package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;

/** Algorithm OIDs of the toolkit's password-based MAC parameters. */
public final class OidConstants {

    public static final ASN1ObjectIdentifier sha1Oid = OIWObjectIdentifiers.idSHA1;

    public static final ASN1ObjectIdentifier desCbcOid = OIWObjectIdentifiers.desCBC;

    private OidConstants() {
    }
}
