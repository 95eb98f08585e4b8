/*
 * Runs the client side of a CMP exchange that issues a new signing certificate or renews an
 * existing one; it builds each outgoing DER message and checks each server reply, while the caller
 * moves the bytes. The public calls follow a fixed order. First comes init. Then initCertIssue or
 * initCertUpdate builds the general request. Next, requestCertIssue or requestCertUpdate takes the
 * general response. Last, finishCertIssue or finishCertUpdate takes the certificate response and
 * returns the confirmation message. State passed between steps lives in instance fields: the CA
 * and KM certificates, the key size and hash OID from the general response, the 128-byte request
 * nonce, the server's nonce, and requestType, which picks MAC or signature protection. The issued
 * certificate and caPubs stay available to getCert and getCaPubs until cleanKey drops them.
 */
package com.zenbevex.fido.cmp;

import com.zenbevex.fido.api.ApiException;
import com.zenbevex.fido.api.CertManager;
import com.zenbevex.fido.api.FidoConfigure;
import com.zenbevex.fido.api.zenbevexException;
import com.zenbevex.fido.api.zenbevexGEnvException;
import com.zenbevex.fido.api.zenbevexManager;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CertRepMessage;
import org.bouncycastle.asn1.cmp.CertResponse;
import org.bouncycastle.asn1.cmp.ErrorMsgContent;
import org.bouncycastle.asn1.cmp.GenMsgContent;
import org.bouncycastle.asn1.cmp.GenRepContent;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIConfirmContent;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.cmp.PKIHeaderBuilder;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.crmf.AttributeTypeAndValue;
import org.bouncycastle.asn1.crmf.CertId;
import org.bouncycastle.asn1.crmf.CertReqMessages;
import org.bouncycastle.asn1.crmf.CertReqMsg;
import org.bouncycastle.asn1.crmf.CertRequest;
import org.bouncycastle.asn1.crmf.CertTemplate;
import org.bouncycastle.asn1.crmf.Controls;
import org.bouncycastle.asn1.crmf.POPOSigningKey;
import org.bouncycastle.asn1.crmf.ProofOfPossession;
import com.zenbevex.fido.asn1.kisa.KISAObjectIdentifiers;
import com.zenbevex.fido.asn1.kisa.KISAVId;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import java.security.interfaces.RSAPublicKey;
import com.zenbevex.fido.jce.provider.zenbevexProvider;
import com.zenbevex.fido.util.LogWriter;
import com.zenbevex.fido.util.TimeCheck;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 인증서발급과 갱신과 같이 CMP(Certificate Management Protocol) 사용이 필요한 기능의 처리과정을 제공하는 모듈입니다.
 * 
 */
public class CmpManager extends FidoConfigure {

    /** 인증서 발급 요청 구분값 */
    public static final int OPTION_ISSUE_SK = 1;
    
    /** 인증서 갱신 요청 구분값 */
    public static final int OPTION_UPDATE_SK = 2;
    
    
    private final int defaultKeySize = 2048;		// 키크기는 비대칭 키의 길이이다.
    
    // GEN-P 응답 freeText 의 비대칭 키 길이 항목 식별자
    private final String keySizeKey = "key_size";
    
    // GEN-P 응답 freeText 의 안내문구 항목 식별자
    private final String userNoticeKey = "user_notice";
    
    // GEN-P 응답 freeText 의 키 관리 서버 키 생성 여부 항목 식별자
    private final String kmKeyGenKey = "km_key_gen";
    
    /** GEN-P 응답 freeText 의 전자서명 알고리즘 항목 식별자 */
    private final String signatureAlgorithmKey = "signature_algorithm"; 
    
    
    /** MAC 키 생성에 사용하는 접두 문자열, "aaaaabbbbb" + 참조번호 */
    private final String macPrefix = "aaaaabbbbb";
    
    /** 갱신 요청 시 sender 에 사용하는 문자열 */
    private final String updateLabel = "UPDATE";
    
    /** 메시지 언어 설정 문자열 (language=korean) */
    private final String koreanLanguage = "language=korean";
    
    /** 메시지 언어 설정 문자열 (language=english)  */
    private final String englishLanguage = "language=english";
    
    /** computeMacProtection 함수에서 사용하는 MAC 알고리즘명 */
    private final String macAlgorithm = "DESMAC/Zero";
    
    /** computeMacProtection 함수에서 MAC 키로 사용하는 대칭 키 알고리즘명 */
    private final String desAlgorithm = "DES";
    
    X509Certificate caCert;			// CA 인증서
    X509Certificate kmCert;			// KM서버 인증서 (VID 암호화에 사용)
    String userNotice;				// 안내문구
    /**
     * Stays 0 on a new instance until parseGenPResponse reads a key_size entry from freeText;
     * createIssueRequest and createUpdateRequest reject anything but 2048, so a response without
     * that entry ends the flow there.
     */
    int keySize;					// 발급/갱신하려는 키 크기
    String kmKeyGen;				// 키 관리 서버 키 생성 여부
    String signatureAlgorithm;		// 전자서명 알고리즘
    
    CertManager certManager;		// 인증서발급/갱신의 인증서와 키정보를 관리하는 객체
    CertManager updateCertManager;	// 인증서갱신시 제공된 기존 인증서를 관리하는 객체

    int errorStatus;				// 서버가 응답한 오류 상태값

    /**
     * Set by initCertIssue or initCertUpdate and read by createCertConfirm to choose MAC or
     * signature protection for the confirmation.
     */
    private int requestType = OPTION_ISSUE_SK;	// OPTION_ISSUE_SK 또는 OPTION_UPDATE_SK
	
    /**
     * Written by createIssueRequest/createUpdateRequest and passed to the sign call in
     * createCertReqMsg, so the key pair must be generated before the request message is built.
     */
    byte[] signPubKeyDigest;	// 서명키 공개키(RSAPublicKeyStructure) 의 SHA1 다이제스트, 발급 요청 서명키 식별에 사용
    /**
     * Read from the old certificate's SubjectKeyIdentifier in initCertUpdate; used to sign both
     * the update request and the update-flow confirmation.
     */
    byte[] keyIdentifier;		// 기존 인증서의 SKID값 (인증서 갱신신청시 사용)
    byte[] caPubs;				// 응답의 CA 인증서 목록 (DER)

    /**
     * Fresh 128 random bytes for each request; the finish methods require the response's
     * recipNonce to equal it, and createCertConfirm sends it again as [5].
     */
    private byte[] nonce;			// 요청에 보낸 senderNonce
    /**
     * Filled only after the response's protection and nonces verify; createCertConfirm echoes it
     * in header tag [6].
     */
    private byte[] recipientNonce;	// 응답의 senderNonce 값
    
    /**
     * Assigned SHA-256 at the end of parseGenPResponse; both the VID digest and the hash
     * AlgorithmIdentifiers inside the encrypted VID use it.
     */
    ASN1ObjectIdentifier hashAlgOid;	// VID 생성에 사용하는 해시 알고리즘
    
    /**
     * Placed in the header's recipient GeneralName; init picks the korean or english string from
     * the default locale.
     */
    private String languageSetting = koreanLanguage;	// 메시지의 언어설정

