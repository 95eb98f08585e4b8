package com.ellazo.security.provider;

import mac.HMac;

import codec.strings.Asn1Base;
import asn1.Asn1OctetString;
import asn1.Asn1Sequence;
import asn1.Asn1Vector;
import asn1.DerInteger;
import asn1.DerOctetString;
import asn1.DerSequence;
import asn1.EncodableVectorImpl;
import asn1.DerSet;
import codec.strings.ObjectIdentifier;
import codec.strings.OctetsHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import pkcs.Attribute;
import pkcs.EncryptedPrivateKeyInfo;
import pkcs.Pbes2Params;
import pkcs.Pbkdf2Params;
import pkcs.PrivateKeyInfo;

import x509.AlgorithmIdentifier;

import wallet.oid.OidConstants;

import zenvetia.core.javax.crypto.KeyFactoryWrapper;
import zenvetia.core.javax.crypto.SignCipher;
import zenvetia.core.javax.crypto.SignDigest;
import zenvetia.core.provider.pbe.PBEKey;
import zenvetia.core.provider.pbe.PBEKeyDerivation;
import zenvetia.core.provider.random.Randomizer;
import zenvetia.core.provider.rsa.RSAPrivateCrtKey;

import digests.DigestEngine;

import spec.IvSpec;
import spec.PbeParameterSpec;
import spec.RawKeySpec;

import params.KeyParameter;

import names.AlgorithmNames;

/**
 * 이미 생성된 개인키를 이용해서 PKCS#8 형태로 인코딩하거나 PKCS#8 형태로된 프라이빗 키를 일반 개인키를 추출하는 작업을 처리한다.
 */

public class PKCS8Util
{
	private EncryptedPrivateKeyInfo epki = null;
	private RSAPrivateCrtKey priv =null;
	private byte[] tempencoded =null;
	private byte [] randomNum;
	private int ITERATION_COUNT=1024;
	private int ITERATION_COUNT_PBES2=2048;
	private int SALT_LENGTH = 8;
	private HMac hMac = new HMac(new DigestEngine());
	
	/**
	 * Creating new PKCS8Util instance 
	 * with pkcs#8 type file data
	 * @param 	tempEncoded encoded PrivateKey
	 */
		
	public PKCS8Util(byte[] tempencoded){

		try{
			this.tempencoded  = tempencoded;
			// 개인키를 디코딩하여 EncryptedPrivateKeyInfo를 생성
			this.epki = EncryptedPrivateKeyInfo.getInstance(Asn1Base.fromByteArray(tempencoded));
		} catch(java.io.IOException ioe) {
			 throw (IllegalArgumentException) new IllegalArgumentException("=== PKCS8Util(): Failed to decode the encoded data.").initCause(ioe);
		}
	}
	/**
	 * Creating new PKCS8Util instance 
	 * with RSA PrivateKey instance.
	 * @param 	key PrivateKey
	 */
	public PKCS8Util(PrivateKey key){
		priv = (RSAPrivateCrtKey) key;
	}
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 */
	public void encrypt(String password){
		encrypt(password.getBytes(), null, new PKCS5KeyDerivation());
	}
	/**
	 * Private Key를 PKCS#8(PBES2) 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 * @param blockCipherAlgorithm is algorithm of block cipher
	 */
	public void encryptPBES2(String password, String blockCipherAlgorithm){
		encryptPBES2(password.getBytes(), null, blockCipherAlgorithm);
	}

	/**
	 * 암호화된 개인키를 복호화한다.
	 * @param password password is for encoded data decryption
	 */
	public void decrypt(String password) throws InvalidKeySpecException{ 
        decrypt(password.getBytes());
    }

