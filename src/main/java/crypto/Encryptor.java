/*
 * Front end for block encryption: the constructor picks a cipher implementation for the algorithm
 * name and caches its block size, update passes mode and key parameters to it, and encrypt hands
 * whole arrays or ranges to it.
 */
package crypto;

import crypto.signature.BlockCipherModule;
import crypto.signature.ProviderBlockCipher;
import errors.SigningException;

public class Encryptor {

	public static logging.Logger LOG = logging.LoggerFactory.getInstance().getLogger(Encryptor.class);
	public BlockCipher cipher = null;
	public int blockSize = 0;
	public int inputLength = -1;
	public String algorithm = null;

	public Encryptor(String name) {
		this.algorithm = name;
		this.initCipher();
	}

	public byte[] encrypt(byte[] aBytes)
			throws SigningException {
		return this.encryptRange(aBytes, 0, aBytes.length);
	}

	public byte[] encryptRange(byte[] aBytes, int off, int len)
			throws SigningException {
		return this.cipher.encrypt(aBytes, off, len);
	}

	public void update(int modifier, CipherParams ciphparam)
			throws SigningException {
		// inputLength records the key's byte length before delegation, so it is updated even if
		// cipher.update then throws; a null key fails here with NullPointerException.
		this.inputLength = ciphparam.getKey().length;
		this.cipher.update(modifier, ciphparam);
	}

	public final void initCipher() {
		// Fall back to the built-in module when the provider-backed cipher cannot be created.
		try {
			this.cipher = new ProviderBlockCipher(this.algorithm);
		} catch (Exception ex) {
			this.cipher = new BlockCipherModule(this.algorithm);
		}
		// Read after the try so blockSize matches whichever implementation was actually chosen.
		this.blockSize = this.cipher.getBlockSize();
	}

	public static interface BlockCipher {
		public abstract byte[] encrypt(byte data[], int offset, int length) throws SigningException;

		public abstract int getBlockSize();

		public abstract void update(int mode, CipherParams ciphparam) throws SigningException;
	}

}