    /**
     * In the issue flow the trimmed caller string; in the update flow the old certificate's serial
     * number in decimal.
     */
    private String userName;		// senderKID 로 사용하는 사용자 정보
    /**
     * Trimmed caller string in the issue flow, empty in the update flow; only the MAC key
     * derivation reads it.
     */
    private String sharedSecret;	// MAC 키 생성에 사용하는 참조번호

    /**
     * Reset by each message builder: a single space for issue messages and the confirmation,
     * "UPDATE" for update messages; it is also the sender inside the POP signing input.
     */
    private String recipientName;	// 헤더 sender 이름
    
    /** VID 생성에 사용한 난수 */
    private byte[] vidRandom;

    /**
     * Only setTokenKeySize writes it, and that method accepts 2048 alone.
     */
    int tokenKeySize = 2048;		// 토큰 키 크기
    
    
    /** 발급/갱신 요청 메시지(PKIMessage)의 CertReqMsg 부분을 만든다 (POP, 암호화된 VID 포함) */
    private CertReqMsg createCertReqMsg (int type) throws Exception 
    {
	    // CertRequest is SEQUENCE{certReqId, certTemplate, controls?}. The type is 0 for issue, 2
	    // for update, and any other value takes the key-encipherment path with the KM key.
	    // certReqId is type & 1: types 0 and 2 give 0, type 1 gives 1.
	    ASN1EncodableVector certRequestV = new ASN1EncodableVector();
	    
	    // certReqId 일련번호
	    certRequestV.add(new ASN1Integer((type&OPTION_ISSUE_SK))); 
	    
	    // CertTemplate
	    SubjectPublicKeyInfo publicKeyInfo = null;
	    // Types 0 and 2 certify the signing public key that createIssueRequest/createUpdateRequest
	    // just stored in certManager; other types use certManager's KM public key.
	    if (type == 0 || type == 2) 
	    	publicKeyInfo = SubjectPublicKeyInfo.getInstance(ASN1Primitive.fromByteArray(certManager.getSignPubKey().getEncoded()));
	    else
	    	publicKeyInfo = SubjectPublicKeyInfo.getInstance(ASN1Primitive.fromByteArray(certManager.getKmPubKey().getEncoded()));
	    
	    // The template carries only the publicKey field under implicit tag [6]; no subject,
	    // validity or extension fields are set.
	    CertTemplate rtCertTemplate = CertTemplate.getInstance(
	    		new DERSequence(new DERTaggedObject(false, 6, publicKeyInfo)));
	    certRequestV.add(rtCertTemplate);
	    
	    DERTaggedObject proofofPossessionDERTaggedObject = null;
	    ProofOfPossession pop = null;
	    DERSequence encryptedVID = null;
	    
	    if (type == 0 || type == 2)
	    {
	    	// For certificate update add oldCertID in Controls
	    	if (type == 2)
	    	{
			    // The oldCertID control names the certificate being renewed by issuer DN and
			    // serial number, both read from the certificate given to initCertUpdate.
			    ASN1EncodableVector oldCertIDV = new ASN1EncodableVector();
			    oldCertIDV.add(new GeneralName(new X509Name(updateCertManager.getSignCert().getIssuerDN().getName())));
			    oldCertIDV.add(new ASN1Integer(updateCertManager.getSignCert().getSerialNumber()));
			    CertId oldCertId = CertId.getInstance(new DERSequence(oldCertIDV));
			    AttributeTypeAndValue[] attrTypeAndValues = new AttributeTypeAndValue[1];
			    attrTypeAndValues[0] = new AttributeTypeAndValue(CMPObjectIdentifiers.regCtrl_oldCertID, oldCertId);
			    
			    // Controls holds this single attribute.
			    certRequestV.add(Controls.getInstance(new DERSequence(attrTypeAndValues[0])));
	    	}
	    	
	    	if (type == 6){
	    		proofofPossessionDERTaggedObject = new DERTaggedObject(2,
				        new DERTaggedObject(1, new DERTaggedObject(false, 1, new ASN1Integer(0))));
	    		pop = ProofOfPossession.getInstance(proofofPossessionDERTaggedObject);
	    	}
	    	else {
				// ProofOfPossession (signature)
			    ASN1EncodableVector popoSigningKeyInputV = new ASN1EncodableVector();
			    // POPOSigningKeyInput is sender [0] as an rfc822Name carrying recipientName,
			    // followed by the same SubjectPublicKeyInfo used in the template, so the signature
			    // covers both the name and the key.
			    popoSigningKeyInputV.add(new DERTaggedObject(0, 
			    		new GeneralName(1, new DERIA5String(recipientName))));
			    popoSigningKeyInputV.add(publicKeyInfo.toASN1Primitive());
			    // The implicit [0] tag selects the poposkInput choice inside POPOSigningKey.
			    ASN1Primitive input = new DERTaggedObject(false, 0, new DERSequence(popoSigningKeyInputV));

			    // The POP signature algorithm is recorded as ASYM_ALG_OID with NULL parameters.
			    AlgorithmIdentifier popoAlgId = new AlgorithmIdentifier(zenbevexManager.ASYM_ALG_OID,
			            DERNull.INSTANCE);
			    
			    // The encoding starts with the constructed context-tag byte. Putting 0x30 (48)
			    // there gives a plain SEQUENCE with the same length bytes, and those bytes are
			    // signed. The message itself keeps the tagged form.
			    byte[] derInput = input.toASN1Primitive().getEncoded();			    
			    // 암묵적 태그 [0] 을 SEQUENCE 태그로 바꾸어 서명한다
		     	derInput[0] = (byte)48;
			    // signPubKeyDigest selects the key pair generated just before this call, so the
			    // POP can only be built after key generation.
			    byte[] signValueBytes = spassHandler.sign(signPubKeyDigest, derInput);
			    ASN1EncodableVector popoSigningKeyV = new ASN1EncodableVector();
			    popoSigningKeyV.add(input);
			    popoSigningKeyV.add(popoAlgId);
			    popoSigningKeyV.add(new DERBitString(signValueBytes));
			    POPOSigningKey popoSigningKey = POPOSigningKey.getInstance(new DERSequence(popoSigningKeyV));
				
			    // The implicit [1] tag selects the signature choice of ProofOfPossession.
			    pop = ProofOfPossession.getInstance(
		    		new DERTaggedObject(false, 1, popoSigningKey));

				// V_ID 생성
				vidRandom = new byte[20];
				// Each request draws 20 fresh random bytes and keeps them in vidRandom, so
				// getVidRandom can return them after the exchange.
				SecureRandom rand = new SecureRandom();
				rand.nextBytes(vidRandom);
		
				// The VID input is SEQUENCE{PrintableString, BIT STRING of the random bytes},
				// DER-encoded before hashing.
				ASN1EncodableVector vidASN1Array = new ASN1EncodableVector();    
				vidASN1Array.add(new DERPrintableString("1234561234567"));
				vidASN1Array.add(new DERBitString(vidRandom));
		
				// Hash 알고리즘으로 V_ID 값 생성 (이중 해시)
				MessageDigest hash = MessageDigest.getInstance(
						hashAlgOid.getId(), zenbevexProvider.PROVIDER);
				hash.update(new DERSequence(vidASN1Array).getEncoded());
				// digest() resets the engine, so the first digest is fed into a fresh state and
				// vidData becomes H(H(DER input)); with SHA-256 that is 32 bytes.
				hash.update(hash.digest());
				byte[] vidData = hash.digest();
		    
				// KISAVId pairs the hash AlgorithmIdentifier with the double digest.
				KISAVId kisaVId = new KISAVId(new AlgorithmIdentifier(hashAlgOid, DERNull.INSTANCE),
		    			vidData);
			    
				// The plaintext to encrypt is SEQUENCE{KISAVId, BIT STRING random}, carrying both
				// the digest and the random it was derived from.
				ASN1EncodableVector oldCertIDV = new ASN1EncodableVector();
				oldCertIDV.add(kisaVId);
				oldCertIDV.add(new DERBitString(vidRandom));
		    		
				DERSequence toBeEncVID = new DERSequence(oldCertIDV);
				ASN1Primitive forEncryptedVID_val = toBeEncVID.toASN1Primitive();

				// KM서버 인증서의 공개키로 V_ID 암호화
				final Cipher rsaCipher = 
						Cipher.getInstance(zenbevexManager.ASYM_ALG_OID.getId(), zenbevexProvider.PROVIDER);
				// kmCert comes from parseGenPResponse, so this encryption depends on the general
				// response having been parsed on this instance.
				rsaCipher.init(Cipher.ENCRYPT_MODE, kmCert.getPublicKey());
				byte[] encryptedVIDData = rsaCipher.doFinal(forEncryptedVID_val.getEncoded());

				ASN1EncodableVector encryptedVIDA = new ASN1EncodableVector();
				// Encrypted VID fields by explicit tag: [1] hash algorithm, [2] encryption
				// algorithm, [3] KM certificate issuer and serial, [4] ciphertext.
				encryptedVIDA.add(new DERTaggedObject(1, 
						new AlgorithmIdentifier(hashAlgOid, DERNull.INSTANCE)));
				encryptedVIDA.add(new DERTaggedObject(2, 
						new AlgorithmIdentifier(zenbevexManager.ASYM_ALG_OID, DERNull.INSTANCE)));
				encryptedVIDA.add(new DERTaggedObject(3, 
						new IssuerAndSerialNumber(new X509Name(kmCert.getIssuerDN().getName()),
								kmCert.getSerialNumber())));

				encryptedVIDA.add(new DERTaggedObject(4, 
						new DEROctetString(encryptedVIDData)));
	    		
			    ASN1EncodableVector encryptedVIDBodyASN1Array = new ASN1EncodableVector();
	    		// Wrapped as a single kisa_encryptedVID attribute; the enclosing sequence becomes
	    		// the regInfo element of CertReqMsg.
	    		encryptedVIDBodyASN1Array.add(new AttributeTypeAndValue(
			    		KISAObjectIdentifiers.kisa_encryptedVID,
			    		new DERSequence(encryptedVIDA)));

				encryptedVID = new DERSequence(encryptedVIDBodyASN1Array);
	    	}
	    }
	    else
	    {
	    	// Non-signature types prove possession with the keyEncipherment choice [2] of
	    	// ProofOfPossession, an integer 0 inside nested [1] tags, and carry no encrypted VID.
	    	proofofPossessionDERTaggedObject = new DERTaggedObject(2,
	    			new DERTaggedObject(1, new DERTaggedObject(false, 1, new ASN1Integer(0))));
	    	pop = ProofOfPossession.getInstance(proofofPossessionDERTaggedObject);
	    }

	    // Create CertRequest
	    CertRequest certRequest = CertRequest.getInstance(new DERSequence(certRequestV));

	    // Create CertReqMsg
	    ASN1EncodableVector certReqMsgArray = new ASN1EncodableVector();
	    // CertReqMsg is SEQUENCE{certReq, popo, regInfo?}; regInfo is appended only when the
	    // signature path built an encrypted VID.
	    certReqMsgArray.add(certRequest);
	    certReqMsgArray.add(pop);
	    if (encryptedVID != null)
		    certReqMsgArray.add(encryptedVID);
	    
	    return CertReqMsg.getInstance(new DERSequence(certReqMsgArray));
    }
    

