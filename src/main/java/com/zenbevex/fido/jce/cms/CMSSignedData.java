package com.zenbevex.fido.jce.cms;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerInfo;
import com.zenbevex.fido.asn1.kisa.KISAHashContent;
import org.bouncycastle.asn1.kisa.KISAObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CRLException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Class of Digital Signed Content</p>
 * <p>CMS 명세서의 목적에 맞게 디지털 서명을 생성 및 검증</p>
 */
public class CMSSignedData
{
	/** ContentInfo타입의 전자서명문 */
	ContentInfo         contentInfo;
	
	/** SignedData타입의 전자서명문 */
	SignedData          signedData;
	
	/** 서명대상을 가지고 있는 데이터 */
	CMSProcessable      signedContent;
	
	/** 전자서명문에서 추출한 인증서/CRL저장소객체 */
	CertStore           certStore;
	
	/** 전자서명문에서 추출한 전자서명자 정보 저장소객체 */
	SignerInformationStore signerInfoStore;

   /**
    * ContentInfo 형태인 전자서명문으로부터 Signed Data 형태로 얻는 생성자
    */
	public CMSSignedData(ContentInfo sigData)
	{
		this.contentInfo = sigData;

		this.signedData = SignedData.getInstance(contentInfo.getContent());

		// With detached content the eContent is absent and signedContent stays null. Callers must
		// then supply the content through the two-argument constructors.
		if (this.signedData.getContentInfo().getContent() != null)
		{
			ASN1Encodable     content = this.signedData.getContentInfo().getContent();

			// An OCTET STRING yields its raw octets. Any other content goes through
			// getObjectBytes, and if that throws, signedContent is left null rather than failing
			// construction.
			if (content instanceof ASN1OctetString)
			{
				this.signedContent = new CMSProcessableByteArray(
						((ASN1OctetString)content).getOctets());
			}
			else	// ASN1Primitive
			{
				// Assumes non-octet content is a ASN1Primitive; any other ASN1Encodable makes this cast
				// throw ClassCastException.
				ASN1Primitive obj = (ASN1Primitive)content;
				try { this.signedContent = new CMSProcessableByteArray(obj.getObjectBytes()); }
				catch ( IOException ioe ) { this.signedContent = null; }
			}
		}
	}
	
   /**
    * SignedData 형태의 전자서명문으로 CMSSignedData 객체를 생성
    */
	public CMSSignedData(
			SignedData data)
	{
		// Requires the encapsulated content to be present as an OCTET STRING. Absent content
		// throws NullPointerException and any other type throws ClassCastException.
		this.contentInfo = new ContentInfo(PKCSObjectIdentifiers.signedData, data);
		this.signedData = SignedData.getInstance(data);

		this.signedContent = new CMSProcessableByteArray(
				((ASN1OctetString)this.signedData.getContentInfo().getContent()).getOctets());
	}

   /**
    * CMSProcessableByteArray형태의 입력 데이터와 ContentInfo형태의 전자서명문으로부터 생성하는 생성자
    * @param signedContent CMSProcessable형태의 전자서명문의 서명대상 
    * @param sigData ContentInfo형태의 전자서명문
    */
	public CMSSignedData(
			CMSProcessable      signedContent,
			ContentInfo         sigData)
	{
		// The supplied content is used as given, even when sigData carries its own eContent.
		this.signedContent = signedContent;
		this.contentInfo = sigData;
		this.signedData = SignedData.getInstance(contentInfo.getContent());
	}

   /**
    * ContentInfo형태의 전자서명문을 byte배열형태로 입력받아서 CMSSignedData객체를 생성
    * @param signedData byte배열형태의 ContentInfo형태의 전자서명문
    * @throws CMSException 입력 오류시 발생함
    */
	public CMSSignedData(
			byte[]      signedData)
			throws CMSException
	{
		this(parseContentInfo(signedData));
	}
	
	/**
	 * ContentInfo형태의 전자서명문을 byte배열형태로 입력받아서 CMSSignedData객체를 생성하는 생성자
	 * sigData가 전자서명문의 서명대상을 DATA로 하지 않는 경우에는 content에 그에 상응하는 bytes를 설정
	 * @param content  전자서명문의 서명대상
	 * @param signedData byte배열형태의 ContentInfo형태의 전자서명문
	 * @throws CMSException decoding failure
	 */
	public CMSSignedData(
			CMSProcessable content,
			byte[]      signedData)
			throws CMSException
	{
		this(content, parseContentInfo(signedData));
	}

