package com.zenbevex.fido.asn1.kisa;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Bouncy Castle's KISA identifiers with those of the identification data (VID) that certificates
 * and certificate requests carry.
 */
public interface KISAObjectIdentifiers extends org.bouncycastle.asn1.kisa.KISAObjectIdentifiers {
	ASN1ObjectIdentifier kisa_identifyData = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1");
	ASN1ObjectIdentifier kisa_vid = kisa_identifyData.branch("1");
	ASN1ObjectIdentifier kisa_encryptedVID = kisa_identifyData.branch("2");
	ASN1ObjectIdentifier kisa_random = kisa_identifyData.branch("3");

	ASN1ObjectIdentifier seedCBC = id_seedCBC;
	/** pbeWithSHA1AndSEED-CBC */
	ASN1ObjectIdentifier seedCBCWithSHA1 = new ASN1ObjectIdentifier("1.2.410.200004.1.15");

	/**
	 * The signed attributes that carry the hash content in the clear or enciphered. Their
	 * publisher's arc is not known here: these stand under a UUID arc (2.25).
	 */
	ASN1ObjectIdentifier zenbevex_hashcontent = new ASN1ObjectIdentifier("2.25.136092354117381426347021545614539151201");
	ASN1ObjectIdentifier zenbevex_enc_hashcontent = new ASN1ObjectIdentifier("2.25.136092354117381426347021545614539151202");
}