    // 1. GEN-P 요청 메시지를 만든다.
    private byte[] createGenMsgRequest () throws Exception 
    {
	    // The sender name is a space for issue and "UPDATE" for renewal, the same names the later
	    // request messages use.
	    recipientName = " ";
	    if (requestType == OPTION_UPDATE_SK)
	    	recipientName = updateLabel;
	    
        // Start build PkiHeader
        PKIHeader header = new PKIHeaderBuilder(1, new GeneralName(1, new DERIA5String(recipientName)),
                new GeneralName(1, new DERIA5String(languageSetting))).setSenderKID(userName.getBytes()).build();
       
        // Start build PkiBody
        ASN1EncodableVector genMsgArray = new ASN1EncodableVector();
        // A single InfoTypeAndValue asks for the CA protocol encryption certificate with no value;
        // parseGenPResponse then expects the CA certificate at index 0 and the KM certificate at
        // index 1 of the reply.
        genMsgArray.add(new InfoTypeAndValue(CMPObjectIdentifiers.it_caProtEncCert, null));

        // Create GenMsgContent
        GenMsgContent content = GenMsgContent.getInstance(new DERSequence(genMsgArray));

        // Build PKIBody
        PKIBody body = new PKIBody(21, content);

        // create PKI message.
        PKIMessage message = new PKIMessage(header, body, null, null);

        // Body type 21 above is genm; no protection or extraCerts are attached to this request.
        return message.toASN1Primitive().getEncoded();
    }
    

