package com.zenbevex.fido.api;

/**
 * 
 * 전역변수 처리 클래스.<br>
 * <br>
 * 파일이름(private key,certificate)이 default로 설정되어 있다.
 * 
 */
public class zenbevexGEnv {

	/**
	 * These public mutable statics are shared process-wide, so a change here affects every later
	 * reader.
	 */
	public static boolean AllowHashStrength = false;

	/**
	 * These are standard charset names that Charset.forName accepts.
	 */
	public static final String CHARSET_EUCKR = "EUC-KR";

	public static final String CHARSET_UTF8 = "UTF-8";

	/**
	 * private key file 확장자
	 */
	public static String PriKeyExtName = "key";

	/**
	 * Certificate file 확장자
	 */
	public static String CertExtName = "der";

	/**
	 * 서명용 인증서 파일이름(확장자 제외)
	 */
	public static String SignCertName = "signCert";

	/**
	 * 서명용 개인키 파일 이름(확장자 제외)
	 */
	public static String SignPriKeyName = "signPri";

	/**
	 * 암복호화용 인증서 파일 이름(확장자 제외)
	 */
	public static String KmCertName = "kmCert";

	/**
	 * 암복호화용 키 파일 이름(확장자 제외)
	 */
	public static String KmPriKeyName = "kmPri";

	/**
	 * zenbevexGEnv initialized 된상태
	 */
	public static boolean isSet = false;

	/**
	 * Checks for being initialized or try to initialize
	 * 
	 * @throws zenbevexGEnvException
	 */
	public static synchronized void initialize() throws zenbevexGEnvException {

		if (isSet)
			return; // already initialized

		// Both methods are static synchronized on the class, so this nested call reenters the lock
		// the caller already holds.
		ensureInitialized();

		isSet = true;

	}

	// Checks for being initialized
	private static synchronized void ensureInitialized() throws zenbevexGEnvException {
		if (isSet)
			return;

		isSet = true;
	}

}// zenbevexGEnv
