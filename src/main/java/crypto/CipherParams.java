package crypto;

import lombok.Getter;

/**
 * Key and IV are held by reference, and the generated getters return those same arrays.
 */
public class CipherParams {

	@Getter
	public byte[] key = null;
	@Getter
	public byte[] iv = null;
	public RandomSource random = new RandomSource();

	public CipherParams(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}

}