    // 2. GEN-P 응답 메시지를 파싱해 필요한 정보를 획득한다.
    private void parseGenPResponse (byte[] gen_rep) throws Exception 
    {
        // Type 23 is the CMP error body. Its status goes into errorStatus before the exception is
        // thrown. Every other body type is read as GenRepContent.
        PKIMessage respMsg = PKIMessage.getInstance(ASN1Primitive.fromByteArray(gen_rep));
        if (respMsg.getBody().getType() == 23) 
        {
            ErrorMsgContent errorContent = ErrorMsgContent.getInstance(respMsg.getBody().getContent());
            
            errorStatus = errorContent.getPKIStatusInfo().getStatus().intValue();
			// Only the first status string becomes the exception text.
			String temp = new String(errorContent.getPKIStatusInfo().getStatusString().getStringAt(0).getString());
			throw new CmpException("GenP error : " + temp);
        }

        // CA, KM Cert 구하기
        GenRepContent content = GenRepContent.getInstance(respMsg.getBody().getContent());
        // Index 0 must hold the CA certificate and index 1 the KM certificate; a shorter array
        // throws, and the callers map that to their own ApiException code.
        InfoTypeAndValue caTypeAndValue = content.toInfoTypeAndValueArray()[0];
        
        // Get Ca Cert
        if (caTypeAndValue == null || caTypeAndValue.getInfoValue() == null)
            throw new CmpException("get CA certificate failed");
        
        // Re-encodes the info value as DER bytes for zenbevexManager.generateCert; caCert later
        // verifies the update response signature.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        ASN1OutputStream aOut = ASN1OutputStream.create(bOut);
        aOut.writeObject(caTypeAndValue.getInfoValue().toASN1Primitive());
        caCert = zenbevexManager.generateCert(bOut.toByteArray());
        aOut.close();
        bOut.close();
        
        // Get KM Cert
        InfoTypeAndValue kmTypeAndValue = content.toInfoTypeAndValueArray()[1];
        
        if (kmTypeAndValue == null || kmTypeAndValue.getInfoValue() == null)
            throw new CmpException("get km server certificate failed");

        bOut = new ByteArrayOutputStream();
        aOut = ASN1OutputStream.create(bOut);
        aOut.writeObject(kmTypeAndValue.getInfoValue().toASN1Primitive());
        // kmCert becomes the public-key target for the VID encryption in createCertReqMsg.
        kmCert = zenbevexManager.generateCert(bOut.toByteArray());
        aOut.close();
        bOut.close();
        
        // freeText is required; a missing field rejects the response before any setting is read.
        if (respMsg.getHeader().getFreeText() == null)
            throw new CmpException("Header does not exist FreeText field");
        
        // Only the first freeText string is parsed.
        String strTmp = respMsg.getHeader().getFreeText().getStringAt(0).getString();
        if (LogWriter._DEBUG)
        {
        	LogWriter.writeLog("GenP freeText : " + strTmp);
        	LogWriter.writeLog("GenP freeText : " + new String(strTmp.getBytes("euc-kr"), "UTF-8"));
        }
        
        // With an empty string the method returns here, so keySize and the other settings keep
        // their current values.
        if (strTmp == null || strTmp.length() == 0)
        	return;
            
        // freeText 는 '$' 로 구분된 "이름=값" 항목들이다
        StringTokenizer st = new StringTokenizer(strTmp, "$");
        // Example: "key_size=2048$user_notice=Hello" yields the tokens "key_size=2048" and
        // "user_notice=Hello". Each token is split on '=' and its second part trimmed, so keySize
        // becomes 2048 and userNotice "Hello". A value that itself contains '=' keeps only the
        // text before that '='.
        while (st.hasMoreTokens())
        {
        	// A malformed entry such as "key_size=abc", or "key_size" with no value, throws inside
        	// this block and the empty catch skips it, leaving the old value.
        	try {
	        	strTmp = st.nextToken().trim();
	        	if (strTmp.startsWith(keySizeKey))
	        	{
	        		StringTokenizer st_val = new StringTokenizer(strTmp, "=");
	        		st_val.nextToken();
	        		keySize = Integer.parseInt(st_val.nextToken().trim());
	        	}
	        	else if (strTmp.startsWith(userNoticeKey))
	        	{
	        		StringTokenizer st_val = new StringTokenizer(strTmp, "=");
	        		st_val.nextToken();
	        		userNotice = st_val.nextToken().trim();
	        	}
	        	else if (strTmp.startsWith(kmKeyGenKey))
	        	{
	        		StringTokenizer st_val = new StringTokenizer(strTmp, "=");
	        		st_val.nextToken();
	        		kmKeyGen = st_val.nextToken().trim();
	        	}
	        	else if (strTmp.startsWith(this.signatureAlgorithmKey))
	        	{
	        		StringTokenizer st_val = new StringTokenizer(strTmp, "=");
	        		st_val.nextToken();
	        		signatureAlgorithm = st_val.nextToken().trim();
	        	}
        	} catch (Exception e){}
        }
        
        // The VID hash is fixed to SHA-256 whatever the signature_algorithm entry says.
        this.hashAlgOid = zenbevexManager.SHA256_ALG_OID;
    }
    
