// Stand-in for the escrow vault SDK of the device's key-management (KMX) service, which no
// registry serves: the requests the pass service sends to that service. Each reply comes back
// through the registered callback (b_2) with its request code.
package com.samsung.android.kmxservice.sdk.escrowvault;

public interface EscrowVaultServiceInterface {
    void registerCallback(b_2 callback);

    void unregisterCallback();

    void isExistCredential();

    void getHsmCredCert();

    void registerCredential(byte[] encCred, byte[] signEncCred, String clientVerificationCert, String sakCert);

    void recoverCredential(byte[] challenge, String clientVerificationCert, String sakCert);

    void deleteEscrowInfo();

    void getEvCredCert();

    void checkLockTaskMode();
}
