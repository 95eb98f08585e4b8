package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.ZenveTiaSecurityException;

/** A padding scheme over a Mode. */
abstract class Padding {

    protected final Mode mode;

    protected Padding(Mode mode) {
        this.mode = mode;
    }

    public abstract byte[] pad(byte[] data, int len) throws ZenveTiaSecurityException;

    public abstract int getPadLength(int len);

    /** Returns the length without padding, or -1 when the padding is malformed. */
    public abstract int getUnpaddedLength(byte[] data, int len);

    public int getBlockSize() {
        return mode.blockSize;
    }

    /** Input the mode holds back short of a block. */
    public int getBufferedLength() {
        return mode.bufferPos + mode.bufferCount;
    }
}
