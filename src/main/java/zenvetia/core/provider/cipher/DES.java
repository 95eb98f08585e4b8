package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/** Single DES on 8-byte blocks with an 8-byte key; the block work is Bouncy Castle's DES engine. */
public final class DES extends BlockCipher {

    private final DESEngine engine = new DESEngine();

    public DES() {
        super(8);
    }

    @Override
    public void init(Key key, boolean decrypt) throws InvalidKeyException {
        byte[] raw = key.getEncoded();
        if (raw == null || raw.length != 8) {
            throw new InvalidKeyException("Invalid user key length");
        }
        engine.init(!decrypt, new KeyParameter(raw));
    }

    @Override
    public void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        engine.processBlock(in, inOff, out, outOff);
    }
}
