package wallet.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * Interface fields are implicitly public static final. Each child is its parent's string form
     * plus more arcs, so it relies on ASN1ObjectIdentifier printing the dotted value. Each field may
     * only name fields declared above it.
     */
    ASN1ObjectIdentifier root = new ASN1ObjectIdentifier("1.2.410.200004");
    ASN1ObjectIdentifier arc10 = new ASN1ObjectIdentifier(root + ".10");
    ASN1ObjectIdentifier pay = new ASN1ObjectIdentifier(arc10 + ".1");
    ASN1ObjectIdentifier wallet = new ASN1ObjectIdentifier(pay + ".1");
    ASN1ObjectIdentifier walletService = new ASN1ObjectIdentifier(wallet + ".1");
    ASN1ObjectIdentifier walletStatus = new ASN1ObjectIdentifier(wallet + ".2");
    ASN1ObjectIdentifier walletEvent = new ASN1ObjectIdentifier(wallet + ".3");

    ASN1ObjectIdentifier pass = new ASN1ObjectIdentifier(root + ".1.4");
    /**
     * Written out in full rather than built from root, so editing root leaves this one unchanged.
     */
    ASN1ObjectIdentifier digitalKey = new ASN1ObjectIdentifier("1.2.410.200004.7.1.1.1");
    ASN1ObjectIdentifier passService = new ASN1ObjectIdentifier(root + ".1.15");

    ASN1ObjectIdentifier sdk = new ASN1ObjectIdentifier(root + ".1.101");
    ASN1ObjectIdentifier sdkClient = new ASN1ObjectIdentifier(sdk + ".1");
    ASN1ObjectIdentifier sdkServer = new ASN1ObjectIdentifier(sdk + ".2");
    ASN1ObjectIdentifier sdkEvent = new ASN1ObjectIdentifier(sdk + ".3");
    ASN1ObjectIdentifier sdkCommand = new ASN1ObjectIdentifier(sdk + ".4");
    ASN1ObjectIdentifier sdkResult = new ASN1ObjectIdentifier(sdk + ".5");
    ASN1ObjectIdentifier sdkError = new ASN1ObjectIdentifier(sdk + ".6");
    ASN1ObjectIdentifier sdkState = new ASN1ObjectIdentifier(sdk + ".7");
    ASN1ObjectIdentifier sdkData = new ASN1ObjectIdentifier(sdk + ".8");
    ASN1ObjectIdentifier sdkExtra = new ASN1ObjectIdentifier(sdk + ".9");
}
