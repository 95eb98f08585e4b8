package crypto;

/**
 * Key and IV are held by reference, and the getters return those same arrays.
 */
public class CipherParams {

	public byte[] key = null;
	public byte[] iv = null;
	public RandomSource random = new RandomSource();

	public CipherParams(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}

	public byte[] getKey() {
		return key;
	}

	public byte[] getIv() {
		return iv;
	}

}
