/*
 * Encrypts or decrypts whole blocks independently, in the direction set at init. processBytes
 * collects input in a one-block buffer kept between calls, writes a block of output each time the
 * buffer fills and holds any remainder for the next call. No IV or parameters are used.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Defines a Electronic Code Book mode cipher. This mode provides the basic
 * functions for the mode.
 * 
 *
 */
final class ModeECB extends Mode
{
        // working area for one block
        private final byte[] buffer = new byte[blockSize];

        /** Creates a new <b>ModeECB</b> instance with the underlying cipher <code>c</code>. */
        public ModeECB(BlockCipher c)
        {
                super(c);
        }

        @Override
        public final void init(boolean encrypting, Key key, AlgorithmParameterSpec params, SecureRandom r) throws InvalidKeyException, InvalidAlgorithmParameterException {
                // The direction goes straight to the cipher because ECB has no feedback step of
                // its own; params and the random source are ignored.
                cipher.init(key, encrypting);
		
	}

        @Override
        public final AlgorithmParameterSpec getParameters()
        {
                return null;
        }

        @Override
        public void reset()
        {
                // Clears leftover partial-block data and sets bufferPos, inherited from Mode,
                // back to 0.
                for (int i = 0; i < buffer.length; i++)
                        buffer[i] = 0;
                bufferPos = 0;
        }

        @Override
        public final int getOutputSize(int inputLen)
        {
                // Counts only whole blocks, including bytes buffered by earlier calls: with a
                // 16-byte block, 10 buffered and 20 new bytes give (10+20)/16*16 = 16.
                return ((bufferPos + inputLen) / blockSize) * blockSize;
        }

        @Override
        public int processBytes(byte[] in, int inOff, int len, byte[] out,
                        int outOff)
        {
                int processed = 0;
                int i;

                // Each pass tops the buffer up with i bytes to complete a block: with 10 bytes
                // buffered and 20 new, i is 6, then 16, which the remaining 14 cannot fill, so
                // they stay buffered.
                while (len >= (i = blockSize - bufferPos))
                {
                        System.arraycopy(in, inOff, buffer, bufferPos, i);
                        cipher.processBlock(buffer, 0, out, outOff);

                        inOff += i;
                        outOff += blockSize;
                        len -= i;
                        processed += blockSize;
                        bufferPos = 0;
                }

                if (len > 0)
                {
                        System.arraycopy(in, inOff, buffer, bufferPos, len);
                        bufferPos += len;
                }

                return processed;
        }

        @Override
        public int doFinal(byte[] in, int inOff, int len, byte[] out, int outOff)
        {
                int n = processBytes(in, inOff, len, out, outOff);
                // Bytes short of a full block are cleared here without being written, so the last
                // input must complete a block; PaddingNone checks this through
                // requiresBlockMultiple.
                reset();

                return n;
        }

        @Override
        public final boolean requiresBlockMultiple()
        {
                return true;
        }
        
        @Override
        public final byte[] getIV() {
       	 return null;
       }
}
