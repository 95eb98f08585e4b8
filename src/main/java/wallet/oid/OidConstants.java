package wallet.oid;

import codec.strings.ObjectIdentifier;

public interface OidConstants {
    /**
     * Interface fields are implicitly public static final. Each child is its parent's string form
     * plus more arcs, so it relies on ObjectIdentifier printing the dotted value. Each field may
     * only name fields declared above it.
     */
    ObjectIdentifier root = new ObjectIdentifier("1.2.410.200004");
    ObjectIdentifier arc10 = new ObjectIdentifier(root + ".10");
    ObjectIdentifier pay = new ObjectIdentifier(arc10 + ".1");
    ObjectIdentifier wallet = new ObjectIdentifier(pay + ".1");
    ObjectIdentifier walletService = new ObjectIdentifier(wallet + ".1");
    ObjectIdentifier walletStatus = new ObjectIdentifier(wallet + ".2");
    ObjectIdentifier walletEvent = new ObjectIdentifier(wallet + ".3");

    ObjectIdentifier pass = new ObjectIdentifier(root + ".1.4");
    /**
     * Written out in full rather than built from root, so editing root leaves this one unchanged.
     */
    ObjectIdentifier digitalKey = new ObjectIdentifier("1.2.410.200004.7.1.1.1");
    ObjectIdentifier passService = new ObjectIdentifier(root + ".1.15");

    ObjectIdentifier sdk = new ObjectIdentifier(root + ".1.101");
    ObjectIdentifier sdkClient = new ObjectIdentifier(sdk + ".1");
    ObjectIdentifier sdkServer = new ObjectIdentifier(sdk + ".2");
    ObjectIdentifier sdkEvent = new ObjectIdentifier(sdk + ".3");
    ObjectIdentifier sdkCommand = new ObjectIdentifier(sdk + ".4");
    ObjectIdentifier sdkResult = new ObjectIdentifier(sdk + ".5");
    ObjectIdentifier sdkError = new ObjectIdentifier(sdk + ".6");
    ObjectIdentifier sdkState = new ObjectIdentifier(sdk + ".7");
    ObjectIdentifier sdkData = new ObjectIdentifier(sdk + ".8");
    ObjectIdentifier sdkExtra = new ObjectIdentifier(sdk + ".9");
}