	/**
	 * 암호화된 개인키를 복호화한다.
	 * @param 	password password for encoded data decryption
	 */
	public void decrypt(byte[] password) throws InvalidKeySpecException{

		//PBES1 복호화
		if( !epki.getEncryptionAlgorithm().getAlgorithm().getId().equals("1.2.840.113549.1.5.13")) {
			try {		
				AlgorithmParameters param;
				PbeParameterSpec specs =null;              
				Asn1Sequence seq ;
				SignCipher decrypter = null;

				byte[] encpriv       = epki.getEncryptedData();
				String encryptOid = epki.getEncryptionAlgorithm().getAlgorithm().getId();
				
				if (encryptOid.equals("1.2.410.200004.1.15")) //PBEwithSHA1andSEED-CBC...
				{
					decrypter = SignCipher.getInstance("PBEwithSHA1andSEED-CBC2", "ZenveTia_advance"); 
				}
				else if (encryptOid.equals("1.2.840.113549.1.5.3")) //PBEwithMD5andDES-CBC...
				{
					decrypter = SignCipher.getInstance("PBEwithMD5andDES-CBC", "ZenveTia_advance"); 
				}
				else if (encryptOid.equals("1.2.840.113549.1.12.1.3")) //PBEwithSHAandDESede-CBC...
				{
					decrypter = SignCipher.getInstance("PBEwithSHAandDESede-CBC", "ZenveTia_advance"); 
				}
				else if (encryptOid.equals("1.2.410.200004.1.4")) // OID_pbeWithSHA1AndSEEDCBC...
				{
					decrypter = SignCipher.getInstance("PBEwithSHA1andSEED-CBC", "ZenveTia_advance"); 
				}
				else if (encryptOid.equals("1.2.410.200004.1.4.2")) // SEED로 복호화
				{
					decrypter = SignCipher.getInstance("PBEwithSHA1andSEED-CBC", "ZenveTia_advance"); 
				}
				else if (encryptOid.contains("1.2.410.200004.1.101.")) // SEED로 복호화
				{
					decrypter = SignCipher.getInstance("PBEwithSHA1andSEED-CBC", "ZenveTia_advance"); 
				}
				else // 미인증 알고리즘
				{
					throw new InvalidKeySpecException("Unknown encryption algorithm!!"); 
				}

				try {
					param = AlgorithmParameters.getInstance(AlgorithmNames.getAlgorithmName(encryptOid), "ZenveTia_advance"); 
					param.init(epki.getEncryptionAlgorithm().getParameters().getDERObject().getEncoded());
					specs = (PbeParameterSpec)param.getParameterSpec(PbeParameterSpec .class);	// Salt & Counter Spec.
				}
				// 파라미터 시퀀스를 직접 해석한다.
				catch (Exception e) {
					seq = Asn1Sequence.getInstance(epki.getEncryptionAlgorithm().getParameters()); 
 	
					if(seq == null || seq.size() < 2) {
						throw new InvalidKeySpecException("Invalid Algorithm Parameter!");
					}

                    specs = new PbeParameterSpec(
						OctetsHolder.getInstance(seq.getObjectAt(0)).getOctets(), DerInteger.getInstance(seq.getObjectAt(1)).getValue().intValue()
					);	// Salt & ITERATION COUNT		
				} 
	
				PBEKey passKey  = new PBEKey(password);            // 패스워드를 키 사양으로
				decrypter.init(Cipher.DECRYPT_MODE, passKey, specs);  // 복호화 초기화	

				byte[] encpriv_pri = decrypter.doFinal(encpriv);              //복호화 수행, PKCS#8 인코딩된 키획득
				PrivateKeyInfo pki  = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(encpriv_pri));

				// 랜덤값을 추출한다.
				if(pki.getAttributes()!=null)
				{
					Enumeration elem = pki.getAttributes().getObjects();
					while(elem.hasMoreElements())
					{
						Attribute attr =Attribute.getInstance(elem.nextElement());
						if (attr.getAttrType().equals(OidConstants.walletEvent )) { //랜덤넘버를 읽는다.
							if (attr.getAttrValues()!= null) {
								if (attr.getAttrValues().getObjectAt(0) !=null) {
									randomNum = Asn1OctetString.getInstance(attr.getAttrValues().getObjectAt(0)).getOctets();		
									break;// for문 탈출 
								}
							}
						}
					}
				}

				try {
					priv = new RSAPrivateCrtKey(pki.getPrivateKey().getEncoded());
				} catch (Exception ex) {
					throw new InvalidKeySpecException("private key is not rsa key: " + ex.getMessage());
				}

			}//end try 
			catch (Exception e) {
				e.printStackTrace() ;
				throw new InvalidKeySpecException("private key decoding failed. please check password: "+e.getMessage()); 
			}
		}
		//PBES2 복호화
		else if( epki.getEncryptionAlgorithm().getAlgorithm().getId().equals("1.2.840.113549.1.5.13"))
		{
			try
			{
				Pbes2Params pbes2Params = new Pbes2Params(Asn1Sequence.getInstance(epki.getEncryptionAlgorithm().getParameters()));
				byte[] ivBytes	= 	OctetsHolder.getInstance(pbes2Params.getEncryptionScheme().getParameters()).getOctets();

				// kdf 알고리즘으로 패스워드를 Derive한다.
				//enc 블럭암호 알고리즘으로 복호화 한다.
				byte[] encpriv_pri=null;

				if (pbes2Params.getEncryptionScheme().getAlgorithm().toString().equals("1.2.410.200004.1.4"))
				{
					//enc 블럭암호 알고리즘으로 복호화 한다.
					byte[] passKey = null;		
					SignCipher cipher = null;			

					// kdf 알고리즘으로 패스워드를 Derive한다.
					passKey  = generateDerivedKey(16, password);

					cipher = SignCipher.getInstance("SEED/CBC/PKCS5Padding", "ZenveTia_advance");

					RawKeySpec seedKey = new RawKeySpec(passKey, "SEED");
					Key ks = KeyFactoryWrapper.getInstance("SEED", "ZenveTia_advance").generateSecret(seedKey);

					cipher.init(Cipher.DECRYPT_MODE, ks, new IvSpec(ivBytes)); 
					encpriv_pri = cipher.doFinal(epki.getEncryptedData()); //복호화 수행, PKCS#8 인코딩된 키획득
				}
				else if (pbes2Params.getEncryptionScheme().getAlgorithm().toString().equals("2.16.840.1.101.3.4.1.42"))
				{	// aes 암복호명 확인
					byte[] passKey = null;		
					Cipher cipher = null;	
					passKey = generateDerivedKey(32, password);	
					cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");

					SecretKey ks = null;
					ks = new SecretKeySpec(passKey, "AES");

					cipher.init(javax.crypto.Cipher.DECRYPT_MODE, ks, new javax.crypto.spec.IvParameterSpec(ivBytes));
					encpriv_pri = cipher.doFinal(epki.getEncryptedData()); //복호화 수행, PKCS#8 인코딩된 키획득
				}
				else{
					throw new Exception("Not support private key encryption type. please check encryption algorithm.");
				}

				PrivateKeyInfo pki  = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(encpriv_pri));

				// 랜덤값을 추출한다.
				if(pki.getAttributes() != null)
				{
					Enumeration elem =  pki.getAttributes().getObjects();
					while(elem.hasMoreElements())
					{
						Attribute attr = Attribute.getInstance(elem.nextElement());
						if (attr.getAttrType().equals(OidConstants.walletEvent )) { //랜덤넘버를 읽는다.
							if (attr.getAttrValues()!= null) {
								if (attr.getAttrValues().getObjectAt(0) !=null) {
									randomNum = Asn1OctetString.getInstance(attr.getAttrValues().getObjectAt(0)).getOctets();		
									break;// for문 탈출 
								}
							}
						}
						else
						{
							if (attr.getAttrValues()!= null) {
								if (attr.getAttrValues().getObjectAt(0) !=null) {	
									byte[] dummy = Asn1OctetString.getInstance(attr.getAttrValues().getObjectAt(0)).getOctets();	
									if (dummy!=null&& dummy.length == 20 ){
										randomNum = dummy ; //더미가 존재하는 경우..
									}
									break;// for문 탈출
								}
							}
						}
					}
				}

				//패스워드가 맞으면 바로 Private키가 디코딩 되도록...즉, {0x30, 0x82...}한번더 체크
				String sOid = pki.getPrivateKeyAlgorithm().getAlgorithm().getId();
				//private keyType 결정
				if(sOid!=null&&sOid.equals("1.2.840.10045.3.0.1"))
				{
					if (sOid.equals("1.2.840.10045.3.0.1")) throw new Exception("Unknown private key type. please check private key file.");
				}
				else //rsaEncryption
				{
					priv = new RSAPrivateCrtKey(pki.getPrivateKey().getEncoded());
				}
			}
			catch (Exception e) {
				e.printStackTrace() ;
				throw new InvalidKeySpecException("private key decoding failed. please check password."); 
			}
		}
		//complete decrypt

		else 
		{
			throw new InvalidKeySpecException("Unknown private key type. please check private key file."); 

		}
	}

	/**
	 * 암호화된 개인키를 복호화한다.
	 * @param 	password password is for encoded data decryption
	 * @param 	derivation derivation type(PKCS5 or PKCS12)
	 * @throws  Exception
	 */
	public void decrypt(String password, PBEKeyDerivation derivation) throws InvalidKeySpecException, Exception
	{
		if (derivation instanceof PKCS5KeyDerivation)
		{
			decrypt(password.getBytes());
		}
		else if (derivation instanceof PKCS12KeyDerivation)
		{
			byte[] passwd;
			try {
				 passwd = password.getBytes("UnicodeBigUnmarked");
				 byte[] p2 = new byte[passwd.length + 2];
				 System.arraycopy(passwd, 0, p2, 0, passwd.length);
				 p2[passwd.length] = 0; p2[passwd.length + 1] = 0; // add null:
				 decrypt(p2);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else {
			throw new IllegalArgumentException("Unsupported PBEKeyDerivation");
		}
	}
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param 	password password is for private key encryption
	 * @param 	OIDPassService algorithm OID of the encrypted key || null
	 */
	public void encrypt (String password, ObjectIdentifier OIDPassService)
	{
		encrypt(password.getBytes(), null, new PKCS5KeyDerivation(), OIDPassService);
	}
	/**
	 * Private Key를 PKCS#8(PBES2) 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 * @param blockCipherAlgorithm is algorithm of block cipher
	 * @param nationalOID is an OID of the random number attribute
	 */
	public void encryptPBES2(String password, String blockCipherAlgorithm, String nationalOID)
	{
		System.out.println("===  encryptPBES2 password.getBytes(), null, blockCipherAlgorithm, nationalOID ===");
		encryptPBES2(password.getBytes(), null, blockCipherAlgorithm, nationalOID);
	}
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param 	password password is for private key encryption
	 * @param 	randomNum encrypt wallet service random number
	 */
	public void encrypt (String password,byte [] randomNum) 
	{
		encrypt(password.getBytes(),randomNum, new PKCS5KeyDerivation());
	}
	
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 */
	public void encrypt (byte[] password)
	{
		encrypt(password, null, new PKCS5KeyDerivation());  
	}
	/**
	 * Private Key를 PKCS#8(PBES2) 형태로 암호화한다. 
	 * @param password
	 * @param randomNum
	 * @param scheme schema type.(ie. AES/CBC/PKCS5 or SEED/CBC/PKCS5) 
	 */
	public void encryptPBES2(byte[] password, byte[] randomNum, String scheme)
	{
		encryptPBES2(password, randomNum, scheme, OidConstants.walletEvent.toString()); // default always walletEvent.
	}
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 * @param randomNum is random for Wallet Service || null
	 */
	public void encrypt (byte[] password, byte[] randomNum)
	{
		encrypt(password, randomNum, new PKCS5KeyDerivation());  
	}
	/**
	 * PKCS#8(PBES2) 
	 * @param password
	 * @param randomNum
	 * @param algorithm
	 * @param nationalOID
	 */
	public void encryptPBES2(byte[] password, byte[] randomNum, String algorithm, String nationalOID)
	{
		try {		 
			System.out.println("=== do encryptPBES2 ===");
			
			byte[] random = generateRandom(20);
			byte[] salt = new byte[SALT_LENGTH];
			System.arraycopy(random, 0, salt,0, SALT_LENGTH);
			if(algorithm.equals("AES/CBC/PKCS5"))
			{
				byte[] passKey = null;
				passKey = generateDerivedKey(32, password, salt, ITERATION_COUNT_PBES2);

				byte[] IV = new byte[16];
				SecureRandom rand = new SecureRandom();
				rand.nextBytes(IV);
				
				javax.crypto.Cipher cipher = null;
				SecretKey ks = null;

				byte[] encryptedKey = null;

				cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
				ks = new SecretKeySpec(passKey,"AES");
				cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, ks,new javax.crypto.spec.IvParameterSpec(IV));

				if (randomNum==null) randomNum = this.randomNum; // 지정되지 않으면 기존 랜덤값을 사용한다.
				PrivateKeyInfo pkcs = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(priv.getEncoded()));
				if (randomNum!= null)				
				{					
					pkcs.setAttributes(new DerSet(new Attribute(new ObjectIdentifier(nationalOID),new DerSet( new Asn1OctetString(randomNum) ) ) ) );
					// 기억해 놓는다.
					this.randomNum = randomNum;
				}
				encryptedKey = cipher.doFinal(pkcs.getEncoded());

				DerSequence seqScheme = genPBES2SchemeSeq(IV, salt, "2.16.840.1.101.3.4.1.42"); // 2.16.840.1.101.3.4.1.42 = aes256-CBC
				epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(seqScheme),encryptedKey);	
			}
			else if (algorithm.equals("SEED/CBC/PKCS5"))
			{
				byte[] passKey = null;
				passKey = generateDerivedKey(16, password, salt, ITERATION_COUNT_PBES2);
				
				byte[] IV = new byte[16];
				SecureRandom rand = new SecureRandom();
				rand.nextBytes(IV);
				
				SignCipher cipher = null;
				Key ks = null;

				byte[] encryptedKey = null;

				cipher = SignCipher.getInstance("SEED/CBC/PKCS5Padding", "ZenveTia_advance");
				ks = new RawKeySpec(passKey,"SEED");
				cipher.init(Cipher.ENCRYPT_MODE, ks,new IvSpec(IV));

				if (randomNum==null) randomNum = this.randomNum; // 지정되지 않으면 기존 랜덤값을 사용한다.
				PrivateKeyInfo pkcs = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(priv.getEncoded()));
				if (randomNum!= null)				
				{					
					pkcs.setAttributes(new DerSet(new Attribute(new ObjectIdentifier(nationalOID),new DerSet( new Asn1OctetString(randomNum) ) ) ) );
					// 기억해 놓는다.
					this.randomNum = randomNum;
				}
				encryptedKey = cipher.doFinal(pkcs.getEncoded());

				DerSequence seqScheme = genPBES2SchemeSeq(IV, salt, "1.2.410.200004.1.4"); // 1.2.410.200004.1.4 = SEED/CBC/PKCS5Padding
				epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(seqScheme),encryptedKey);	
			}
			else
			{
				throw new Exception("Not support algorithm: "+algorithm);
			}
						
		}
		catch (Exception e) {
			e.printStackTrace();
			throw (IllegalArgumentException) new IllegalArgumentException("PKCS8Util.encrypt(): Failed to encrypt the private key by the password." ).initCause(e);
		}
		
		
	}
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 * @param randomNum is random for Wallet Service || null
	 * @param derivation 
	 * 
	 */
	public void encrypt (byte[] password, byte[] randomNum, PBEKeyDerivation derivation){ 
		
		try {		 
			
			byte[] random = generateRandom(20);
			byte[] salt = new byte[SALT_LENGTH];
			System.arraycopy(random, 0, salt,0, SALT_LENGTH);						
			PBEKey key = new PBEKey(password);
			PbeParameterSpec aps = new PbeParameterSpec(salt, ITERATION_COUNT);

			AlgorithmParameters apro=null;
			SignCipher cpro = null;
			
			if (derivation instanceof PKCS5KeyDerivation) 
			{
		        apro = AlgorithmParameters.getInstance("PBEwithSHA1andSEED-CBC", "ZenveTia_advance");
				cpro = SignCipher.getInstance("PBEwithSHA1andSEED-CBC2", "ZenveTia_advance");
			}
			else
			{
				throw new Exception("Unsupported PBEKeyDerivation style");
			}
			apro.init(aps);
			cpro.init(Cipher.ENCRYPT_MODE, key, aps); //암호화 모드
			byte[] encryptedKey = null;		
			if (randomNum==null) randomNum = this.randomNum; // 지정되지 않으면 기존 랜덤값을 사용한다.
			PrivateKeyInfo pkcs = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(priv.getEncoded()));
			if (randomNum!= null)				
			{					
				pkcs.setAttributes(new DerSet(new Attribute(OidConstants.walletEvent,new DerSet( new Asn1OctetString(randomNum) ) ) ) );
				// 기억해 놓는다.
				this.randomNum = randomNum;
			}
			
			encryptedKey = cpro.doFinal(pkcs.getEncoded());
			epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(OidConstants.passService ,Asn1Base.fromByteArray(apro.getEncoded())),encryptedKey);
			
		}
		
		
		catch (Exception e) {
			throw (IllegalArgumentException) new IllegalArgumentException("PKCS8Util.encrypt(): Failed to encrypt the private key by the password." ).initCause(e);
		}
	}	
	
	/**
	 * Private Key를 PKCS#8 형태로 암호화한다.
	 * @param password password is for private key encryption 
	 * @param randomNum is random for Wallet Service || null
	 * @param derivation 
	 * @param oid not used
	 */
	public void encrypt (byte[] password, byte[] randomNum, PBEKeyDerivation derivation, String oid){ 
		
		try {		 
			
			byte[] random = generateRandom(20);
			byte[] salt = new byte[SALT_LENGTH];
			System.arraycopy(random, 0, salt,0, SALT_LENGTH);						
			PBEKey key = new PBEKey(password);
			PbeParameterSpec aps = new PbeParameterSpec(salt, ITERATION_COUNT);

			AlgorithmParameters apro=null;
			SignCipher cpro = null;
			
			if (derivation instanceof PKCS5KeyDerivation) 
			{
		        apro = AlgorithmParameters.getInstance("PBEwithSHA1andSEED-CBC", "ZenveTia_advance");
				cpro = SignCipher.getInstance("PBEwithSHA1andSEED-CBC2", "ZenveTia_advance");
			}
			else
			{
				throw new Exception("Unsupported PBEKeyDerivation style");
			}
			apro.init(aps);
			cpro.init(Cipher.ENCRYPT_MODE, key, aps); //암호화 모드
			byte[] encryptedKey = null;		
			if (randomNum==null) randomNum = this.randomNum; // 지정되지 않으면 기존 랜덤값을 사용한다.
			PrivateKeyInfo pkcs = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(priv.getEncoded()));
			if (randomNum!= null)				
			{					
				pkcs.setAttributes(new DerSet(new Attribute(OidConstants.walletEvent,new DerSet( new Asn1OctetString(randomNum) ) ) ) );
				// 기억해 놓는다.
				this.randomNum = randomNum;
			}
			
			encryptedKey = cpro.doFinal(pkcs.getEncoded());
			epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(OidConstants.passService ,Asn1Base.fromByteArray(apro.getEncoded())),encryptedKey);
			
		}
		catch (Exception e) {
			throw (IllegalArgumentException) new IllegalArgumentException("PKCS8Util.encrypt(): Failed to encrypt the private key by the password." ).initCause(e);
		}
	}	

	
	/**
	 * 인코딩 된 피케이씨에스 바이트 배열을 리턴한다.
	 * @return Encoded PKCS8 bytes  
	 */
	public byte[] getEncoded () {
		return epki.getEncoded();
	}
	/**
	 * 인코딩된 피케이씨에스 알고리즘을 스트링형태로 리턴한다.
	 * @return Encryption Algorithm   
	 */
	public String getKeyEncAlgorithm () {
		return epki.getEncryptionAlgorithm().getAlgorithm().getId();
	}
	/**
	 * 개인키를 리턴한다.
	 * @return PrivateKey instance
	 */
	public PrivateKey getPrivateKey() {
		return priv;
	}
	/**
	 * Encrypted Random을 return 한다.
	 * @return random bytes
	 */
	public byte[] getRandom() {
		return randomNum;
	}

	/**
	 * 랜덤 생성을 위한다.(Random Number for Wallet Service)
	 * @param length generate randome bytes length
	 * @return random byte random bytes
	 */
	public byte[] generateRandom(int length)  {	
		try {
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");		
			byte[] rand=new byte[length];		
			random.nextBytes(rand);
			random.setSeed(genSeed(100));
			random.nextBytes(rand);
			return rand;
		} catch (NoSuchAlgorithmException nex) {
			throw new IllegalStateException(nex.getMessage());
		}
	}
	/**
	 * 
	 * @param rate CPU rate
	 * @return number of yields counted while the randomizer thread runs
	 */
	public int genSeed(int rate) {
		Thread perThread = new Randomizer(rate);
		perThread.start();
		int iSeed = 0;
		while (perThread.isAlive()) {
			iSeed = iSeed+1;
			Thread.yield();
		}
		return iSeed;
	}
	
	/**
	 * 지갑서비스 지원 랜덤넘버 셋팅용 
	 * @param randomNum Random Number for Wallet Service
	 */
	public void setRandom(byte[] randomNum)
	{
		this.randomNum = randomNum;
	}
	/**
	 * PKCS5 기반 PBE 암호화 알고리즘 매개변수(Salt/Counter)(DER Encoded)
	 * @param 	password password for private key encryption
	 * @param 	randomNum wallet service random number
	 * @param 	derivation type(PKCS5KeyDerivation)
	 * @param 	OIDPassService algorithm OID of the encrypted key || null
	 */
	public void encrypt(byte[] password, byte[] randomNum, PBEKeyDerivation derivation, ObjectIdentifier OIDPassService){

		
		try {		 
			
			byte[] random = generateRandom(20);
			byte[] salt = new byte[SALT_LENGTH];
			System.arraycopy(random, 0, salt,0, SALT_LENGTH);						
			PBEKey key = new PBEKey(password);
			PbeParameterSpec aps = new PbeParameterSpec(salt, ITERATION_COUNT);

			AlgorithmParameters apro=null;
			SignCipher cpro = null;
			if (derivation instanceof PKCS5KeyDerivation) //PKCS5
			{
		        apro = AlgorithmParameters.getInstance("PBEwithSHA1andSEED-CBC", "ZenveTia_advance");
				cpro = SignCipher.getInstance("PBEwithSHA1andSEED-CBC2", "ZenveTia_advance");
			}
			else
			{
				throw new Exception("Unsupported PBEKeyDerivation style");
			}
			apro.init(aps);
			cpro.init(Cipher.ENCRYPT_MODE, key, aps); //암호화 모드
			byte[] encryptedKey = null;		
			if (randomNum==null) randomNum = this.randomNum; // 지정되지 않으면 기존 랜덤값을 사용한다.
			PrivateKeyInfo pkcs = PrivateKeyInfo.getInstance(Asn1Base.fromByteArray(priv.getEncoded()));
			if (randomNum!= null)				
			{					
				pkcs.setAttributes(new DerSet(new Attribute(OidConstants.walletEvent,new DerSet( new Asn1OctetString(randomNum) ) ) ) );
				// 기억해 놓는다.
				this.randomNum = randomNum;
			}
			
			encryptedKey = cpro.doFinal(pkcs.getEncoded());
			if (OIDPassService!=null)
			{
				epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(OIDPassService ,Asn1Base.fromByteArray(apro.getEncoded())),encryptedKey);
			}
			else 
			{
				epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(OidConstants.passService ,Asn1Base.fromByteArray(apro.getEncoded())),encryptedKey);
			}
		}
		catch (Exception e) {
			throw (IllegalArgumentException) new IllegalArgumentException("=== PKCS8Util.encrypt(): Failed to encrypt the private key by the password." ).initCause(e);
		}
	}	


	/**
	 * 부가 클래스를 상속받아 Key 생성을 처리한다.
	 *
	 */
	public class PKCS5KeyDerivation implements PBEKeyDerivation{
		
		SignDigest messageDigest; 
		int keyLen = 20;
		
		public PKCS5KeyDerivation() {
			this("SHA1");
		}
		public PKCS5KeyDerivation(String alg) {
			try {
					messageDigest = SignDigest.getInstance(alg, "ZenveTia_advance");;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public PKCS5KeyDerivation(SignDigest dig)
		{
			messageDigest = dig;
		}

		public byte[] generateKey(Key k, AlgorithmParameterSpec aps) throws InvalidKeyException, InvalidAlgorithmParameterException 
		{
			return generateKey(1,messageDigest, k, aps, keyLen); // key 사이즈는 20일 것이다.
		}

		@Override
		public byte[] generateKey(int mode, SignDigest digest, Key key,
				AlgorithmParameterSpec specs, int keyLen)
		throws InvalidKeyException, InvalidAlgorithmParameterException {

			if (mode < 1 || mode > 2)
			{
				throw new IllegalArgumentException("Key generate mode not specified.");
			}
			if (digest == null)
			{
				throw new NullPointerException("Message Digest not specified.");
			}
			if (!(key instanceof PBEKey))
			{
				throw new InvalidKeyException("Not PBE Key.");
			}
			if (!(specs instanceof PbeParameterSpec))
			{
				throw new InvalidAlgorithmParameterException("PBE parameters is wrong.");
			}
		    byte[] result = new byte[keyLen];
		    byte[] pwd = ((PBEKey) key).getEncoded();
		    PbeParameterSpec pps = (PbeParameterSpec) specs;
		    byte[] salt = pps.getSalt();
		    int iCount = pps.getIterationCount();
		    byte[] temp = new byte[pwd.length + salt.length];
		    System.arraycopy(pwd, 0, temp, 0, pwd.length);
		    System.arraycopy(salt, 0, temp, pwd.length, salt.length);
		    for (int times = 0; times < iCount; ++times){
		    	digest.update(temp);
		    	temp = digest.digest();
		    }
		    if (mode == Cipher.ENCRYPT_MODE) {
		    	System.arraycopy(temp, 0, result, 0, keyLen);
		    }
		    else if (mode == Cipher.DECRYPT_MODE) {
		      System.arraycopy(temp, temp.length - 8, result, 0, keyLen);
		    }
		    else {
		      throw new IllegalArgumentException("Unrecogisned or unsupported mode");
		    }
		    return result;
		}
	
	}

	/*
	 *	PKCS#8(PBES2) Key Derivation function 
	 */
	private byte[] generateDerivedKey(int kdkSizeInBytes, byte[] pwd) {
		Pbes2Params pbes2Params = new Pbes2Params(Asn1Sequence.getInstance(epki.getEncryptionAlgorithm().getParameters()));
		Pbkdf2Params pbkdf2Params = Pbkdf2Params.getInstance(pbes2Params.getKeyDerivationFunc().getParameters());
		byte[] salt = pbkdf2Params.getSalt();
		int iteration=pbkdf2Params.getIterationCount().intValue();

		int hLen = hMac.getMacSize();
		int l = (kdkSizeInBytes + hLen - 1) / hLen;
		byte[] iBuf = new byte[4];
		byte[] out = new byte[l * hLen];
		for (int i = 1; i <= l; i++) 
		{
			// Increment the value in 'iBuf'
			intToOctet(iBuf, i);
			F(pwd, salt, iteration, iBuf, out, (i - 1) * hLen);
		}

		byte[] ret = new byte[kdkSizeInBytes];
		System.arraycopy(out, 0, ret, 0, kdkSizeInBytes);

		return ret;
 	}
	/*
	 *	PKCS#8(PBES2) Key Derivation function with the given salt and iteration count
	 */
	private byte[] generateDerivedKey(int kdkSizeInBytes, byte[] pwd, byte[] salt, int iteration) {
		int hLen = hMac.getMacSize();
		int l = (kdkSizeInBytes + hLen - 1) / hLen;
		byte[] iBuf = new byte[4];
		byte[] out = new byte[l * hLen];
		for (int i = 1; i <= l; i++) 
		{
			// Increment the value in 'iBuf'
			intToOctet(iBuf, i);
			F(pwd, salt, iteration, iBuf, out, (i - 1) * hLen);
		}

		byte[] ret = new byte[kdkSizeInBytes];
		System.arraycopy(out, 0, ret, 0, kdkSizeInBytes);

		return ret;
 	}
	/*
	 * PBKDF2 블록 함수 F
	 */
	private void F(byte[] pwd, byte[] salt, int iteration, byte[] iBuf, byte[] out, int outOff)
	{
		int hLen = hMac.getMacSize();
		byte[] lastState = new byte[hLen];
		// U_1 = PRF(P, S || INT (i))
		hMac.init(new KeyParameter(pwd));
		if (salt!=null)
			hMac.update(salt, 0, salt.length);
		hMac.update(iBuf, 0, iBuf.length);
		hMac.doFinal(lastState, 0);

		// U_c = PRF(P, U_{c-1})
		// Copy U_1 to the output buffer.
		System.arraycopy(lastState, 0, out, outOff, hLen);
		// In each iteration copy the current state (U_{c-1}) to 'lastState'.
		for (int count = 1; count != iteration; count++) 
		{
			hMac.init(new KeyParameter(pwd));
			hMac.update(lastState, 0, hLen);
			hMac.doFinal(lastState, 0);
			// Xor U_c into output (result) buffer.
			for (int i = 0; i != hLen; i++)
				out[outOff + i] ^= lastState[i];
		}
	}
	
	private void intToOctet(byte[] buffer, int n) 
	{
		// Autocasting is correct.
		buffer[0] = (byte) (n >>> 24);
		buffer[1] = (byte) (n >>> 16);
		buffer[2] = (byte) (n >>> 8);
		buffer[3] = (byte) n;
	}
	private DerSequence genPBES2SchemeSeq(byte[] IV, byte[] salt, String encAlgOid) {

		ObjectIdentifier encAlgOID = new ObjectIdentifier(encAlgOid);
		DerOctetString derIV = new DerOctetString(IV);
		AlgorithmIdentifier encScheme = new AlgorithmIdentifier(encAlgOID, derIV); //파라메터 타입 비-SEQUENCE라서 Right 파라메터 두번째인자로

		ObjectIdentifier kdf = new ObjectIdentifier("1.2.840.113549.1.5.12");

		DerOctetString derSalt = new DerOctetString(salt);
		DerInteger derIcount = new DerInteger(ITERATION_COUNT_PBES2);
		Asn1Vector kdfinfo = new EncodableVectorImpl();
		kdfinfo.add(derSalt);	// Salt
		kdfinfo.add(derIcount);	// iterationcount
		DerSequence kdfSeq = new DerSequence(kdfinfo);

		Asn1Vector kdfvector = new EncodableVectorImpl(); // PBKDF2 스키마 제작시작
		kdfvector.add(kdf);
		kdfvector.add(kdfSeq);

		DerSequence kdfScheme = new DerSequence(kdfvector); // PBKDF2 스키마 제작끝

		Asn1Vector schemevector = new EncodableVectorImpl();
		schemevector.add(kdfScheme);
		schemevector.add(encScheme);
		DerSequence scheme = new DerSequence(schemevector);

		// PBES2 스키마에 대한 설정
		ObjectIdentifier pbes2OID = new ObjectIdentifier("1.2.840.113549.1.5.13");
		Asn1Vector seqMain = new EncodableVectorImpl();
		seqMain.add(pbes2OID); //PBES2BASE
		seqMain.add(scheme); // PBES2PBKDF2

		DerSequence seqScheme = new DerSequence(seqMain); 
		return seqScheme;
	}
	
	public class PKCS12KeyDerivation implements PBEKeyDerivation {

		public PKCS12KeyDerivation() {
		}

		@Override
		public byte[] generateKey(int s_mode, SignDigest dig, Key k, AlgorithmParameterSpec params, int dks) throws InvalidKeyException, InvalidAlgorithmParameterException {
			if (s_mode < 1 || s_mode > 3){
				throw new IllegalArgumentException("Unrecognise or unsupported Mode");
			}

			if (!(k instanceof PBEKey)){
				throw new InvalidKeyException("Not a PBE Key");
			}

			if (!(params instanceof PbeParameterSpec)){
				throw new InvalidAlgorithmParameterException("Not PBE parameters");
			}

			// parse the key 	
			byte[] _key = ((PBEKey) k).getEncoded();
			PbeParameterSpec ps = (PbeParameterSpec) params; 
			byte[] saltBytes = ps.getSalt();	
			int iter = ps.getIterationCount();

			int v = getMessageDigestBlockSize(dig); // block size in bytes
			int u = getMessageDigestOutputSize(dig); // output size in bytes

			//        2. Construct a string, D (the "diversifier"), by concatenating v copies of
			//           the mode byte.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] D = new byte[v];
			for (int i = 0; i < v; i++)
				D[i] = (byte) s_mode;

	
			//        3. Concatenate copies of the salt together to create a string, S, of
			//length v*ceiling(s/v) bytes (the final copy of the salt may be truncated
			//to create S). Note that if the salt is the null string, then S is also
			//the null string.
			//        4. Concatenate copies of the password together to create a string,
			//P, of length v*ceiling(p/v) bytes (the final copy of the password may
			//be truncated to create P). Note that if the password is the null
			//string, then P is also the null string.
			//        5. Set I=S||P to be the concatenation of S and P.
			try {
				if (saltBytes.length != 0) {
					int saltRepNo = (int) Math.ceil((double) saltBytes.length / (double) v); //ceiling of
					int saltReps = (saltRepNo * v) / saltBytes.length;
					for (int j = 0; j < saltReps; j++) {
						baos.write(saltBytes);
					}
					baos.write(saltBytes, 0, (saltRepNo * v) % saltBytes.length);
				}
				if (_key.length != 0) {
					int passRepNo = (int) Math.ceil((double) _key.length / (double) v); //ceiling of
					int passReps = (passRepNo * v) / _key.length;//PASSWORD repititions
					for (int j = 0; j < passReps; j++){
						baos.write(_key);
					}
					baos.write(_key, 0, (passRepNo * v) % _key.length);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			byte[] I = baos.toByteArray();
			try {
				baos.close();
			} catch (java.io.IOException ioe) {
				// should never occur, ignore:
			}
			//   6. Set n=ceiling(keysize/u) to be the number of iterations needed
		    //      to generate the key.
			int n = (int) Math.ceil((double) dks / (double) u);
			byte[] A = new byte[v * u];
			byte[] toadd = null;
			for (int i = 0; i < n; i++) {
				dig.reset();
				dig.update(D);
				dig.update(I);
				for (int j = 1; j< iter; j++) {
					toadd = dig.digest();
					dig.reset();
					dig.update(toadd);
				}
				byte[] Ai = dig.digest();	
				//Step 1 : Construct B by repeating A[i] until it is v bytes long
				byte[] B = new byte[v];
				for (int j = 1; j <= (v / u); j++){
					System.arraycopy(Ai, 0, B, ((j - 1) * u), Ai.length);
				}

				System.arraycopy(Ai, 0, B, (v / u) * u, v % u);
				// Concatenate A[i] into A; the output key is the leftmost bytes of A.
				System.arraycopy(B, 0, A, i * u, u);

				//Step 2: Treating I as a sequence of v-byte blocks, modify each block C as C = C + B + 1
				BigInteger bi = new BigInteger(1, B);

				bi = bi.add(BigInteger.ONE);
				for (int it = 1; it < (I.length - 1); it = it + v) {
					byte[] C = new byte[v];
					System.arraycopy(I, it - 1, C, 0, v);
					byte[] add = bi.add(new BigInteger(1, C)).toByteArray();
					int off = add.length - v;
					for (int k = 0; k < v; k++)
						I[it - 1 + k] = (off + k >= 0) ? add[off + k] : 0;
				}
			}
			byte[] key = new byte[dks]; //generate exact key length
			System.arraycopy(A, 0, key, 0, dks);
			return key;

		}
		public int getMessageDigestBlockSize( SignDigest dig){
			{
				int v = 0;
				if (dig.getAlgorithm().equals("SHA")) {
					v = 64;
				} else if (dig.getAlgorithm().equals("MD5")) {
					v = 64;
				} else if (dig.getAlgorithm().equals("MD2")) {
					v = 64;
				} else if (dig.getAlgorithm().equals("HAS160")) {
					v = 64;
				} else {
					v = 0;
				}
				return v;
			}
		}
		public int getMessageDigestOutputSize( SignDigest dig) {
			int u = 0;
			if (dig.getAlgorithm().equals("SHA")) {
				u = 20;
			} else if (dig.getAlgorithm().equals("MD5")) {
				u = 16;
			} else if (dig.getAlgorithm().equals("MD2")) {
				u = 16;
			} else if (dig.getAlgorithm().equals("HAS160")) {
				u = 20;
			} else {
				u = 0;
			}
			return u;
		}
	}

}
