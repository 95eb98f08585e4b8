/*
 * Holds one user's signing and key-encryption (km) certificates and RSA private keys, plus a
 * shared random value used for identity checks, and converts the keys to and from
 * password-encrypted PKCS#8 form. Keys come in through the setters, as key objects or as plain or
 * encrypted PKCS#8 bytes, or from key-pair and self-signed certificate generation. Most setters
 * move a kisa_random key attribute into the identifyRandom field and strip the key's attributes.
 * On the way out, the signing key can have that random attached again and be encrypted with PBES2
 * (PBKDF2 plus SEED-CBC) or the SEED-with-SHA1 PBE scheme, then returned or written to files.
 * identifyCertSSN uses the same random and the signing certificate to check a registration number
 * against the certificate's virtual ID. The random must be set before identifyCertSSN or
 * getHashContent is called, and the signing certificate before identifyCertSSN.
 */
package com.zenbevex.fido.api;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import com.zenbevex.fido.asn1.kisa.KISAHashContent;
import com.zenbevex.fido.asn1.kisa.KISAIdentifyData;
import com.zenbevex.fido.asn1.kisa.KISAObjectIdentifiers;
import com.zenbevex.fido.asn1.kisa.KISAVId;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.KeyDerivationFunc;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.x509.X509V1CertificateGenerator;
import com.zenbevex.fido.jce.pkcs.PKCSEncryptedPrivateKey;
import com.zenbevex.fido.jce.provider.JCERSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import com.zenbevex.fido.jce.provider.zenbevexProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CertManager {

	/**
	 * OID of the SEED-with-SHA1 PBE scheme; it names the key factory, the cipher and the parameter
	 * algorithm in encryptPbeSeed.
	 */
	private final ASN1ObjectIdentifier seedCbcSha1Oid = KISAObjectIdentifiers.seedCBCWithSHA1;
	/**
	 * pbes2Oid names the PBES2 key factory and parameters in encryptPbes2; decryptPrivateKey
	 * compares the stored algorithm ID against it.
	 */
	ASN1ObjectIdentifier pbes2Oid = PKCSObjectIdentifiers.id_PBES2;
	/**
	 * SEED-CBC OID: the encryption scheme written inside the PBES2 parameters and the cipher used
	 * with them.
	 */
	ASN1ObjectIdentifier seedCbcOid = KISAObjectIdentifiers.seedCBC;
	/**
	 * The public keys are set only by generateKeyPair and the public-key setters; no other method
	 * reads them.
	 */
	private RSAPublicKey signPubKey = null;
	private RSAPublicKey kmPubKey = null;
	private X509Certificate signCert = null;
	private JCERSAPrivateCrtKey signPriKey = null;
	private X509Certificate kmCert = null;
	private JCERSAPrivateCrtKey kmPriKey = null;
	/**
	 * Random shared by both key slots. It is filled from a kisa_random key attribute or passed in
	 * directly, attached back onto the signing key by withIdentifyRandom, and required by
	 * identifyCertSSN and getHashContent.
	 */
	private byte[] identifyRandom = null;
	/**
	 * Salt length in bytes and iteration count, used by both encrypt methods; ivSize is 16 bytes,
	 * one SEED block, and only PBES2 uses it.
	 */
	private int saltSize = 8;
	private int iterationCount = 1024;
	private int ivSize = 16;

	/**
	 * Encrypts the DER encoding of prikey under the SEED-with-SHA1 password scheme; the returned
	 * object pairs the ciphertext with the AlgorithmParameters that hold salt and iteration count.
	 */
	private PKCSEncryptedPrivateKey encryptPbeSeed(JCERSAPrivateCrtKey prikey, char[] pass) throws Exception {
		AlgorithmParameters params;
		PKCSEncryptedPrivateKey encKey;
		byte[] enc;
		PBEParameterSpec pbeParams;
		SecretKey oldPassword;
		SecretKeyFactory fact;
		Cipher cipher;
		// PBEKeySpec keeps its own copy of pass; the finally block wipes that copy, while the
		// caller's array is left as it is.
		PBEKeySpec pbeSpec = new PBEKeySpec(pass);
		try {
			fact = SecretKeyFactory.getInstance(this.seedCbcSha1Oid.getId(), zenbevexProvider.PROVIDER);
			// A fresh random salt on each call means encrypting the same key twice gives different
			// ciphertexts.
			byte[] salt = new byte[this.saltSize];
			SecureRandom rand = new SecureRandom();
			rand.nextBytes(salt);

			pbeParams = new PBEParameterSpec(salt, this.iterationCount);
			cipher = Cipher.getInstance(this.seedCbcSha1Oid.getId(), zenbevexProvider.PROVIDER);

			oldPassword = fact.generateSecret(pbeSpec);

			// The 8-byte salt and 1024 iterations go into both the
			// cipher and the stored parameters, which is what lets decryptPrivateKey rederive the
			// key.
			cipher.init(Cipher.ENCRYPT_MODE, oldPassword, pbeParams);

			enc = cipher.doFinal(prikey.getEncoded());
			params = AlgorithmParameters.getInstance(this.seedCbcSha1Oid.getId(), zenbevexProvider.PROVIDER);

			params.init(pbeParams);

			encKey = new PKCSEncryptedPrivateKey(params, enc);
			return encKey;
		} finally {
			pbeSpec.clearPassword();
		}
	}

	/**
	 * Encrypts prikey with PBES2: PBKDF2 over the password with a random 8-byte salt and 1024
	 * iterations, then SEED-CBC with a random 16-byte IV.
	 */
	private PKCSEncryptedPrivateKey encryptPbes2(JCERSAPrivateCrtKey prikey, char[] pass) throws Exception {
		AlgorithmParameters algParams;
		PKCSEncryptedPrivateKey encKey;
		byte[] enc;
		SecretKey oldPassword;
		SecretKeyFactory fact;
		Cipher cipher;
		PBEKeySpec pbeSpec = new PBEKeySpec(pass);
		try {
			fact = SecretKeyFactory.getInstance(this.pbes2Oid.getId(), zenbevexProvider.PROVIDER);

			byte[] salt = new byte[this.saltSize];
			SecureRandom rand = new SecureRandom();
			rand.nextBytes(salt);
			PBKDF2Params pbkdf2Parameters = new PBKDF2Params(salt, this.iterationCount);

			byte[] iv = new byte[this.ivSize];
			rand.nextBytes(iv);
			EncryptionScheme cipherParameters = new EncryptionScheme(this.seedCbcOid, new DEROctetString(iv));
			// Salt, iterations and IV are packed into one DER PBES2Parameters structure; loading
			// its encoding into algParams lets both the cipher init and the stored key read them
			// from the same place.
			ASN1Encodable codedPbes2Parameters = new PBES2Parameters(new KeyDerivationFunc(PKCSObjectIdentifiers.id_PBKDF2, pbkdf2Parameters), cipherParameters);

			algParams = AlgorithmParameters.getInstance(this.pbes2Oid.getId(), zenbevexProvider.PROVIDER);
			algParams.init(codedPbes2Parameters.toASN1Primitive().getEncoded());

			oldPassword = fact.generateSecret(pbeSpec);

			// The cipher is SEED-CBC, keyed with the secret from the PBES2 factory and initialised
			// from algParams.
			cipher = Cipher.getInstance(this.seedCbcOid.getId(), zenbevexProvider.PROVIDER);
			cipher.init(Cipher.ENCRYPT_MODE, oldPassword, algParams);

			enc = cipher.doFinal(prikey.getEncoded());

			encKey = new PKCSEncryptedPrivateKey(algParams, enc);
			return encKey;
		} finally {
			pbeSpec.clearPassword();
		}
	}

	/**
	 * The String overloads convert through stringToChars and delegate, so a null string reaches
	 * the char[] overload as a null array.
	 */
	public PKCSEncryptedPrivateKey getEncKmPri(String pass, boolean usePbes2) throws CertManagerException {
		return getEncKmPri(stringToChars(pass), usePbes2);
	}

	public PKCSEncryptedPrivateKey getEncSignPriOrg(String pass) throws CertManagerException {
		return getEncSignPriOrg(stringToChars(pass));
	}

	public PKCSEncryptedPrivateKey getEncSignPriWithR(String pass) throws CertManagerException {
		return getEncSignPriWithR(stringToChars(pass));
	}

	public void identifyCertSSN(String ressno) throws CertManagerException {
		identifyCertSSN(stringToChars(ressno));
	}

	public void savePriKey(String filePath, String pass) throws CertManagerException {
		savePriKey(filePath, stringToChars(pass));
	}

	public void setKmCert(X509Certificate cert) throws CertManagerException {
		if (cert == null)
			throw new CertManagerException("키암호화용 인증서 객체 파라미터가 null임");
		this.kmCert = cert;
	}

	public void setKmPri(PrivateKey prikey) throws CertManagerException {
		if (prikey == null)
			throw new CertManagerException("키암호화용 개인키 객체 파라미터가 null임");
		// Only RSA CRT keys are accepted, because the key is rewrapped as a JCERSAPrivateCrtKey.
		if (!(prikey instanceof RSAPrivateCrtKey)) {
			throw new CertManagerException("개인키가 RSA 알고리즘이 아님");
		}

		// If this km key carries a kisa_random attribute, extractIdentifyRandom also sets the
		// shared identifyRandom and replaces any value taken from the signing key.
		this.kmPriKey = extractIdentifyRandom(new JCERSAPrivateCrtKey((RSAPrivateCrtKey) prikey));
	}

	public void setSignCert(X509Certificate cert) throws CertManagerException {
		if (cert == null)
			throw new CertManagerException("서명용 인증서 객체 파라미터가 null임");
		this.signCert = cert;
	}

	public void setSignPri(PrivateKey prikey) throws CertManagerException {
		if (prikey == null) {
			throw new CertManagerException("서명용 개인키 객체 파라미터가 null임");
		}
		if (!(prikey instanceof RSAPrivateCrtKey)) {
			throw new CertManagerException("개인키가 RSA 알고리즘이 아님");
		}
		// Cleared first so that a key without a kisa_random attribute does not keep the random of
		// a previously set signing key.
		this.identifyRandom = null;
		this.signPriKey = extractIdentifyRandom(new JCERSAPrivateCrtKey((RSAPrivateCrtKey) prikey));
	}

	/**
	 * Returns a new JCERSAPrivateCrtKey built from priKey with identifyRandom as its only
	 * attribute; the attributes are set on the new object, not on priKey.
	 */
	private JCERSAPrivateCrtKey withIdentifyRandom(JCERSAPrivateCrtKey priKey) {
		JCERSAPrivateCrtKey tmpPriKey = new JCERSAPrivateCrtKey(priKey);

		DERSet sets = null;
		// With no random set, the new key gets null attributes and so carries no kisa_random at
		// all.
		if (this.identifyRandom != null) {
			// Layout: a SET holding one Attribute of type kisa_random whose single value is the
			// random as a BIT STRING; extractIdentifyRandom reads it back from this same place.
			DERSet ranAttr = new DERSet(new DERBitString(this.identifyRandom));
			Attribute randAttribute = new Attribute(KISAObjectIdentifiers.kisa_random, ranAttr);
			sets = new DERSet(randAttribute);
		}
		tmpPriKey.setAttributes(sets);

		return tmpPriKey;
	}

	/**
	 * Copies the random from the key's attributes into identifyRandom, then strips all attributes.
	 * With several kisa_random attributes the last one wins; with none, identifyRandom keeps its
	 * previous value, which is why the setSignPri methods reset it first.
	 */
	private JCERSAPrivateCrtKey extractIdentifyRandom(JCERSAPrivateCrtKey priKey) {
		try {
			ASN1Set attrSet = priKey.getAttributes();
			if (attrSet != null) {
				Iterator<?> attrIter = attrSet.iterator();
				while (attrIter.hasNext()) {
					Object attrObj = attrIter.next();
					Attribute attr = Attribute.getInstance(attrObj);
					if (attr.getAttrType().equals(KISAObjectIdentifiers.kisa_random)) {
						this.identifyRandom = DERBitString.getInstance(attr.getAttrValues().getObjectAt(0)).getBytes();
					}
				}
			}
		} catch (Exception localException) {
		}
		// This runs after the try, so the attributes are removed even when reading them fails.
		priKey.setAttributes(null);

		return priKey;
	}

	/**
	 * usePbes2 picks PBES2, otherwise the SEED-with-SHA1 scheme. Any failure, including a km key
	 * that was never set, comes back as a CertManagerException.
	 */
	public PKCSEncryptedPrivateKey getEncKmPri(char[] pass, boolean usePbes2) throws CertManagerException {
		try {
			if (usePbes2)
				return encryptPbes2(this.kmPriKey, pass);
			return encryptPbeSeed(this.kmPriKey, pass);
		} catch (Exception e) {
			throw new CertManagerException("암호화된 키암호화용 개인키 생성 실패 : " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * Signing key without the random, under the SEED-with-SHA1 scheme.
	 */
	public PKCSEncryptedPrivateKey getEncSignPriOrg(char[] pass) throws CertManagerException {
		try {
			return encryptPbeSeed(this.signPriKey, pass);
		} catch (Exception e) {
			throw new CertManagerException("암호화된 서명용 개인키 생성 실패(not include R) : " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * Signing key with the random attached as kisa_random, always under PBES2; signPriKey itself
	 * is not changed.
	 */
	public PKCSEncryptedPrivateKey getEncSignPriWithR(char[] pass) throws CertManagerException {
		try {
			return encryptPbes2(withIdentifyRandom(this.signPriKey), pass);
		} catch (Exception e) {
			throw new CertManagerException("암호화된 서명용 개인키 생성 실패(include R) : " + e.getMessage(), e.getCause());
		}
	}

	public void identifyCertSSN(char[] ressno) throws CertManagerException {
		if (ressno == null)
			throw new CertManagerException("주민(사업자)등록번호 파라미터가 null임");
		// Both lengths are capped at 127 because encodeIdentityData writes each one as a single
		// length byte.
		if (ressno.length > 127)
			throw new CertManagerException("주민(사업자)등록번호의 길이가 127보다 큼");
		if (this.identifyRandom == null)
			throw new CertManagerException("개인키에 본인확인을 위한 랜덤값이 설정되어 있지 않음");
		if (this.identifyRandom.length > 127)
			throw new CertManagerException("본인확인을 위한 랜덤값의 길이가 127보다 큼");
		if (this.signCert == null) {
			throw new CertManagerException("서명용 인증서 설정이 되어 있지 않음");
		}

		MessageDigest certHash = null;

		byte[] certVid = null;

		byte[] certDigVid = null;
		try {
			// The first general name of the subject alternative name is read as a SEQUENCE of an
			// OID and an explicitly tagged value; the OID must be kisa_identifyData.
			GeneralNames genNames = GeneralNames.getInstance(zenbevexManager.getX509ExtObject(this.signCert,
					X509Extensions.SubjectAlternativeName.getId()));
			ASN1Sequence derSequence = (ASN1Sequence) genNames.getNames()[0].getName();
			if (!((ASN1ObjectIdentifier) derSequence.getObjectAt(0))
					.equals(KISAObjectIdentifiers.kisa_identifyData))
				throw new CertManagerException(
						"인증서에 본인확인 식별정보의 kisa-identifyData OID 오류 : "
								+ ((ASN1ObjectIdentifier) derSequence.getObjectAt(0)).getId());
			DERTaggedObject tagObj = (DERTaggedObject) derSequence.getObjectAt(1);
			KISAIdentifyData idData = KISAIdentifyData.getInstance(tagObj.getExplicitBaseObject());

			// Scans userInfo for a kisa_vid entry, which gives both the expected virtual ID and
			// the digest algorithm; a later entry overwrites an earlier one.
			Iterator<?> attrIter = idData.getUserInfo().iterator();
			while (attrIter.hasNext()) {
				Object attr = attrIter.next();
				AttributeTypeAndValue attrTV = AttributeTypeAndValue.getInstance(attr);
				if (attrTV.getType().equals(KISAObjectIdentifiers.kisa_vid)) {
					KISAVId vidObj = KISAVId
							.getInstance(attrTV.getValue());
					certVid = vidObj.getVitualID();
					certHash = MessageDigest.getInstance(vidObj.getHashAlgorithm().getAlgorithm().getId(),
							zenbevexProvider.PROVIDER);
				}
			}
		} catch (CertManagerException e) {
			throw e;
		} catch (Exception e) {
			throw new CertManagerException("인증서에 본인확인 식별정보의 KISA-VID 분석 실패 : " + e.getMessage(),
					e.getCause());
		}
		if ((certVid == null) || (certHash == null)) {
			throw new CertManagerException("인증서에 본인확인 식별정보가 없음");
		}
		// The DER of (registration number, random) is digested, that digest is digested again, and
		// the result is compared with certVid. Example: 13 chars and a 20-byte random give a
		// 40-byte input; with SHA-256, both rounds give 32 bytes that must match certVid byte for
		// byte.
		byte[] data = encodeIdentityData(ressno);
		certHash.update(data);

		byte[] mVidPart1Hash = certHash.digest();

		certHash.reset();
		certHash.update(mVidPart1Hash);
		certDigVid = certHash.digest();
		// Overwrites the buffer that held the registration number with byte 48 once digesting is
		// done; the caller's ressno array is not touched.
		Arrays.fill(data, (byte) 48);

		// A mismatch is reported with code 402, distinct from the 401 used for wrong key
		// passwords.
		if (!Arrays.equals(certVid, certDigVid)) {
			throw new CertManagerException("인증서 본인확인 실패 : 입력한 주민(사업자)등록번호와 인증서 VID가 틀림", 402);
		}
	}

	public void savePriKey(String filePath, char[] pass) throws CertManagerException {
		if (filePath == null)
			throw new CertManagerException("개인키 저장 위치 파라미터가 null임");
		if (pass == null)
			throw new CertManagerException("개인키 비밀번호 파라미터가 null임");
		PKCSEncryptedPrivateKey encKey;
		String savePath;
		if (this.signPriKey != null) {
			try {
				// The signing key is always saved with the random attached and under PBES2, unlike
				// getEncSignPriOrg.
				encKey = encryptPbes2(withIdentifyRandom(this.signPriKey), pass);
			} catch (Exception e) {
				throw new CertManagerException("서명용 암호화된 개인키 생성 실패 : " + e.getMessage(), e.getCause());
			}
			// The path is plain concatenation with no separator added, so filePath needs its own
			// trailing separator to point into a directory.
			savePath = filePath + zenbevexGEnv.SignPriKeyName + "." + zenbevexGEnv.PriKeyExtName;
			try {
				zenbevexManager.saveFile(savePath, encKey.getEncoded());
			} catch (Exception e) {
				throw new CertManagerException("서명용 개인키 저장 실패 : " + e.getMessage(), e.getCause());
			}
		}
		// Each slot is written only if its key is set; with neither key set the method writes
		// nothing and returns normally.
		if (this.kmPriKey != null) {
			try {
				encKey = encryptPbes2(this.kmPriKey, pass);
			} catch (Exception e) {
				throw new CertManagerException("키암호화용 암호화된 개인키 생성 실패 : " + e.getMessage(), e.getCause());
			}
			savePath = filePath + zenbevexGEnv.KmPriKeyName + "." + zenbevexGEnv.PriKeyExtName;
			try {
				zenbevexManager.saveFile(savePath, encKey.getEncoded());
			} catch (Exception e) {
				throw new CertManagerException("키암호화용 개인키 저장 실패 : " + e.getMessage(), e.getCause());
			}
		}
	}

	/**
	 * Parsing is delegated to zenbevexManager.generateCert, and its zenbevexException becomes a
	 * CertManagerException.
	 */
	public void setKmCert(byte[] certBytes) throws CertManagerException {
		if (certBytes == null)
			throw new CertManagerException("키암호화용 인증서 바이트 배열 파라미터가 null임");
		try {
			this.kmCert = zenbevexManager.generateCert(certBytes);
		} catch (zenbevexException e) {
			throw new CertManagerException("키암호화용 인증서 설정 실패 : " + e.getMessage(),
					e.getCause());
		}
	}

	public void setKmPri(byte[] priKeyBytes, String pass) throws CertManagerException {
		setKmPri(priKeyBytes, stringToChars(pass));
	}

	public void setSignCert(byte[] certBytes) throws CertManagerException {
		if (certBytes == null)
			throw new CertManagerException("서명용 인증서 바이트 배열 파라미터가 null임");
		try {
			this.signCert = zenbevexManager.generateCert(certBytes);
		} catch (zenbevexException e) {
			throw new CertManagerException("서명용 인증서 설정 실패 : " + e.getMessage(),
					e.getCause());
		}
	}

	/**
	 * Any kisa_random already on the key is stripped, and rand is assigned after extraction, so
	 * rand is always the value that stays.
	 */
	public void setSignPri(PrivateKey prikey, byte[] rand) throws CertManagerException {
		if (prikey == null) {
			throw new CertManagerException("서명용 개인키 객체 파라미터가 null임");
		}
		if (rand == null) {
			throw new CertManagerException("랜덤값 파라미터가 null임");
		}
		if (!(prikey instanceof RSAPrivateCrtKey)) {
			throw new CertManagerException("개인키가 RSA 알고리즘이 아님");
		}
		JCERSAPrivateCrtKey tmpPriKey;
		try {
			this.identifyRandom = null;
			tmpPriKey = new JCERSAPrivateCrtKey((RSAPrivateCrtKey) prikey);
			this.signPriKey = extractIdentifyRandom(tmpPriKey);
			this.identifyRandom = rand;
		} catch (Exception e) {
			throw new CertManagerException("서명용 개인키 설정 실패 : " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * Parses an encrypted PKCS#8 blob, picks the key factory and cipher from its algorithm
	 * identifier, decrypts with pass and returns the key as a JCERSAPrivateCrtKey. The method is
	 * synchronized on the instance, so decrypts on one CertManager run one at a time.
	 */
	private synchronized JCERSAPrivateCrtKey decryptPrivateKey(byte[] encodeKey, char[] pass)
			throws Exception {
		PKCS8EncodedKeySpec encPrivKeySpec = null;
		JCERSAPrivateCrtKey privateKey = null;
		PKCSEncryptedPrivateKey encKey = new PKCSEncryptedPrivateKey(encodeKey);
		PBEKeySpec pbeSpec = null;
		SecretKeyFactory keyFactory;
		Cipher pbeCipher;
		String algName = encKey.getAlgName();
		String alg = null;
		// For PBES2 the outer identifier names only the scheme, and the cipher comes from the
		// inner encryption-scheme OID; for other schemes the outer OID serves both roles.
		if (algName.equals(PKCSObjectIdentifiers.id_PBES2.getId())) {
			PBES2Parameters params = PBES2Parameters.getInstance(ASN1Primitive.fromByteArray(encKey
					.getAlgParameters().getEncoded()));

			EncryptionScheme encSchemeSequ = params.getEncryptionScheme();
			alg = encSchemeSequ.getAlgorithm().getId();
		} else {
			alg = algName;
		}

		pbeSpec = new PBEKeySpec(pass);
		try {
			// 1.2.840.113549.3.7 is DES-EDE3-CBC
			if (alg.equals("1.2.840.113549.3.7")) {
				keyFactory = SecretKeyFactory
						.getInstance("PBE/PKCS5S2_192", zenbevexProvider.PROVIDER);
				pbeCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", zenbevexProvider.PROVIDER);
			} else {
				// The key factory uses the outer name and the cipher uses alg; for PBES2 with
				// SEED-CBC this pairs the PBES2 factory with a SEED-CBC cipher, matching
				// encryptPbes2.
				keyFactory = SecretKeyFactory.getInstance(algName, zenbevexProvider.PROVIDER);
				pbeCipher = Cipher.getInstance(alg, zenbevexProvider.PROVIDER);
			}
			SecretKey pbeKey = keyFactory.generateSecret(pbeSpec);

			// Salt, iteration count and IV all come from the stored
			// parameters.
			pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, encKey.getAlgParameters());

			// getKeySpec decrypts into a PKCS8 spec; callers report an InvalidKeySpecException
			// from this chain as a wrong password with code 401.
			encPrivKeySpec = encKey.getKeySpec(pbeCipher);

			KeyFactory kf = KeyFactory.getInstance("RSA", zenbevexProvider.PROVIDER);

			PrivateKey key = kf.generatePrivate(encPrivKeySpec);
			// The key is rebuilt from the decrypted PrivateKeyInfo, the PKCS#8 structure that can
			// carry attributes such as kisa_random, which callers then pass to
			// extractIdentifyRandom.
			privateKey = new JCERSAPrivateCrtKey(PrivateKeyInfo.getInstance(encPrivKeySpec.getEncoded()));
		} finally {
			pbeSpec.clearPassword();
		}

		return privateKey;
	}

	public void setKmPri(byte[] priKeyBytes, char[] pass) throws CertManagerException {
		if (priKeyBytes == null)
			throw new CertManagerException("키암호화용 개인키 바이트 배열 파라미터가 null임");
		if (pass == null)
			throw new CertManagerException("키암호화용 개인키 비밀번호 파라미터가 null임");
		try {
			this.kmPriKey = extractIdentifyRandom(decryptPrivateKey(priKeyBytes, pass));
		} catch (Exception e) {
			// InvalidKeySpecException is taken to mean a wrong password and gets code 401; other
			// failures are wrapped with their cause.
			if ((e instanceof InvalidKeySpecException))
				throw new CertManagerException("키암호화용 개인키 비밀번호 오류 : " + e.getMessage(), 401);
			throw new CertManagerException("키암호화용 개인키 설정 실패 : " + e.getMessage(), e.getCause());
		}
	}

	public void setSignPri(byte[] priKeyByte, String pass) throws CertManagerException {
		setSignPri(priKeyByte, pass, null);
	}

	// DER SEQUENCE { PrintableString ressno, BIT STRING identifyRandom }
	private byte[] encodeIdentityData(char[] ressno) {
		// Size is the two payloads plus 7 header bytes: 2 for the SEQUENCE, 2 for the
		// PrintableString and 3 for the BIT STRING (tag, length, unused-bits byte). Example: 13
		// chars and a 20-byte random give 40 bytes, data[1] = 38, and a BIT STRING length byte of
		// 21.
		byte[] data = new byte[ressno.length + this.identifyRandom.length + 7];

		data[0] = 48;
		data[1] = (byte) (2 + ressno.length + 3 + this.identifyRandom.length);

		data[2] = 19;
		data[3] = (byte) ressno.length;
		int offset = 4;
		for (int k = 0; k < ressno.length; offset++) {
			// Each char is cast to its low 8 bits.
			data[offset] = (byte) ressno[k];
			k++;
		}
		data[offset] = 3;
		data[(offset + 1)] = (byte) (this.identifyRandom.length + 1);
		// The unused-bits count is 0 because the random fills whole bytes.
		data[(offset + 2)] = 0;

		offset += 3;
		for (int k = 0; k < this.identifyRandom.length; offset++) {
			data[offset] = this.identifyRandom[k];
			k++;
		}
		return data;
	}

	public void setSignPri(byte[] priKeyByte, String pass, byte[] rand) throws CertManagerException {
		setSignPri(priKeyByte, stringToChars(pass), rand);
	}

	/**
	 * Null stays null, so each char[] overload applies its own null handling.
	 */
	private static char[] stringToChars(String in) {
		if (in != null) {
			char[] out = in.toCharArray();
			return out;
		}
		return null;
	}

	/**
	 * Takes an unencrypted PKCS#8 RSA key. Its attributes are not scanned; rand becomes
	 * identifyRandom. A key that is not an RSA CRT key fails the cast and is reported as a setup
	 * failure.
	 */
	public void setSignPri(byte[] priKeyByte, byte[] rand) throws CertManagerException {
		if (priKeyByte == null) {
			throw new CertManagerException("서명용 개인키 객체 파라미터가 null임");
		}
		if (rand == null) {
			throw new CertManagerException("랜덤값 파라미터가 null임");
		}
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(priKeyByte);
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", zenbevexProvider.PROVIDER);
			this.signPriKey = new JCERSAPrivateCrtKey((RSAPrivateCrtKey) keyFactory.generatePrivate(keySpec));
			this.identifyRandom = rand;
		} catch (Exception e) {
			throw new CertManagerException("서명용 개인키 설정 실패 : " + e.getMessage(), e.getCause());
		}
	}

	public void setSignPri(byte[] priKeyByte, char[] pass) throws CertManagerException {
		setSignPri(priKeyByte, pass, null);
	}

	public void setSignPri(byte[] priKeyByte, char[] pass, byte[] rand) throws CertManagerException {
		if (priKeyByte == null) {
			throw new CertManagerException("서명용 개인키 바이트 배열 파라미터가 null임");
		}
		if (pass == null) {
			throw new CertManagerException("서명용 개인키 비밀번호 파라미터가 null임");
		}
		try {
			this.identifyRandom = null;
			JCERSAPrivateCrtKey tmpPriKey = decryptPrivateKey(priKeyByte, pass);
			// With rand null, the random comes from the decrypted key's kisa_random attribute and
			// stays null if there is none; otherwise the key is stored without going through
			// extractIdentifyRandom, and rand is used.
			if (rand == null) {
				this.signPriKey = extractIdentifyRandom(tmpPriKey);
			} else {
				this.signPriKey = tmpPriKey;
				this.identifyRandom = rand;
			}
		} catch (Exception e) {
			if ((e instanceof InvalidKeySpecException))
				throw new CertManagerException("서명용 개인키 비밀번호 오류 : " + e.getMessage(), 401);
			throw new CertManagerException("서명용 개인키 설정 실패 : " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * Clears certificates, private keys and the random; the public keys are left set.
	 */
	public void clearAll() {
		this.signCert = null;
		this.signPriKey = null;
		this.kmCert = null;
		this.kmPriKey = null;
		this.identifyRandom = null;
	}

	public void clearKmCert() {
		this.kmCert = null;
	}

	public void clearKmPriKey() {
		this.kmPriKey = null;
	}

	public void clearSignCert() {
		this.signCert = null;
	}

	/**
	 * The random goes with the signing key, so clearing that key clears it too; clearKmPriKey
	 * leaves it set even if it came from the km key.
	 */
	public void clearSignPriKey() {
		this.signPriKey = null;
		this.identifyRandom = null;
	}

	/**
	 * Makes an RSA key of keyLen bits with public exponent 65537. Type 1 replaces the signing pair
	 * and any other value replaces the km pair; certificates and identifyRandom stay as they were.
	 */
	public void generateKeyPair(int keyLen, int type) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", zenbevexProvider.PROVIDER);
		RSAKeyGenParameterSpec kpgParams = new RSAKeyGenParameterSpec(keyLen, BigInteger.valueOf(65537L));

		kpg.initialize(kpgParams, new SecureRandom());
		KeyPair kp = kpg.generateKeyPair();

		if (type == 1) {
			this.signPriKey = null;
			this.signPubKey = null;
			this.signPriKey = new JCERSAPrivateCrtKey((RSAPrivateCrtKey) kp.getPrivate());
			this.signPubKey = ((RSAPublicKey) kp.getPublic());
		} else {
			this.kmPriKey = null;
			this.kmPubKey = null;
			this.kmPriKey = new JCERSAPrivateCrtKey((RSAPrivateCrtKey) kp.getPrivate());
			this.kmPubKey = ((RSAPublicKey) kp.getPublic());
		}
	}

	/**
	 * Makes a 2048-bit RSA key and a self-signed v1 certificate with issuer and subject both
	 * cn=zenbevex. It installs them as signing (type 1) or key-encryption (type 2) material; for
	 * any other type the result is discarded.
	 */
	public void generateSsCert(int type) throws CertManagerException {
		KeyPair kp;
		KeyPairGenerator kpg;
		try {
			kpg = KeyPairGenerator.getInstance("RSA", zenbevexProvider.PROVIDER);
		} catch (Exception e) {
			throw new CertManagerException("자가서명 인증서 키쌍 생성 실패 : " + e.getMessage());
		}
		// Fixed at 2048 bits whatever the type.
		kpg.initialize(2048);
		kp = kpg.generateKeyPair();
		X509V1CertificateGenerator certGen = new X509V1CertificateGenerator();
		// The serial is a random 32-bit int.
		certGen.setSerialNumber(BigInteger.valueOf(new SecureRandom().nextInt()));
		certGen.setIssuerDN(new X509Principal("cn=zenbevex"));
		certGen.setNotBefore(new Date(System.currentTimeMillis()));
		// 630720000000 ms is 7300 days, about 20 years of validity.
		certGen.setNotAfter(new Date(System.currentTimeMillis() + 630720000000L));
		certGen.setSubjectDN(new X509Principal("cn=zenbevex"));
		certGen.setPublicKey(kp.getPublic());
		certGen.setSignatureAlgorithm("SHA256WithRSAEncryption");
		try {
			X509Certificate cert = certGen.generateX509Certificate(kp.getPrivate());
			// Installing through setSignCert/setSignPri or setKmCert/setKmPri runs the same null,
			// RSA and attribute handling as for outside keys; setSignPri also resets
			// identifyRandom first.
			if (type == 1) {
				setSignCert(cert);
				setSignPri(kp.getPrivate());
			} else if (type == 2) {
				setKmCert(cert);
				setKmPri(kp.getPrivate());
			}
		} catch (Exception e) {
			throw new CertManagerException("자가서명 인증서 생성 실패 : " + e.getMessage());
		}
	}

	/**
	 * Needs identifyRandom; pairs identifyData with it in a KISAHashContent.
	 */
	public ASN1Encodable getHashContent(String identifyData) throws CertManagerException {
		if (identifyData == null)
			throw new CertManagerException("식별정보 파라미터가 null임");
		if (this.identifyRandom == null) {
			throw new CertManagerException("개인키에 본인확인을 위한 랜덤값이 설정되어 있지 않음");
		}
		try {
			return new KISAHashContent(
					identifyData,
					this.identifyRandom);
		} catch (Exception e) {
			throw new CertManagerException("kisa hash content 생성 실패 : " + e.getMessage(), e.getCause());
		}
	}

	public AttributeTable getHashContentyessign(String identifyData) throws CertManagerException {
		ASN1Encodable hashcontent = getHashContent(identifyData);

		AttributeTable attrTbl = null;
		try {
			// The DER hash content becomes an OCTET STRING, the sole value of a single
			// zenbevex_hashcontent attribute.
			DEROctetString dero = new DEROctetString(hashcontent);
			// The single attribute is the only entry of the returned table.
			Attribute attr = new Attribute(KISAObjectIdentifiers.zenbevex_hashcontent, new DERSet(dero));

			attrTbl = new AttributeTable(new DERSet(attr));
		} catch (Exception e) {
			throw new CertManagerException("zenbevex hash content 생성 실패 : " + e.getMessage(), e.getCause());
		}

		return attrTbl;
	}

	/**
	 * Wraps already-encrypted hash content bytes, unparsed, as the only value of one
	 * zenbevex_enc_hashcontent attribute.
	 */
	public AttributeTable getHashContentyessignEnc(byte[] encHashContent) throws CertManagerException {
		if (encHashContent == null) {
			throw new CertManagerException("암호화된 hash content 파라미터가 null임");
		}
		AttributeTable attrTbl = null;
		try {
			DEROctetString dero = new DEROctetString(encHashContent);
			Attribute attr = new Attribute(KISAObjectIdentifiers.zenbevex_enc_hashcontent,
					new DERSet(dero));

			attrTbl = new AttributeTable(new DERSet(attr));
		} catch (Exception e) {
			throw new CertManagerException("zenbevex enc hash content 생성 실패 : " + e.getMessage(), e.getCause());
		}
		return attrTbl;
	}

	/**
	 * Returns the field's own array, so changes the caller makes to it affect later identity
	 * checks and encryption.
	 */
	public byte[] getIdentifyRandom() {
		return this.identifyRandom;
	}

	public X509Certificate getKmCert() {
		return this.kmCert;
	}

	public PrivateKey getKmPri() {
		return this.kmPriKey;
	}

	public RSAPublicKey getKmPubKey() {
		return this.kmPubKey;
	}

	/**
	 * Type 1 reads the signing certificate, type 2 the km certificate, and any other type returns
	 * null. Any exception while reading the extension also leaves the result null.
	 */
	public byte[] getSKIfromCert(int type) {
		byte[] skiEnc = null;
		X509Certificate cert = null;
		if (type == 1)
			cert = this.signCert;
		else if (type == 2) {
			cert = this.kmCert;
		}
		if (cert == null)
			return null;
		try {
			SubjectKeyIdentifier skiObj = SubjectKeyIdentifier.getInstance(zenbevexManager.getX509ExtObject(cert,
					X509Extensions.SubjectKeyIdentifier.getId()));
			skiEnc = skiObj.getKeyIdentifier();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return skiEnc;
	}

	public X509Certificate getSignCert() {
		return this.signCert;
	}

	public PrivateKey getSignPriOrg() {
		return this.signPriKey;
	}

	/**
	 * Builds a new key with the random attached on each call; signPriKey is unchanged, and with no
	 * random set the result has null attributes.
	 */
	public PrivateKey getSignPriWithR() {
		return withIdentifyRandom(this.signPriKey);
	}

	public RSAPublicKey getSignPubKey() {
		return this.signPubKey;
	}

	/**
	 * Writes the DER encoding of each certificate that is set, named by the same path
	 * concatenation as savePriKey.
	 */
	public void saveCert(String filePath) throws CertManagerException {
		if (filePath == null)
			throw new CertManagerException("인증서 저장 위치 파라미터가 null임");
		if (this.signCert != null) {
			String savePath = filePath + zenbevexGEnv.SignCertName + "." + zenbevexGEnv.CertExtName;
			try {
				zenbevexManager.saveFile(savePath, this.signCert.getEncoded());
			} catch (Exception e) {
				throw new CertManagerException("서명용 인증서를 저장 실패 : " + e.getMessage(), e.getCause());
			}

		}

		if (this.kmCert != null) {
			String savePath = filePath + zenbevexGEnv.KmCertName + "." + zenbevexGEnv.CertExtName;
			try {
				zenbevexManager.saveFile(savePath, this.kmCert.getEncoded());
			} catch (Exception e) {
				throw new CertManagerException("키암호화용 인증서를 저장 실패 : " + e.getMessage(), e.getCause());
			}
		}
	}

	/**
	 * Stores the array as given, with no length check; identifyCertSSN later rejects values over
	 * 127 bytes.
	 */
	public void setIdentifyRandom(byte[] identifyRandom) {
		this.identifyRandom = identifyRandom;
	}

	public void setKmPubKey(RSAPublicKey kmPubKey) {
		this.kmPubKey = kmPubKey;
	}

	public void setSignPubKey(RSAPublicKey signPubKey) {
		this.signPubKey = signPubKey;
	}
}
