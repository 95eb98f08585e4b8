// Stand-in for the certificate toolkit's loader of the device's trusted-execution support (a
// vendor library that loads the TEE client before TEE-backed keys and signers are used). Here the
// TEE is itself a stand-in that needs no loading, so both calls do nothing.
package tee;

public class TeeLoader {

    public static void initialize() {
    }

    public static void load() {
    }
}
