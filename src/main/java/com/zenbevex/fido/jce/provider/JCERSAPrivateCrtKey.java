/*
 * Holds an RSA CRT private key as Bouncy Castle's RSAPrivateKey structure plus an optional
 * attribute set, and re-encodes both as PKCS#8. Either constructor fills the structure, from
 * another key's components or from a parsed PrivateKeyInfo. getEncoded rebuilds the PrivateKeyInfo
 * on each call, and the getters read the structure back.
 */
package com.zenbevex.fido.jce.provider;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * An RSA CRT private key that carries the PKCS#8 attributes of its encoding (such as the
 * identity-check random).
 */
public class JCERSAPrivateCrtKey implements RSAPrivateCrtKey {
	private static final long serialVersionUID = 1L;
	private final RSAPrivateKey key;
	/**
	 * Not final: setAttributes can replace it after construction, which changes what getEncoded
	 * writes.
	 */
	private ASN1Set attributes;

	public JCERSAPrivateCrtKey(RSAPrivateCrtKey k) {
		this.key = new RSAPrivateKey(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(),
				k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient());
		// Attributes carry over only when the source is this same class, and the set is then
		// shared, not copied.
		if (k instanceof JCERSAPrivateCrtKey)
			this.attributes = ((JCERSAPrivateCrtKey) k).attributes;
	}

	public JCERSAPrivateCrtKey(PrivateKeyInfo info) throws IOException {
		this.key = RSAPrivateKey.getInstance(info.parsePrivateKey());
		this.attributes = info.getAttributes();
	}

	public ASN1Set getAttributes() {
		return attributes;
	}

	public void setAttributes(ASN1Set attributes) {
		this.attributes = attributes;
	}

	public String getAlgorithm() {
		return "RSA";
	}

	public String getFormat() {
		return "PKCS#8";
	}

	public byte[] getEncoded() {
		try {
			// The algorithm is always rsaEncryption with NULL parameters. An encoding failure
			// returns null instead of throwing.
			return new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
					key, attributes).getEncoded("DER");
		} catch (IOException e) {
			return null;
		}
	}

	public BigInteger getModulus() {
		return key.getModulus();
	}

	public BigInteger getPrivateExponent() {
		return key.getPrivateExponent();
	}

	public BigInteger getPublicExponent() {
		return key.getPublicExponent();
	}

	/**
	 * Bouncy Castle numbers the primes 1 and 2 where the JCA interface names them P and Q, and
	 * likewise for the exponents below.
	 */
	public BigInteger getPrimeP() {
		return key.getPrime1();
	}

	public BigInteger getPrimeQ() {
		return key.getPrime2();
	}

	public BigInteger getPrimeExponentP() {
		return key.getExponent1();
	}

	public BigInteger getPrimeExponentQ() {
		return key.getExponent2();
	}

	public BigInteger getCrtCoefficient() {
		return key.getCoefficient();
	}
}