	// MAC 키 = SHA1(SHA1("aaaaabbbbb" + 참조번호)) 의 앞 8바이트
	private byte[] computeMacProtection(byte[] data) throws Exception {
		// The prefix and sharedSecret are concatenated and encoded with the platform default
		// charset, hashed to 20 bytes, and hashed again. Bytes 0..7 become the DES key.
		// finishCertIssue repeats the same derivation to check the server's MAC.
		MessageDigest sha1 = MessageDigest.getInstance(
				zenbevexManager.SHA1_ALG_OID.getId(), zenbevexProvider.PROVIDER);
		byte[] digest = sha1.digest((macPrefix + sharedSecret).getBytes());
		sha1.reset();
		digest = sha1.digest(digest);
		byte[] hmacKey = new byte[8];
		
		if (digest.length < hmacKey.length)
			throw new CmpException("fail to create MAC Key");
		
		System.arraycopy(digest, 0, hmacKey, 0, hmacKey.length);
		
		// Compute DESMAC with zero padding
		Mac mac = Mac.getInstance(macAlgorithm, zenbevexProvider.PROVIDER);
		SecretKeySpec skeySpec = new SecretKeySpec(hmacKey, desAlgorithm);
		mac.init(skeySpec);
		// The DES MAC over the whole input becomes the protection bit string the caller attaches.
		digest = mac.doFinal(data);
		return digest;
	}
	
	
    // 3. GEN-P 응답 정보를 이용해 IP(발급 요청) 메시지를 만든다
    private byte[] createIssueRequest () throws Exception 
    {
		// keySize comes from the freeText key_size entry; 0 (never parsed) or any other size stops
		// here before a key is generated.
		if (keySize != 2048)
		    throw new CmpException("not support key length : " + keySize);
		
        // Start build PKIBody
        ASN1EncodableVector bodyArray = new ASN1EncodableVector();
		
		// The timer exists only when debug logging is on, and the later debug block reads it under
		// the same flag, so both checks must stay in step.
		TimeCheck timer = null;
		if (LogWriter._DEBUG)
		{
			timer = new TimeCheck();
			timer.setTime();
		}
		// create sign key pair
		try{
			KeyFactory keyFactory = KeyFactory.getInstance(
					"RSA", zenbevexProvider.PROVIDER);
			MessageDigest sha1 = MessageDigest.getInstance(
					zenbevexManager.SHA1_ALG_OID.getId(), zenbevexProvider.PROVIDER);
			
		    // The value from generateKeyPair is turned into an RSAPublicKey by the RSA KeyFactory;
		    // certManager keeps only that public key, and its private-key slot is cleared.
		    RSAPublicKey signPublicKey = 
		    		(RSAPublicKey)keyFactory.generatePublic(spassHandler.generateKeyPair());
		    RSAPublicKeyStructure keyStructure = new RSAPublicKeyStructure(
		    		signPublicKey.getModulus(), signPublicKey.getPublicExponent());
		    // SHA-1 over the PKCS#1 RSAPublicKey DER (modulus and exponent, no algorithm wrapper)
		    // gives the 20-byte identifier passed to the POP sign call.
		    signPubKeyDigest = sha1.digest(keyStructure.toASN1Primitive().getEncoded());
		    certManager.setSignPubKey(signPublicKey);
		    certManager.clearSignPriKey();
		} catch (Exception e) {	
		    // Every key-generation failure becomes ApiException 13641 (0x3549), which the public
		    // callers rethrow unchanged.
		    throw new ApiException(13641, e);
		}
		if (LogWriter._DEBUG)
		{
			long gt = timer.getTime();
			LogWriter.writeLog("[Time] Issue sign key("+keySize+"bits) pair generate is "+gt+" milli seconds");
		}
		
        // kmCert is set by parseGenPResponse and is needed by the VID encryption in
        // createCertReqMsg.
        if (kmCert == null)
            throw new CmpException("not setting CA certificate to encipherment");
        
        // Type 0 selects the signature POP and encrypted VID path with certReqId 0.
        CertReqMsg cr = createCertReqMsg(0);
        bodyArray.add(cr);
        
        // Start build PkiHeader
        ASN1EncodableVector header = new ASN1EncodableVector();
        // The header is built as a raw SEQUENCE: pvno 1, sender, recipient, [0] messageTime, [2]
        // senderKID, [5] senderNonce.
        header.add(new ASN1Integer(1));
        
        recipientName = " ";
    	header.add(new GeneralName(1, new DERIA5String(recipientName)));
        
    	header.add(new GeneralName(1, new DERIA5String(languageSetting)));
	    header.add(new DERTaggedObject(0, new DERGeneralizedTime(new Date())));
        header.add(new DERTaggedObject(2, new DEROctetString(userName.getBytes())));
        // A new 128-byte nonce per request replaces any earlier one; finishCertIssue checks the
        // response's recipNonce against it.
        nonce = new byte[128];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(nonce);
        header.add(new DERTaggedObject(5, new DEROctetString(nonce)));
		PKIHeader pkiHeader = PKIHeader.getInstance(new DERSequence(header));

		// build CertReqMessages
		CertReqMessages certReqMsgs = CertReqMessages.getInstance(new DERSequence(bodyArray));
	    
        // Body type 0 is ir, the initialization request.
        PKIBody body = new PKIBody(0, certReqMsgs);
        PKIMessage message = new PKIMessage(pkiHeader, body, null, null);
        // With protection and extraCerts null, this encoding is just SEQUENCE{header, body}.
        // finishCertIssue rebuilds the same structure from the response, so the MAC covers exactly
        // the protected part.
        byte[] data = message.toASN1Primitive().getEncoded();
        byte[] protection = computeMacProtection(data);

        // MAC protection 추가
		message = new PKIMessage(pkiHeader, body, 
				new DERBitString(protection), null);
		// Reusing the same header and body keeps the MACed bytes identical inside the final
		// message.
		data = message.toASN1Primitive().getEncoded();
		
		return data;
    }
    
    
    /**
     * This is the renewal counterpart of createIssueRequest. It generates a new signing key and
     * builds a kur request whose POP is signed with that new key. The whole message is then
     * protected by a signature under the old certificate's key identifier instead of a MAC.
     */
    private byte[] createUpdateRequest() throws Exception
    {
		// Same 2048-only rule as in createIssueRequest.
		if (keySize != 2048)
		    throw new CmpException("not support key length : " + keySize);
		
        // Start build PKIBody
        ASN1EncodableVector bodyArray = new ASN1EncodableVector();
		
		TimeCheck timer = null;
		if (LogWriter._DEBUG)
		{
			timer = new TimeCheck();
			timer.setTime();
		}
		// create sign key pair
		try{
			KeyFactory keyFactory = KeyFactory.getInstance(
					"RSA", zenbevexProvider.PROVIDER);
			
			MessageDigest sha1 = MessageDigest.getInstance(
					zenbevexManager.SHA1_ALG_OID.getId(), zenbevexProvider.PROVIDER);
			
		    RSAPublicKey signPublicKey = 
		    		(RSAPublicKey)keyFactory.generatePublic(spassHandler.generateKeyPair());
		    RSAPublicKeyStructure keyStructure = new RSAPublicKeyStructure(
		    		signPublicKey.getModulus(), signPublicKey.getPublicExponent());
		    // Same SHA-1 identifier as in the issue request, used by createCertReqMsg to sign the
		    // POP with the new key.
		    signPubKeyDigest = sha1.digest(keyStructure.toASN1Primitive().getEncoded());
		    certManager.setSignPubKey(signPublicKey);
		    certManager.clearSignPriKey();
		} catch (Exception e) {	
		    throw new ApiException(13641, e);
		}
		if (LogWriter._DEBUG)
		{
			long gt = timer.getTime();
			LogWriter.writeLog("[Time] Update sign key("+keySize+"bits) pair generate is "+gt+" milli seconds");
		}
		
        // OPTION_UPDATE_SK (2) adds the oldCertID control and gives certReqId 2 & 1 = 0.
        CertReqMsg cr = createCertReqMsg(OPTION_UPDATE_SK);
        bodyArray.add(cr);
        
        // Start build PkiHeader
        ASN1EncodableVector header = new ASN1EncodableVector();
        // Unlike the issue header, no [2] senderKID is added, and the sender name is "UPDATE".
        header.add(new ASN1Integer(1));

        recipientName = updateLabel;
    	header.add(new GeneralName(1, new DERIA5String(recipientName)));

    	header.add(new GeneralName(1, new DERIA5String(languageSetting)));
	    header.add(new DERTaggedObject(0, new DERGeneralizedTime(new Date())));
        nonce = new byte[128];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(nonce);
        header.add(new DERTaggedObject(5, new DEROctetString(nonce)));
		PKIHeader pkiHeader = PKIHeader.getInstance(new DERSequence(header));

		// build CertReqMessages
		CertReqMessages certReqMsgs = CertReqMessages.getInstance(new DERSequence(bodyArray));
	    
        // Body type 7 is kur, the key update request.
        PKIBody body = new PKIBody(7, certReqMsgs);
        PKIMessage message = new PKIMessage(pkiHeader, body, null, null);
        byte[] data = message.toASN1Primitive().getEncoded();
        // The unprotected encoding is signed with keyIdentifier, the old certificate's SKID, which
        // ties the request to the certificate being renewed.
        byte[] sign = spassHandler.sign(keyIdentifier, data);

        // 기존 인증서 키로 서명한 protection 추가
		message = new PKIMessage(pkiHeader, body, 
				new DERBitString(sign), null);
		data = message.toASN1Primitive().getEncoded();
		
		return data;
    }
    
    
    /**
     * IP 응답 메시지를 검증하고 발급된 인증서를 저장한 뒤 확인(PKIConfirm) 메시지를 만든다.
     * @param data IP 응답 메시지
     * @return 확인 메시지
     * @throws ApiException 처리에 실패한 경우 (오류번호 0x3401)
     */
    public byte[] finishCertIssue (byte[] data) throws ApiException 
    {
        try
	    {
			// Checks run in order: error body, response status, presence of protection and caPubs,
			// MAC, nonces, then certificate extraction. Any failure stops before certManager
			// receives a certificate.
			PKIMessage message = PKIMessage.getInstance(ASN1Primitive.fromByteArray(data));

			if (message.getBody().getType() == 23) 
			{
				ErrorMsgContent errorMsgContent = ErrorMsgContent.getInstance(message.getBody().getContent());
				errorStatus = errorMsgContent.getPKIStatusInfo().getStatus().intValue();

				String temp = new String(errorMsgContent.getPKIStatusInfo().getStatusString().getStringAt(0).getString());
				throw new CmpException("IP error : " + temp);
			}
			
			CertRepMessage certRepMsg = CertRepMessage.getInstance(message.getBody().getContent());
			CertResponse[] response = certRepMsg.getResponse();
			// An empty response array is rejected before index 0 is read.
			if (response == null || response.length <= 0) 
			{
				throw new CmpException("IP error : not exist response array");
			}
			
			// Only status 0 (accepted) passes; any other value is kept in errorStatus and
			// rejected.
			if (response[0].getStatus().getStatus().intValue() != 0) 
			{
				errorStatus = response[0].getStatus().getStatus().intValue();
				
				String temp = new String(response[0].getStatus().getStatusString().getStringAt(0).getString());
				throw new CmpException("IP error : " + temp);
			}

			ASN1BitString protectionBits = message.getProtection();
			if (protectionBits == null || certRepMsg.getCaPubs() == null) 
			{
				throw new CmpException("IP error : not exist protection");
			}
			
			// MAC 계산 대상 (header, body)
			ASN1EncodableVector pkiMessage = new ASN1EncodableVector();
			pkiMessage.add(message.getHeader());
			pkiMessage.add(message.getBody());

			// The protected part is SEQUENCE{header, body}, the same structure
			// computeMacProtection MACs on the request side.
			byte[] avi = new DERSequence(pkiMessage).getEncoded();
			byte[] protection = protectionBits.getBytes();

			MessageDigest sha1 = MessageDigest.getInstance(
					zenbevexManager.SHA1_ALG_OID.getId(), zenbevexProvider.PROVIDER);
			// Same key derivation as computeMacProtection, from the secret given to initCertIssue;
			// a different secret gives a different DES key, and the comparison below fails.
			byte[] digest = sha1.digest((macPrefix + sharedSecret).getBytes());
			sha1.reset();
			digest = sha1.digest(digest);
			byte[] hmacKey = new byte[8];
			if (digest.length < hmacKey.length)
			{
				throw new CmpException("fail to create MAC Key");
			}
			System.arraycopy(digest, 0, hmacKey, 0, hmacKey.length);
			            
			// Compute DESMAC with zero padding
			Mac mac = Mac.getInstance(macAlgorithm, zenbevexProvider.PROVIDER);
			SecretKeySpec skeySpec = new SecretKeySpec(hmacKey, desAlgorithm);
			mac.init(skeySpec);
			digest = mac.doFinal(avi);
			            
			if (digest.length != protection.length || !Arrays.equals(digest, protection)) 
			{
				throw new CmpException("IP error : protection value is not same");
			} 
			else 
			{ 
			    // check Nonce
			    if (message.getHeader().getSenderNonce() == null 
			            || message.getHeader().getRecipNonce() == null) {
			        throw new CmpException("IP error : Nonce value does not exist");
			    } else if (!Arrays.equals(message.getHeader().getRecipNonce().getOctets(), nonce)) {
			        throw new CmpException("IP error : RecipNonce value is not same");
			    }
			
			    recipientNonce  = message.getHeader().getSenderNonce().getOctets();
			}
			
			CMPCertificate[] caPubs = certRepMsg.getCaPubs();
		    if (caPubs == null || caPubs.length == 0) {
		        throw new CmpException("IP error : caPubs does not exist");
		    } else {
		        ASN1EncodableVector certs = new ASN1EncodableVector();
		        for (int i = 0; i < caPubs.length; i++) 
		        {
		        	certs.add(caPubs[i]);
		        }
		        // All CA certificates are re-wrapped as one DER SEQUENCE for getCaPubs.
		        this.caPubs = new DERSequence(certs).getEncoded();
		    }
			
		    if (response[0].getCertifiedKeyPair() == null 
		            || response[0].getCertifiedKeyPair().getCertOrEncCert().getCertificate() == null) 
		    {
		        throw new CmpException("IP error : sign certificate does not exist");
		    }
		    
		    // Only the plain certificate choice is accepted; an encrypted certificate gives null
		    // from getCertificate and is rejected just above.
		    data = response[0].getCertifiedKeyPair().getCertOrEncCert().getCertificate().toASN1Primitive().getEncoded();
		    certManager.setSignCert(data);
           
     	    // The confirmation uses the nonces verified above, so it can only be built after them.
     	    return createCertConfirm();
	    } 
	    catch (ApiException ex)
	    {
	    	// ApiExceptions pass through unchanged; every other failure becomes 13313 (0x3401)
	    	// after optional debug logging.
	    	throw ex;
	    }
	    catch (Exception e) 
	    {
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(13313));
				LogWriter.writeLog(e);
			}
		    throw new ApiException(13313, e);
		}
    }
    
    /**
     * KUP 응답 메시지를 검증하고 갱신된 인증서를 저장한 뒤 확인(PKIConfirm) 메시지를 만든다.
     * @param data KUP 응답 메시지
     * @return 확인 메시지
     * @throws ApiException 처리에 실패한 경우 (오류번호 0x3405)
     */
    public byte[] finishCertUpdate (byte[] data) throws ApiException 
    {
		try 
		{
			// Same checking order as finishCertIssue, but the protection is a CA signature instead
			// of a MAC.
			PKIMessage message = PKIMessage.getInstance(ASN1Primitive.fromByteArray(data));
			ErrorMsgContent errorMsgContent = null;
			CertRepMessage certRepMsg = null;
			CertResponse[] response = null;

			byte[] protection = null;
			if (message.getBody().getType() == 23) 
			{
		        errorMsgContent = ErrorMsgContent.getInstance(message.getBody().getContent());
				errorStatus = errorMsgContent.getPKIStatusInfo().getStatus().intValue();

				String temp = new String(errorMsgContent.getPKIStatusInfo().getStatusString().getStringAt(0).getString());
				throw new CmpException("KUP error : " + temp);
			} 
			
			certRepMsg = CertRepMessage.getInstance(message.getBody().getContent());
			response = certRepMsg.getResponse();

			// Only status 0 passes; other codes are stored in errorStatus before the exception.
			if (response[0].getStatus().getStatus().intValue() != 0) 
			{
				errorStatus = response[0].getStatus().getStatus().intValue();

				String temp = new String(response[0].getStatus().getStatusString().getStringAt(0).getString());
				throw new CmpException("KUP error : " + temp);
			}

			ASN1BitString protectionBits = message.getProtection();
			if (protectionBits == null 
			        || certRepMsg.getCaPubs() == null) 
			{
				throw new CmpException("KUP error : protection does not exist");
			}
	
			// 검증 대상 (header, body)
			ASN1EncodableVector ckupMessage = new ASN1EncodableVector();
			ckupMessage.add(message.getHeader());
			ckupMessage.add(message.getBody());
			// Same protected part, SEQUENCE{header, body}, as in the issue check.
			byte[] avi = new DERSequence(ckupMessage).getEncoded();
			protection = protectionBits.getBytes();

			// CA 공개키로 protection 을 복호화해 DigestInfo 를 얻는다
			Cipher rsaCipher = Cipher.getInstance(zenbevexManager.ASYM_ALG_OID.getId(), 
					zenbevexProvider.PROVIDER);
			// caCert comes from parseGenPResponse inside requestCertUpdate, so that call must come
			// first on the same instance. RSA decryption with the CA public key recovers the
			// DigestInfo the CA signed.
			rsaCipher .init(Cipher.DECRYPT_MODE, caCert.getPublicKey());
			protection = rsaCipher.doFinal(protection);
			
			if (protection == null) 
			{
		        throw new CmpException("KUP error : fail to decipherment protection CA public key");
			}
			
			DigestInfo digestInfo = DigestInfo.getInstance(ASN1Primitive.fromByteArray(protection));
			byte[] ca_digest = digestInfo.getDigest();
			// The hash algorithm is taken from the decrypted DigestInfo, so the recomputed digest
			// uses whatever OID the CA encoded.
			MessageDigest sha1 = MessageDigest.getInstance(
					digestInfo.getAlgorithmId().getAlgorithm().getId(), zenbevexProvider.PROVIDER);
			byte[] digest = sha1.digest(avi);
			if (digest == null) {
		        throw new CmpException("KUP error : fail to create hash for verify protection");
			}

			// A length mismatch is reported separately before the byte comparison.
			if (ca_digest.length != digest.length) {
		        throw new CmpException("KUP error : created hash is not same length protection hash to verify");
			}
			if (!Arrays.equals(ca_digest, digest)) {
		        throw new CmpException("KUP error : created hash is not same protection hash to verify");
			} else { // check Nonce
			    if (message.getHeader().getSenderNonce() == null 
			            || message.getHeader().getRecipNonce() == null) {
			        throw new CmpException("KUP error : Nonce value does not exist");
			    } else if (!Arrays.equals(message.getHeader().getRecipNonce().getOctets(), nonce)) {
			        throw new CmpException("KUP error : RecipNonce value is not same");
			    }
			
			    recipientNonce  = message.getHeader().getSenderNonce().getOctets();
			}
			
			CMPCertificate[] caPubs = certRepMsg.getCaPubs();
		    if (caPubs == null || caPubs.length == 0) {
		        throw new CmpException("KUP error : caPubs does not exist");
		    } else {
		        ASN1EncodableVector certs = new ASN1EncodableVector();
		        for (int i = 0; i < caPubs.length; i++) 
		        {
		        	certs.add(caPubs[i]);
		        }
		        // Stored for getCaPubs as one DER SEQUENCE, as in finishCertIssue.
		        this.caPubs = new DERSequence(certs).getEncoded();
		    }
			
		    if (response[0].getCertifiedKeyPair() == null 
		            || response[0].getCertifiedKeyPair().getCertOrEncCert().getCertificate() == null) 
		    {
		        throw new CmpException("KUP error : sign certificate does not exist");
		    }
		    
			byte[] cert = response[0].getCertifiedKeyPair().getCertOrEncCert().getCertificate().toASN1Primitive().getEncoded();
			// The renewed certificate replaces the new key store's certificate; updateCertManager
			// still holds the old one.
			certManager.setSignCert(cert);
        
			return createCertConfirm();
		} 
		catch (ApiException ex)
	    {
	    	throw ex;
	    }
		catch (Exception e) 
		{
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(13317));
				LogWriter.writeLog(e);
			}
			// Failures other than ApiException become 13317 (0x3405).
			throw new ApiException(13317, e);
		}
    }
    
    
    /**
     * Builds the pkiconf message that closes either flow; it needs nonce and recipientNonce from
     * the response just verified, and requestType to choose protection.
     */
    private byte[] createCertConfirm() throws Exception{

        ASN1EncodableVector header = new ASN1EncodableVector();
        header.add(new ASN1Integer(1));
        // The sender is a space in both flows, and senderKID is userName, which for renewal is the
        // old serial number.
        recipientName = " ";
		header.add(new GeneralName(1, new DERIA5String(recipientName)));
		header.add(new GeneralName(1, new DERIA5String(languageSetting)));
		header.add(new DERTaggedObject(0, new DERGeneralizedTime(new Date())));
		header.add(new DERTaggedObject(2, new DEROctetString(userName.getBytes())));
		header.add(new DERTaggedObject(5, new DEROctetString(nonce)));
		// [6] recipNonce echoes the server's senderNonce, while [5] repeats the request nonce.
		header.add(new DERTaggedObject(6, new DEROctetString(recipientNonce))); 
		
		PKIHeader pKIHeader = PKIHeader.getInstance(new DERSequence(header));
		// Body type 19 is pkiconf with NULL content.
		PKIConfirmContent pKIConfirmContent = PKIConfirmContent.getInstance(DERNull.INSTANCE);
		PKIBody body = new PKIBody(19, pKIConfirmContent);
			        
		PKIMessage message = new PKIMessage(pKIHeader, body, null, null);
		byte[] data = message.toASN1Primitive().getEncoded();
		byte[] protection = null;
		// Issue confirmations carry the DES MAC derived from the shared secret; update
		// confirmations are signed under keyIdentifier.
		if(requestType == OPTION_ISSUE_SK){
			protection = computeMacProtection(message.toASN1Primitive().getEncoded());
		}else{
			// 기존 인증서 키로 서명
			protection = spassHandler.sign(keyIdentifier, data);
		}

		// Header and body are reused unchanged, so the protected bytes match those MACed or signed
		// above.
		message = new PKIMessage(pKIHeader, body, new DERBitString(protection), null);
		data = message.toASN1Primitive().getEncoded();
		
		return data;
    }
	

	/**
	 * Starts in issue mode; initCertUpdate switches it.
	 */
	public CmpManager() {
		requestType = OPTION_ISSUE_SK;
	}

	/**
	 * 키 관리 객체와 VID 난수, CA 인증서 목록을 지운다.
	 */
	public void cleanKey() {
		// clearAll runs on the key store before the reference is dropped; after this certManager
		// is null, so getCert must be called before cleanKey.
		CertManager manager = this.certManager;
		if (manager != null) {
			manager.clearAll();
			this.certManager = null;
		}
		// Dropping these references makes getVidRandom and getCaPubs return null afterwards.
		if (vidRandom != null) {
			vidRandom = null;
		}
		if (caPubs != null) {
			caPubs = null;
		}
	}
    
	/**
	 * 사용자단말 서명용 인증서 발급 기능을 실행하기 위해 CMP 서버 처리에 필요한 메시지를 만드는 함수로 GEN_P 메시지를 만듬
	 * <p>CMP메시지 전송은 시스템 송수신함수에서 처리한다.<p>
	 * @param userInfo 사용자 정보 (senderKID 로 사용)
	 * @param userPassword MAC 키 생성에 사용하는 참조번호
	 * @return CMP GEN_P 프로토콜메시지 
	 * @throws ApiException 메시지 생성에 실패한 경우 (오류번호 0x3401)
	 */
    public byte[] initCertIssue(String userInfo, String userPassword) throws ApiException {
		// A new CertManager per call discards keys and certificates from any previous flow.
		certManager = new CertManager();
		requestType = OPTION_ISSUE_SK;
		
		// Null inputs become empty strings and both are trimmed; for example " user01 " is sent as
		// senderKID "user01".
		if (userPassword == null) userPassword = "";
		if (userInfo == null) userInfo = "";
		userInfo = userInfo.trim();
		userPassword = userPassword.trim();
        
		this.userName = userInfo;
        this.sharedSecret = userPassword;
        
		byte[] data;

	    try {
	        // Only the genm request is built here; its reply must be passed to requestCertIssue.
	        data = createGenMsgRequest();
		} catch (ApiException ae) {
			throw ae;
		} catch (Exception e) {
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(13313));
				LogWriter.writeLog(e);
			}
			// Failures other than ApiException become 13313 (0x3401).
			throw new ApiException(13313, e);
		}
	    
	    return data;
    }
    
	/**
	 * 사용자단말 서명용 인증서 갱신 기능을 실행하기 위해 CMP 서버 처리에 필요한 메시지를 만드는 함수로 GEN_P 메시지를 만듬
	 * <p>CMP메시지 전송은 송수신함수에서 처리한다.<p>
	 * @param certInfo 갱신할 이전 사용자단말 서명용 인증서
	 * @return CMP GEN_P 프로토콜메시지 
	 * @throws ApiException 인증서 정보를 읽지 못한 경우 (오류번호 0x3101), 메시지 생성에 실패한 경우 (오류번호 0x3405)
	 */
    public byte[] initCertUpdate(X509Certificate certInfo) throws ApiException {

		// Both key stores are replaced; updateCertManager holds the certificate being renewed.
		certManager = new CertManager();
		updateCertManager = new CertManager();
		requestType = OPTION_UPDATE_SK;
	
		try {
			updateCertManager.setSignCert(certInfo);
			// The certificate's SubjectKeyIdentifier becomes keyIdentifier for signing the update
			// request and confirmation; any failure reading it ends with 12545 (0x3101).
			SubjectKeyIdentifier skid = SubjectKeyIdentifier.getInstance(
					zenbevexManager.getX509ExtObject(certInfo, X509Extensions.SubjectKeyIdentifier.getId()));
			keyIdentifier = skid.getKeyIdentifier();
		} catch (Exception e) {
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(12545));
				LogWriter.writeLog(e);
			}
			throw new ApiException(12545, e);
		}
		// senderKID becomes the old serial number in decimal, and the shared secret is emptied
		// because renewal protects messages with signatures.
		userName = updateCertManager.getSignCert().getSerialNumber().toString();
		sharedSecret = "";
		
		byte[] data;

	    try {
	        data = createGenMsgRequest();
		} catch (ApiException ae) {
			throw ae;
		} catch (Exception e) {
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(13317));
				LogWriter.writeLog(e);
			}
			// Failures other than ApiException become 13317 (0x3405).
			throw new ApiException(13317, e);
		}
	    
	    return data;
	}

	/**
	 * 사용자단말 서명용 인증서가 실제로 발급되도록 하기 위해 CMP 서버에 요청하는 메시지를 만드는 함수로 IP 메시지를 만듬
	 * <p>CMP메시지 전송은 송수신함수에서 처리한다.<p>
	 * @param gen_rep GEN-P 응답메시지 
	 * @return CMP IP 프로토콜메시지 
	 * @throws ApiException 처리에 실패한 경우 (오류번호 0x3401)
	 */
    public byte[] requestCertIssue(byte[] gen_rep) throws ApiException {

		byte[] data = null;

		try{
			// parseGenPResponse must run first, because it fills kmCert, keySize and hashAlgOid,
			// which createIssueRequest needs.
			parseGenPResponse(gen_rep);
			data = createIssueRequest();
		} catch (ApiException ae) {
			throw ae;
		} catch (Exception e){
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(13313));
				LogWriter.writeLog(e);
			}
			throw new ApiException(13313, e);
        }
	
	    return data;
    }
    
	/**
	 * 사용자단말 서명용 인증서가 실제로 갱신되도록 하기 위해 CMP 서버에 요청하는 메시지를 만드는 함수로 KUP 메시지를 만듬
	 * <p>CMP메시지 전송은 송수신함수에서 처리한다.<p>
	 * @param gen_rep GEN-P 응답메시지 
	 * @return CMP KUP 프로토콜메시지 
	 * @throws ApiException 처리에 실패한 경우 (오류번호 0x3405)
	 */
    public byte[] requestCertUpdate(byte[] gen_rep) throws ApiException {

		byte[] data = null;
		try 
		{
			// Parsing first also stores caCert, which finishCertUpdate later uses to verify the
			// response signature.
			parseGenPResponse(gen_rep);
		    data = createUpdateRequest();
		}
		catch (ApiException ae) 
		{
    		throw ae;
		} 
		catch (Exception e) 
		{
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(13317));
				LogWriter.writeLog(e);
			}
	
		    throw new ApiException(13317, e);
		}
	    
	    return data;
    }

    
	/**
	 * 발급/갱신 응답에 포함된 CA 인증서 목록을 반환한다.
	 * @return DER 형식의 CAPubs
	 */
    public byte[] getCaPubs() {
    	// Null until a finish call succeeds, and again after cleanKey.
    	return caPubs;
    }

    
	/**
	 * 발급된 사용자단말 서명용 인증서를 리턴한다.
	 * @return 발급된 인증서의 X509Certificate 객체
	 */
    public X509Certificate getCert() {
    	// Returns whatever certificate certManager holds; after a finish call that is the newly
    	// issued or renewed one.
    	return certManager.getSignCert();
    }

    
	/**
	 * 발급 요청 시 VID 생성에 사용한 난수를 리턴한다.
	 * @return VID 난수
	 */
    public byte[] getVidRandom() {
		// Null before the first signature-POP request and after cleanKey.
		return vidRandom;
    }

    
	/**
	 * CMP 인증서의 발급, 갱신 과정을 시작하는 함수로 기본 설정을 초기화하고 메시지 언어를 설정한다.
	 * @throws ApiException 초기화에 실패한 경우 (오류번호 0x3001, 0x3006)
	 */
    public void init() throws ApiException {

	    try {
			if (LogWriter._DEBUG)
				LogWriter.writeLog("start setDefaultConfigure()...");
			
			// zenbevexManager.init runs only while isSet is false; a repeated init skips it but
			// still resets the language.
			if (!isSet)
			{
			    zenbevexManager.init();
			    isSet = true;
			    if (LogWriter._DEBUG)
			    	LogWriter.writeLog("end setDefaultConfigure()...");
			}
			else
			{
				if (LogWriter._DEBUG)
					LogWriter.writeLog("setDefaultConfigure() is complete already and out routine");
			}
	    } catch (zenbevexException se) {
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(12289));
				LogWriter.writeLog(se);
			}
			// 12289 is 0x3001; the environment failure below uses 12294 (0x3006).
			throw new ApiException(12289, se);
	    } catch (zenbevexGEnvException see) {
			if (LogWriter._DEBUG)
			{
				LogWriter.writeLog("[CMP Api Exeption]");
				LogWriter.writeLog("- errorCode : 0x" + Integer.toHexString(12294));
				LogWriter.writeLog(see);
			}
			throw new ApiException(12294, see);
	    }

		Locale mylocale = Locale.getDefault();
	    // ko_KR (Locale.KOREA) or plain ko (Locale.KOREAN) selects korean; any other locale,
	    // including ko with another country, selects english.
	    if (mylocale.equals(Locale.KOREA) || mylocale.equals(Locale.KOREAN))
	    	languageSetting = koreanLanguage;
	    else 
	    	languageSetting = englishLanguage;
	    if (LogWriter._DEBUG)
	    	LogWriter.writeLog("[CMP init] set language : " + languageSetting);
    }


	/**
	 * 토큰 키 길이를 설정한다.
	 * @param size  키 크기로 2048 만 설정할 수 있다. 
	 */
    public void setTokenKeySize (int size) {
    	// Only 2048 is accepted; any other value throws without changing tokenKeySize.
    	if (size != 2048)
    		throw new IllegalArgumentException("The token key size is incorrect.");
    	tokenKeySize = size;
    }
}
