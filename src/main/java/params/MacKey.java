package params;

import org.bouncycastle.crypto.params.KeyParameter;

/** The key of a toolkit MAC. */
public class MacKey extends KeyParameter {

    public MacKey(byte[] key) {
        super(key);
    }
}
