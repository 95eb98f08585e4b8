package zenvetia.javax.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/** Initialisation vector of a block cipher mode; holds its own copy of the bytes. */
public class IvSpec implements AlgorithmParameterSpec {

    private final byte[] iv;

    public IvSpec(byte[] iv) {
        this.iv = iv.clone();
    }

    public byte[] getIV() {
        return iv.clone();
    }

    public byte[] getIv() {
        return getIV();
    }
}
