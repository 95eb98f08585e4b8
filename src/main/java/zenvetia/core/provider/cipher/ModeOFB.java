/*
 * Makes a keystream by repeatedly encrypting a block that starts as the IV, and XORs it with the
 * input. Encrypting and decrypting are therefore the same operation, so the direction flag is not
 * kept. init and reset both load the IV and encrypt it once to form the first keystream block;
 * processBytes uses it byte by byte and encrypts it again in place when it runs out.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.javax.crypto.spec.IvSpec;

/**
 * Defines an Output Feedback (OFB) mode cipher.
 * 
 *
 */
final class ModeOFB extends Mode
{
        /** Initialisation vector */
        private byte[] iv = null;

        /** working area for current KeyStream block */
        private final byte[] keystream;

        /** current position within KeyStream */
        private int keyPos;

        /**
         * Creates a new <b>ModeOFB</b> instance with the underlying cipher <code>c</code>.
         */
        public ModeOFB(BlockCipher c)
        {
                super(c);
                keystream = new byte[blockSize];
        }

        @Override
        public final int getOutputSize(int inputLen)
        {
                return inputLen;
        }

        @Override
        public final int processBytes(byte[] in, int inOff, int len, byte[] out,
                        int outOff)
        {
                for (int i = len; i-- > 0;)
                {
                        // The next keystream block is made only when a byte beyond the current one
                        // is needed: with a 16-byte block, the 17th byte triggers it.
                        if (keyPos >= blockSize)
                        {
                                cipher.processBlock(keystream, 0, keystream, 0);
                                keyPos = 0;
                        }

                        out[outOff++] = (byte) (in[inOff++] ^ keystream[keyPos++]);
                }

                return len;
        }

        @Override
        public final int doFinal(byte[] in, int inOff, int len, byte[] out,
                        int outOff)
        {
                int n = processBytes(in, inOff, len, out, outOff);
                // After the final call the state goes back to the IV, so a following message
                // starts with the same keystream.
                reset();
                return n;
        }

        @Override
        public final boolean requiresBlockMultiple()
        {
                return false;
        }

        @Override
        public void init(boolean encrypting, Key key, AlgorithmParameterSpec params, SecureRandom rand) throws InvalidKeyException, InvalidAlgorithmParameterException {
                // Initialised with false whatever the encrypting argument is, since both
                // directions need the same keystream.
                this.cipher.init(key, false);
                iv = ((IvSpec)params).getIv();
                // Only the first blockSize bytes of the IV are used; a shorter IV makes arraycopy
                // throw IndexOutOfBoundsException.
                System.arraycopy(iv, 0, keystream, 0, blockSize);
                cipher.processBlock(keystream, 0, keystream, 0);
                keyPos = 0;
                
        }

        @Override
        public final AlgorithmParameterSpec getParameters()
        {
                // Before init there is no IV, so a fresh one from generateIv is returned; it is
                // not stored.
                if (iv==null) return new IvSpec(generateIv());
                else return new IvSpec(iv);
        }

        @Override
        public void reset()
        {
                // Needs init to have run first, since it reloads the IV stored there.
                System.arraycopy(iv, 0, keystream, 0, blockSize);
                cipher.processBlock(keystream, 0, keystream, 0);
                keyPos = 0;
        }
        
        @Override
        public final byte[] getIV() {
        	 return iv;
        }

}