   /**
    * byte배열형태인 signedData로부터 ContentInfo객체를 추출하는 메소드
    * @param signedData byte배열형태의 ContentInfo 
    * @return 파싱된 ContentInfo
    * @throws CMSException 입력 오류
    */
   private static ContentInfo parseContentInfo(
	      byte[]          signedData) throws CMSException   
   {
      try
      {
         return ContentInfo.getInstance(
				   ASN1Primitive.getInstance(signedData));			
	  }
      catch (Exception e)
      { 
    	  // Any exception, runtime ones included, becomes a CMSException here. Only its message
    	  // text is kept.
    	  throw new CMSException("입력 데이터로 ASN.1 디코딩 실패 : " + e.getMessage());
      }
   }
   
   /**
    * ContentInfo를 ASN.1 BER 인코딩한 결과를 반환하는 메소드
    * @return BER 인코딩한 결과값
    * @throws IOException
    */
   public byte[] encodeGeneralSyntax()
       throws IOException   
	{
	  ByteArrayOutputStream bOut = new ByteArrayOutputStream();
	  ASN1OutputStream      aOut = new ASN1OutputStream(bOut);
      aOut.writeObject(this.contentInfo);
      aOut.flush();
      aOut.close();
      
      return bOut.toByteArray();
	}

   /**
    * SignedData의 DER 인코딩한 결과를 반환하는 메소드
    * @return DER 인코딩한 결과값
    * @throws IOException
    */
   public byte[] encodeNonGeneralSyntax()
       throws IOException   
	{
     ByteArrayOutputStream bOut = new ByteArrayOutputStream();
     DEROutputStream       aOut = new DEROutputStream(bOut);
     aOut.writeObject(this.signedData);
     aOut.flush();
     aOut.close();
     
     return bOut.toByteArray();
	}
   
   /**
    * SignedData로부터 인증서와 인증서폐지목록을 구하는 메소드
    * @param type CertStore type
    * @param provider Provider
    * @return signedData로부터 얻어온 인증서와 인증서폐지목록
    * @throws NoSuchAlgorithmException algorithm을 지원안할 경우
    * @throws NoSuchProviderException Provider를 지원안할 경우
    * @throws CMSException 입력오류및 추출오류
    */
	public CertStore getCertificatesAndCRLs(
			String type,
			String provider)
			throws NoSuchAlgorithmException, NoSuchProviderException, CMSException
	{
		List collection = new ArrayList();

		// Built once and cached. Later calls return the same store whatever type or provider they
		// pass, and a failed build caches nothing, so the next call retries.
		if (this.certStore == null)
		{
			ASN1OutputStream    aOut;
			ByteArrayOutputStream  bOut = new ByteArrayOutputStream();
			aOut = new ASN1OutputStream(bOut);
			
			// 인증서 파서 생성
			CertificateFactory  fact;
			try
			{
				fact = CertificateFactory.getInstance("X.509", provider);
			}
			catch (CertificateException e)
			{
				throw new CMSException("CertificateFactory 획득 실패 : " + e.getMessage());
			}
			
			// 인증서 추출
			ASN1Set s = this.signedData.getCertificates();
			if (s != null)
			{
				// Each certificate is re-encoded into the shared buffer, parsed, then the buffer
				// is reset. Without the reset the next parse would see the previous certificate's
				// bytes in front of its own.
				Iterator      it = s.getObjects();
				while (it.hasNext())
				{
					try
					{
						aOut.writeObject(it.next());
						aOut.flush();
						
						collection.add(fact.generateCertificate(
										new ByteArrayInputStream(bOut.toByteArray())));
					}
					catch (IOException e)
					{
						collection.clear();
						throw new CMSException("전자서명문내의 Certificate 필드 디코딩 실패 : " + e.getMessage());
					}
					catch (CertificateException e)
					{
						collection.clear();
						throw new CMSException("전자서명문내의 Certificate 필드 디코딩 실패 : " + e.getMessage());
					}
					bOut.reset();
				}
			}
			
			// CRL 추출
			s = this.signedData.getCRLs();
			// CRLs reuse the same buffer and the same reset-after-each rule, and land in the same
			// collection as the certificates.
			if (s != null)
			{
				Iterator      it = s.getObjects();
				while (it.hasNext())
				{
					try
					{
						aOut.writeObject(it.next());
						aOut.flush();
						
						collection.add(fact.generateCRL(
										new ByteArrayInputStream(bOut.toByteArray())));
					}
					catch (IOException e)
					{
						collection.clear();
						throw new CMSException("전자서명문내의 CRL 필드 디코딩 실패 : " + e.getMessage());
					}
					catch (CRLException e)
					{
						collection.clear();
						throw new CMSException("전자서명문내의 CRL 필드 디코딩 실패 : " + e.getMessage());
					}
					bOut.reset();
				}
			}

			try
			{
				aOut.close();				
				bOut.close();				
				this.certStore = CertStore.getInstance(type, 
						new CollectionCertStoreParameters(collection), provider);
			}
			catch (InvalidAlgorithmParameterException e)
			{
				throw new CMSException("전자서명문에서 CertStore 설정 실패 : " + e.getMessage());
			}
			catch (IOException e)
			{
				throw new CMSException("전자서명문에서 CertStore 설정 실패 : " + e.getMessage());
			}
		}
		return this.certStore;
	}
	/**
	 * 전자서명문의 SignedData의 EncapsulatedContentInfo의 서명대상을 CMSProcessable형태로
	 * 반환하는 메소드
	 * @return 서명대상을 가지고 있는 CMSProcessable
	 */
	public CMSProcessable getSignedContent()
	{
		return signedContent;
	}
	
