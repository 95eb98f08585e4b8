// Stand-in for the escrow vault SDK of the device's key-management (KMX) service, which no
// registry serves: the requests the pass service sends to that service. Each reply comes back
// through the registered callback (b_2) with its request code.
package com.samsung.android.kmxservice.sdk.escrowvault;

import java.util.List;

public interface EscrowVaultServiceInterface {
    void registerCallback(b_2 callback);

    void unregisterCallback();

    void isExistCredential();

    void getHsmCredCert();

    void registerCredential(byte[] encCred, byte[] signEncCred);

    void recoverCredential(byte[] challenge, List<String> certificates);

    void deleteEscrowInfo();

    void getEvCredCert();

    void checkLockTaskMode();
}
