package com.zenbevex.fido.api;

/**
 * Only certificate-type constants are declared here. The two values must stay distinct.
 */
public class CertVerifier {

	/**
	 * 서명용(범용) 인증서
	 */
	public static final int SIGN_CERT = 1;

	/**
	 * 키 분배용 인증서
	 */
	public static final int KM_CERT = 2;

}