	/**
	 * 전자서명문의 서명대상 Content Oid를 String형태로 반환하는 메소드
	 * (전자서명문의 EncapsulatedContentInfo의 eContentType의 값을 가져옴)
	 * @return 서명대상의 Content Oid값
	 */
	public String getSignedContentType()
	{
		return this.signedData.getContentInfo().getContentType().getId();
	}  
	
	/**
	 * 전자서명문의 SignedData를 반환하는 메소드
	 * @return signedData
	 */
	public SignedData getSignedData()
	{
		return this.signedData;
	}

	/**
	 * 전자서명문으로부터 서명자 정보를 추출하여 저장소화하여 반환하는 메소드
	 * @return 전자서명문으로부터 추출한 서명자정보 저장소
	 */
	public SignerInformationStore getSignerInfos()
	{
		// Built on first use and cached, so later changes to signedContent do not reach existing
		// SignerInformation objects.
		if (this.signerInfoStore == null)
		{
			ASN1Set             s = this.signedData.getSignerInfos();
			List                signerInfos = new ArrayList();

			for (int i = 0; i != s.size(); i++)
			{
				SignerInfo      info = SignerInfo.getInstance(s.getObjectAt(i));
				
				// Every signer receives the eContentType and the current signedContent, which is
				// null for detached content.
				signerInfos.add(new SignerInformation(info,
						this.signedData.getContentInfo().getContentType(), this.signedContent));
			}
			this.signerInfoStore = new SignerInformationStore(signerInfos);
		}
		return this.signerInfoStore;
	}
	
	/**
	 * 첫 번째 서명자의 비서명 속성(hashcontent)에서 주민등록번호의 값을 반환하는 메소드
	 * @return 서명자의 주민등록번호, 없거나 실패하면 null
	 */
	public String getSignerSSN() {
		String ssn = null;
		
		try {

			// Builds the same cached store as getSignerInfos, so both methods share one set of
			// SignerInformation objects.
			if (this.signerInfoStore == null) {
				ASN1Set             s = this.signedData.getSignerInfos();
				List                signerInfos = new ArrayList();

				for (int i = 0; i != s.size(); i++)
				{
					SignerInfo      info = SignerInfo.getInstance(s
							.getObjectAt(i));

					signerInfos.add(new SignerInformation(info,
							this.signedData.getContentInfo().getContentType(),
							this.signedContent));
				}
				this.signerInfoStore = new SignerInformationStore(signerInfos);
			}

			// Only the first signer is consulted. With no signers, next() throws
			// NoSuchElementException, which the catch below turns into null.
			SignerInformation signer = (SignerInformation) this.signerInfoStore
					.getSigners().iterator().next();
			if (signer.getUnsignedAttributes() == null)
				return null;
			if (signer.getUnsignedAttributes().get(
					KISAObjectIdentifiers.zenbevex_hashcontent) == null)
				return null;
			ASN1Set values = signer.getUnsignedAttributes().get(
					KISAObjectIdentifiers.zenbevex_hashcontent).getAttrValues();
			if (values == null)
				return null;
			// Only the first attribute value is read. It must be an OCTET STRING whose octets are
			// themselves a DER-encoded hash-content structure.
			byte[] hashcontentBytes = ASN1OctetString.getInstance(
					values.getObjectAt(0)).getOctets();
			KISAHashContent hashContent = KISAHashContent
					.getInstance(ASN1Primitive.getInstance(hashcontentBytes));
			// Every exception is swallowed, so null means absent, unparsable, or failed alike.
			ssn = hashContent.getIdn();
		} catch (Exception e) {
		}

		return ssn;
	}
}
