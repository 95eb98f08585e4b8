package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.ZenveTiaSecurityException;

/**
 * Passes data through unpadded, with pad length 0 and nothing stripped, and for modes needing
 * whole blocks rejects input that would leave a partial block.
 */
final class PaddingNone extends Padding
{

        private final boolean requiresMultiple;

        @Override
        public final int getPadLength(int len)
        {
                return 0;
        }

        @Override
        public final int getUnpaddedLength(byte[] data, int len)
        {
                return len;
        }

        public PaddingNone(Mode mode)
        {
                super(mode);
                requiresMultiple = mode.requiresBlockMultiple();
        }

        @Override
        public final byte[] pad(byte[] data, int len)
                        throws ZenveTiaSecurityException
        {
                if (data == null)
                        data = new byte[0];
                // With a 16-byte block and nothing buffered, 32 bytes pass; 20 bytes, or any
                // buffered remainder, throw under ECB but are accepted by OFB.
                if ((getBufferedLength()!=0 || len % getBlockSize() != 0) && requiresMultiple)
                        throw (new ZenveTiaSecurityException(
                                        "Input buffer not a multiple of BlockSize"));

                byte[] newData = new byte[len];

                System.arraycopy(data, 0, newData, 0, len);
                return newData;
        }
}
