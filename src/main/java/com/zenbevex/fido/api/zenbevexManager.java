/*
 * Groups static helpers. init hands set-up to zenbevexGEnv, generateCert decodes X.509 bytes
 * through the library's provider, getX509ExtObject reads a certificate extension as an ASN.1
 * object, and saveFile writes bytes to a path. The three OID constants name RSA encryption, SHA-1
 * and SHA-256 for callers.
 */
package com.zenbevex.fido.api;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import com.zenbevex.fido.jce.provider.zenbevexProvider;

/**
 * The library's common calls: set-up, certificate decoding, extension values and key files.
 */
public class zenbevexManager {
	public static final ASN1ObjectIdentifier ASYM_ALG_OID = PKCSObjectIdentifiers.rsaEncryption;
	public static final ASN1ObjectIdentifier SHA1_ALG_OID = OIWObjectIdentifiers.idSHA1;
	public static final ASN1ObjectIdentifier SHA256_ALG_OID = NISTObjectIdentifiers.id_sha256;

	public static void init() throws zenbevexException, zenbevexGEnvException {
		zenbevexGEnv.initialize();
	}

	public static X509Certificate generateCert(byte[] certBytes) throws zenbevexException {
		try {
			// The library's provider fixes which X.509 implementation decodes the bytes. Any
			// failure, including a non-certificate input, becomes a zenbevexException that carries
			// the cause's message.
			CertificateFactory cf = CertificateFactory.getInstance("X.509", zenbevexProvider.PROVIDER);
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certBytes));
		} catch (Exception e) {
			throw new zenbevexException("certificate decoding failed: " + e.getMessage(), e);
		}
	}

	/**
	 * The value of the certificate's extension oid, or null when it has none.
	 */
	public static ASN1Primitive getX509ExtObject(X509Certificate cert, String oid) throws zenbevexException {
		// getExtensionValue returns the value still wrapped in a DER OCTET STRING, so the wrapper
		// is removed before the inner bytes are parsed.
		byte[] ext = cert.getExtensionValue(oid);
		if (ext == null)
			return null;
		try {
			return ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(ext).getOctets());
		} catch (IOException e) {
			throw new zenbevexException("extension decoding failed: " + oid, e);
		}
	}

	public static void saveFile(String path, byte[] data) throws IOException {
		// The stream replaces any existing file and is closed even when write throws.
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data);
		}
	}
}
