/*
 * Gives the DES, triple DES and IDEA subclasses one shared engine. engineSetMode and
 * engineSetPadding swap the mode and padding objects, engineInit sets the direction and clears the
 * buffer, engineUpdate only collects bytes, and engineDoFinal pads or unpads around one call to
 * the mode's doFinal. The padding holds a reference to the mode, so the two are rebuilt together
 * whenever the mode changes.
 */
package zenvetia.core.provider.cipher;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

import zenvetia.core.javax.crypto.ZenveTiaSecurityException;
import zenvetia.javax.crypto.spec.IvSpec;

/**
 * Cipher service of this provider: joins a BlockCipher with a Mode (ECB, CBC, CFB, OFB) and a
 * Padding (NoPadding, PKCS5Padding). Input is gathered and run through the mode at doFinal.
 */
public abstract class BlockCipherEngine extends CipherSpi {

    private final BlockCipher cipher;
    private Mode mode;
    private Padding padding;
    /**
     * Remembered so a mode change can rebuild the same padding over the new mode; it changes only
     * after a name is accepted.
     */
    private String paddingName = "PKCS5Padding";
    /**
     * True for DECRYPT_MODE and UNWRAP_MODE; every other opmode, WRAP_MODE included, encrypts.
     */
    private boolean decrypt;
    /**
     * Holds every byte since the last init or doFinal; nothing is processed before doFinal, so the
     * update methods never return output.
     */
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();

    protected BlockCipherEngine(BlockCipher cipher) {
        this.cipher = cipher;
        // ECB with PKCS5 padding are the defaults, used when a transformation names only the
        // algorithm.
        this.mode = new ModeECB(cipher);
        this.padding = new PaddingPKCS5(mode);
    }

    public static final class DESede extends BlockCipherEngine {
        public DESede() {
            super(new TripleDES());
        }
    }

    public static final class DES extends BlockCipherEngine {
        public DES() {
            super(new zenvetia.core.provider.cipher.DES());
        }
    }

    public static final class IDEA extends BlockCipherEngine {
        public IDEA() {
            super(new zenvetia.core.provider.cipher.IDEA());
        }
    }

    @Override
    protected void engineSetMode(String name) throws NoSuchAlgorithmException {
        // Case is ignored, so "cbc" selects CBC; any other name throws before mode is assigned,
        // leaving the previous mode in place.
        switch (name.toUpperCase()) {
            case "ECB": mode = new ModeECB(cipher); break;
            case "CBC": mode = new ModeCBC(cipher); break;
            case "CFB": mode = new ModeCFB(cipher); break;
            case "OFB": mode = new ModeOFB(cipher); break;
            default: throw new NoSuchAlgorithmException("Unsupported mode " + name);
        }
        try {
            // The old padding still points at the replaced mode, so it is rebuilt over the new one
            // under the remembered name; a padding failure here surfaces as
            // NoSuchAlgorithmException.
            engineSetPadding(paddingName);
        } catch (NoSuchPaddingException e) {
            throw new NoSuchAlgorithmException(e);
        }
    }

    @Override
    protected void engineSetPadding(String name) throws NoSuchPaddingException {
        // Names compare ignoring case; an unknown name throws before paddingName changes, so the
        // previous padding stays.
        if (name.equalsIgnoreCase("PKCS5Padding")) {
            padding = new PaddingPKCS5(mode);
        } else if (name.equalsIgnoreCase("NoPadding")) {
            padding = new PaddingNone(mode);
        } else {
            throw new NoSuchPaddingException("Unsupported padding " + name);
        }
        paddingName = name;
    }

    @Override
    protected int engineGetBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        // An upper bound rather than the exact size: buffered bytes plus new input plus one block
        // for padding. With 5 bytes buffered, 10 new and an 8-byte block it reports 23, while
        // PKCS5 encryption of those 15 bytes yields 16.
        return input.size() + inputLen + cipher.getBlockSize();
    }

    @Override
    protected byte[] engineGetIV() {
        return mode.getIV();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return null;
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        try {
            // Parameter errors surface as InvalidKeyException because this overload cannot throw
            // InvalidAlgorithmParameterException.
            engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException {
        decrypt = opmode == Cipher.DECRYPT_MODE || opmode == Cipher.UNWRAP_MODE;
        // A null random keeps the SecureRandom the mode created for itself.
        if (random != null) {
            mode.random = random;
        }
        // When encrypting without a spec, the mode's getParameters is asked for one; Mode's
        // default returns null, so only modes overriding getParameterSpec supply parameters here,
        // and decryption passes null on.
        if (params == null && !decrypt) {
            params = mode.getParameters();
        }
        mode.decrypt = decrypt;
        mode.init(decrypt, key, params, random);
        // Drops bytes left from an earlier unfinished operation so they are not mixed into the new
        // one.
        input.reset();
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException {
        // Only the IV is taken, through an IvParameterSpec, and rewrapped as this library's
        // IvSpec; parameters that cannot yield that spec are rejected.
        AlgorithmParameterSpec spec = null;
        if (params != null) {
            try {
                spec = new IvSpec(params.getParameterSpec(IvParameterSpec.class).getIV());
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }
        engineInit(opmode, key, spec, random);
    }

    @Override
    protected byte[] engineUpdate(byte[] in, int inOff, int len) {
        input.write(in, inOff, len);
        return new byte[0];
    }

    @Override
    protected int engineUpdate(byte[] in, int inOff, int len, byte[] out, int outOff) {
        input.write(in, inOff, len);
        return 0;
    }

    @Override
    protected byte[] engineDoFinal(byte[] in, int inOff, int len)
        throws IllegalBlockSizeException, BadPaddingException {
        if (in != null) {
            input.write(in, inOff, len);
        }
        byte[] data = input.toByteArray();
        // The buffer is emptied before any processing, so a failure below leaves no bytes behind
        // for the next operation.
        input.reset();
        if (!decrypt) {
            byte[] padded;
            try {
                // Padding failures become IllegalBlockSizeException, the JCA exception for input
                // of the wrong length.
                padded = padding.pad(data, data.length);
            } catch (ZenveTiaSecurityException e) {
                throw new IllegalBlockSizeException(e.getMessage());
            }
            // The array is sized by the mode's output size, then trimmed to the count the mode
            // reports.
            byte[] out = new byte[mode.getOutputSize(padded.length)];
            int n = mode.doFinal(padded, 0, padded.length, out, 0);
            return Arrays.copyOf(out, n);
        }
        // Only modes that require whole blocks check this; with an 8-byte block, 17 bytes leaves
        // remainder 1 and is rejected.
        if (mode.requiresBlockMultiple() && data.length % cipher.getBlockSize() != 0) {
            throw new IllegalBlockSizeException("Input length not a multiple of the block size");
        }
        byte[] out = new byte[mode.getOutputSize(data.length)];
        int n = mode.doFinal(data, 0, data.length, out, 0);
        // Padding is read from the decrypted bytes; a negative length means malformed padding and
        // becomes BadPaddingException.
        int plain = padding.getUnpaddedLength(out, n);
        if (plain < 0) {
            throw new BadPaddingException("Invalid padding");
        }
        return Arrays.copyOf(out, plain);
    }

    @Override
    protected int engineDoFinal(byte[] in, int inOff, int len, byte[] out, int outOff)
        throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        // The full result is computed first, so its length is known before checking the room from
        // outOff onward.
        byte[] result = engineDoFinal(in, inOff, len);
        if (out.length - outOff < result.length) {
            throw new ShortBufferException("Output buffer too short");
        }
        System.arraycopy(result, 0, out, outOff, result.length);
        return result.length;
    }
}
