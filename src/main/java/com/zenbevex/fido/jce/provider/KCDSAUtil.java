/*
 * Turns JCA KCDSA keys into the library's KCDSA key parameter objects. Each method accepts only
 * the matching KCDSA key interface and checks that the generator satisfies g^q mod p = 1. It then
 * copies p, q, g, J and Z into a fresh KCDSAParameters and wraps the private value x or the public
 * value y with it.
 */
package com.zenbevex.fido.jce.provider;

import com.zenbevex.fido.crypto.params.KCDSAParameters;
import com.zenbevex.fido.crypto.params.KCDSAPrivateKeyParameters;
import com.zenbevex.fido.crypto.params.KCDSAPublicKeyParameters;
import com.zenbevex.fido.jce.interfaces.KCDSAPrivateKey;
import com.zenbevex.fido.jce.interfaces.KCDSAPublicKey;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

public class KCDSAUtil {
	
	/**
	 * Shared constant that both checks compare the modPow result against.
	 */
	private static BigInteger one = BigInteger.valueOf(1);
	
	public static org.bouncycastle.crypto.params.AsymmetricKeyParameter generatePrivateKeyParameter(PrivateKey paramPrivateKey)
    throws InvalidKeyException
	{
		if ((paramPrivateKey instanceof KCDSAPrivateKey))
		{
			KCDSAPrivateKey localDSAPrivateKey = (KCDSAPrivateKey)paramPrivateKey;
			BigInteger p = localDSAPrivateKey.getParams().getP();
			BigInteger q = localDSAPrivateKey.getParams().getQ();
			BigInteger g = localDSAPrivateKey.getParams().getG();
			
			// g passes only if its order divides q modulo p; with p=7 and q=3, g=2 gives 8 mod 7 =
			// 1 and passes, while g=3 gives 27 mod 7 = 6 and is rejected.
			if(!g.modPow(q, p).equals(one)) {
				throw new InvalidKeyException("생성원 G가 'G^Q mod P = 1'의 조건을 만족하지 않음");
			}
			
			KCDSAParameters dsaParams = new KCDSAParameters(p, q, g, localDSAPrivateKey.getParams().getJ());
			// Z is not a constructor argument, so it is copied separately; skipping this leaves
			// the new parameters without Z.
			dsaParams.setZ(localDSAPrivateKey.getParams().getZ());

			return new KCDSAPrivateKeyParameters(localDSAPrivateKey.getX(), dsaParams);
		}

		throw new InvalidKeyException("can't identify DSA private key.");
	}

	public static org.bouncycastle.crypto.params.AsymmetricKeyParameter generatePublicKeyParameter(PublicKey paramPublicKey)
	throws InvalidKeyException
	{
		if ((paramPublicKey instanceof KCDSAPublicKey))
		{
			KCDSAPublicKey localDSAPublicKey = (KCDSAPublicKey)paramPublicKey;
			BigInteger p = localDSAPublicKey.getParams().getP();
			BigInteger q = localDSAPublicKey.getParams().getQ();
			BigInteger g = localDSAPublicKey.getParams().getG();

			// Same generator check as for private keys.
			if(!g.modPow(q, p).equals(one)) {
				throw new InvalidKeyException("생성원 G가 'G^Q mod P = 1'의 조건을 만족하지 않음");
			}
			
			KCDSAParameters dsaParams = new KCDSAParameters(p, q, g, localDSAPublicKey.getParams().getJ());
			dsaParams.setZ(localDSAPublicKey.getParams().getZ());

			return new KCDSAPublicKeyParameters(localDSAPublicKey.getY(), dsaParams);
		}

		// Any key that is not a KCDSAPublicKey ends here, and the message names its class.
		throw new InvalidKeyException("can't identify KCDSA public key: " + paramPublicKey.getClass().getName());
	}
	
}
