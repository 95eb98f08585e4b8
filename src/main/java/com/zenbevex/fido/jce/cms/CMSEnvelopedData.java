package com.zenbevex.fido.jce.cms;

import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KEKRecipientInfo;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * 전자봉투를 다루는 클래스
 * 암복호화시 KEK기반의 Key Wrapping, Key Transport기반의 Key Wrapping을 지원
 */
public class CMSEnvelopedData
{
   ContentInfo         contentInfo;
   EnvelopedData            envelopedData;
   RecipientInformationStore recipientStore;
   private transient SecretKey secretKey;

   /**
    * 입력 데이터를 ContentInfo형태로 하여 CMSEnvelopedData를 생성
    * @param contentInfo 입력 데이터
    */
   public CMSEnvelopedData(
      ContentInfo contentInfo)
   {
      this.contentInfo = contentInfo;

      this.envelopedData = EnvelopedData.getInstance(contentInfo.getContent());

      ASN1Set                   s = envelopedData.getRecipientInfos();
      List                      infos = new ArrayList();

      // Only key-transport and KEK recipients are kept; any other RecipientInfo choice is skipped,
      // so the store can hold fewer entries than the set, or none. Every entry shares the one
      // EncryptedContentInfo.
      for (int i = 0; i != s.size(); i++)
      {
         RecipientInfo           info = RecipientInfo.getInstance(s.getObjectAt(i));
         RecipientInformation    recipient;

         if (info.getInfo() instanceof KeyTransRecipientInfo)
         {
            recipient = new KeyTransRecipientInformation(
             (KeyTransRecipientInfo)info.getInfo(), envelopedData.getEncryptedContentInfo());
         }
         else if (info.getInfo() instanceof KEKRecipientInfo)
         {
            recipient = new KEKRecipientInformation(
             (KEKRecipientInfo)info.getInfo(), envelopedData.getEncryptedContentInfo());
         }
         else
        	 continue;
         infos.add(recipient);
      }

      this.recipientStore = new RecipientInformationStore(infos);
      infos.clear();
   }
   
   /**
    * Only this constructor sets the symmetric key. Every other constructor leaves it null, so
    * getSecretKey returns null for them.
    */
   public CMSEnvelopedData(
		      ContentInfo contentInfo, SecretKey sk)
		   {
		      this(contentInfo);
		      this.secretKey = sk;
		   }
   
   /**
    * 입력 데이터를 EnvelopedData형태로 하여 CMSEnvelopedData를 생성
    * @param envelopedData 입력 데이터
    */
   public CMSEnvelopedData(
           EnvelopedData envelopedData)
   {
	  // Wraps the bare EnvelopedData in a ContentInfo under the PKCS envelopedData OID. This lets
	  // encodeGeneralSyntax emit the same outer form for every construction path.
	  this.contentInfo = new ContentInfo(PKCSObjectIdentifiers.envelopedData, envelopedData);

      this.envelopedData = envelopedData;

      ASN1Set                   s = envelopedData.getRecipientInfos();
      List                      infos = new ArrayList();

      // Same filtering as the ContentInfo constructor: recipient choices other than key transport
      // and KEK are dropped.
      for (int i = 0; i != s.size(); i++)
      {
         RecipientInfo           info = RecipientInfo.getInstance(s.getObjectAt(i));
         RecipientInformation    recipient;

         if (info.getInfo() instanceof KeyTransRecipientInfo)
         {
            recipient = new KeyTransRecipientInformation(
             (KeyTransRecipientInfo)info.getInfo(), envelopedData.getEncryptedContentInfo());
         }
         else if (info.getInfo() instanceof KEKRecipientInfo)
         {
            recipient = new KEKRecipientInformation(
             (KEKRecipientInfo)info.getInfo(), envelopedData.getEncryptedContentInfo());
         }
         else
         	continue;
         infos.add(recipient);
      }

      this.recipientStore = new RecipientInformationStore(infos);
      infos.clear();
   }

   /**
    * byte배열형태인 입력을 받아 CMSEnvelopedData를 생성
    * @param input 입력 데이터
    * @throws CMSException ASN.1 디코딩 실패, 형식이 잘못된 경우
    */
   public CMSEnvelopedData(
      byte[] input)
      throws CMSException
   {
	  // Only an IOException from decoding becomes a CMSException. Runtime exceptions from
	  // getInstance on a malformed structure pass through unchanged.
	  this(parseContentInfo(input));
   }
   
   /**
    * byte배열 형태의 입력 데이터로 ContentInfo를 생성하는 메소드
    * @param envelopedData byte배열 형태의 ContentInfo
    * @return ContentInfo
    * @throws CMSException ASN1 Parsing 실패
    */
   private static ContentInfo parseContentInfo(
		      byte[] envelopedData) throws CMSException   
   {
      try
      {
         return ContentInfo.getInstance(
					   ASN1Primitive.getInstance(envelopedData));			
	  }
      catch (IOException e)
      { 
    	  throw new CMSException("입력 데이터로 ASN.1 디코딩 실패 : " + e);
      }
   }

   /**
    * ContentInfo를 ASN.1 BER 인코딩된 형태로 반환하는 메소드
    * @return ASN.1 BER 인코딩된 형태의 ContentInfo(byte배열)
    * @throws IOException
    */
   public byte[] encodeGeneralSyntax()
   		throws IOException
   {
      // Writes the whole ContentInfo, the OID plus the enveloped content. encodeNonGeneralSyntax
      // instead writes only the inner EnvelopedData in DER, without this wrapper.
      ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
      ASN1OutputStream        aOut = new ASN1OutputStream(bOut);
      
      aOut.writeObject(this.contentInfo);
      aOut.flush();
      aOut.close();
      
      return bOut.toByteArray();
   }

   /**
    * EnvelopedData를 ASN.1 DER 인코딩된 형태로 반환하는 메소드
    * @return byte배열 형태의 ASN.1 DER 인코딩된 EnvelopedData
    * @throws IOException
    */
   public byte[] encodeNonGeneralSyntax()
       throws IOException
	{
     ByteArrayOutputStream bOut = new ByteArrayOutputStream();
     DEROutputStream aOut = new DEROutputStream(bOut);
     
     aOut.writeObject(this.envelopedData);
     aOut.flush();
     aOut.close();
     
     return bOut.toByteArray();
	}

   /**
    * 암호화된 데이터를 반환하는 메소드
    * @return 암호화된 데이터
    */
   public EncryptedContentInfo  getEncryptedContentInfo()
   {
       return envelopedData.getEncryptedContentInfo();
   }
   
   /**
    * 수신자 목록을 반환하는 메소드
    * @return 얻은 수신자 목록
    */
   public RecipientInformationStore getRecipientInfos()
   {
      return recipientStore;
   }
   
   /**
    * 암/복호화에 사용된 대칭키를 반환하는 메소드
    * @return 대칭키
    */
   public byte[] getSecretKey()
   {
	   // Null either when no key was given at construction or when the key's getEncoded yields
	   // null because it has no encoded form.
	   byte[] encoded = null;
	  if (secretKey != null)   
		  encoded = secretKey.getEncoded();
	  return encoded;
   } 
}
