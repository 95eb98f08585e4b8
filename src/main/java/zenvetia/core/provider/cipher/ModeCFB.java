package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.javax.crypto.spec.IvSpec;

/**
 * Cipher feedback (CFB) mode with a configurable feedback size.
 */
class ModeCFB extends Mode
{
        /** current Initialisation vector used by the mode */
        private byte[] iv = null;

        /** working area for current keystream block */
        private final byte[] keystream;

        /** current position within keystream */
        private int keyPos;

        /** shift register holding the feedback data */
        private final byte[] register;

        /** current position within register */
        private int registerPos;

        /** <code>true</code> if operating in encryption mode */
        private boolean encrypting;

        /** the number of bytes before feedback is performed */
        private int segmentSize;

        /** counter used to keep track of when segment is complete */
        protected long bytesProcessed;

        /**
         * Creates a new <b>ModeCFB</b> instance with the underlying cipher 
         * <code>c</code>.
         */
        public ModeCFB(BlockCipher c)
        {
                // Default feedback size is one full block, so every block the cipher produces is
                // used whole.
                super(c);
                keystream = new byte[blockSize];
                register = new byte[blockSize];
                segmentSize = blockSize;
        }

        /**
         * Creates a new <b>ModeCFB</b> instance with the underlying cipher 
         * <code>c</code> and the specified feedback size <code>k</code> in bits.
         * @throws NoSuchAlgorithmException if the feedback size is not supported
         */
        public ModeCFB(BlockCipher c, int k) throws NoSuchAlgorithmException
        {
                super(c);
                
                // k is in bits and must be a positive whole number of bytes; a negative multiple
                // of 8 passes here and is rejected by the next check.
                if(k==0 || k%8!=0) throw new NoSuchAlgorithmException("Feedback size is 0 or not a multiple of 8 bits.");
                
                // For example, k = 64 gives 8 bytes fed back per cipher call.
                int s=k/8;
                
                // The segment may not exceed one block, since only one keystream block exists at a
                // time.
                if(s<1 || s>blockSize) throw new NoSuchAlgorithmException("Feedback size <1 or >CIPHER_BLOCK_SIZE");

                keystream = new byte[blockSize];
                register = new byte[blockSize];

                segmentSize = s;
        }

        @Override
        public final int getOutputSize(int inputLen)
        {
                return inputLen;
        }

        @Override
        public int processBytes(byte[] in, int inOff, int len, byte[] out,
                        int outOff)
        {
                // Each keystream byte is used once; keyPos goes back to 0 only when
                // encryptFeedback runs after a full segment.
                for (int i = len; i-- > 0;)
                {
                        byte temp = keystream[keyPos++];
                        int value = temp ^ in[inOff++];
                        feedByte(encrypting ? in[inOff - 1] : (byte) value);
                        out[outOff++] = (byte) value;
                }

                return len;
        }

        @Override
        public int doFinal(byte[] in, int inOff, int len, byte[] out, int outOff)
        {
                int n = processBytes(in, inOff, len, out, outOff);
                reset();
                return n;
        }

        @Override
        public final boolean requiresBlockMultiple()
        {
                return false;
        }

        /** adds a byte to the shift register (within buffer) */
        private void feedByte(byte b)
        {
                // The register is a ring buffer indexed by registerPos modulo blockSize, so each
                // new byte overwrites the oldest.
                register[(registerPos++) % blockSize] = b;

                bytesProcessed++;
                // Feedback runs once per segmentSize bytes. With a 16-byte block and an 8-byte
                // segment, only the first 8 keystream bytes of each cipher call are used.
                if (isSegmentComplete())
                {
                    encryptFeedback();
                }
        }
           

        /** encrypts the feedback data */
        private void encryptFeedback()
        {
                int blocks = blockSize;

                // update keystream with encrypting the shift register
                for (int i = 0; i < blocks; i++)
                {
                        // This reads blockSize bytes starting at the oldest slot, so the block
                        // comes out oldest byte first. registerPos ends at the same slot modulo
                        // blockSize. For example, with 16-byte blocks and registerPos at 8, it
                        // reads slots 8..15 and then 0..7.
                        keystream[i] = (byte) register[(registerPos++) % blocks];
                }
                
        	
                cipher.processBlock(keystream, 0, keystream, 0);
                keyPos = 0;
        }

        /** @return true if bytesProcessed is a whole multiple of segmentSize */
        public boolean isSegmentComplete()
        {
                return (bytesProcessed%segmentSize==0);
        }
        
        @Override
        public void init(boolean encrypting, Key key, AlgorithmParameterSpec params, SecureRandom r) 
        throws InvalidKeyException, InvalidAlgorithmParameterException 
        {        	
                cipher.init(key, false);
                this.encrypting = encrypting;
                // params must be an IvSpec; any other type makes the cast fail.
                iv = ((IvSpec) params).getIv();
                int ivlen = iv.length;
                if (ivlen != blockSize)
                   throw(new InvalidAlgorithmParameterException("Invalid IV specified, incorrect length."));
                // The counter restarts here, so segments are counted from the first byte after the
                // IV.
                bytesProcessed = 0;
    	        System.arraycopy(iv, 0, register, 0, ivlen);
                // Produces the first keystream block, so processBytes can take bytes straight
                // away.
                encryptFeedback();
         }

        @Override
        public final AlgorithmParameterSpec getParameters()
        {
                // When no IV has been set, a new one is made on each call, and it is not stored in
                // iv.
                if (iv==null) return new IvSpec(generateIv());
                else return new IvSpec(iv);
        }

        @Override
        public void reset()
        {
                // Going back to the IV means the next data gets the same keystream as after init.
                bytesProcessed = 0;
                registerPos = 0;
                System.arraycopy(iv, 0, register, 0, iv.length);
                encryptFeedback();
        }

        @Override
        public final byte[] getIV() 
        {
                // Returns the array this mode holds, which reset copies from.
                return iv;
        }
}
