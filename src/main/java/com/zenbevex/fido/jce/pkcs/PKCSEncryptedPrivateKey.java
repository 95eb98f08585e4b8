/*
 * Wraps a PKCS #8 EncryptedPrivateKeyInfo, built either from an algorithm's AlgorithmParameters
 * plus ciphertext or from an existing DER encoding. Both constructors first fill in the structure
 * and then derive AlgorithmParameters from its stored algorithm identifier through the package's
 * provider. getEncoded writes the structure back out as DER. getKeySpec decrypts the stored bytes
 * with a caller-prepared Cipher and returns the result as a PKCS8EncodedKeySpec.
 */
package com.zenbevex.fido.jce.pkcs;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.zenbevex.fido.jce.provider.zenbevexProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * A wrapper around the PKCS #8 EncryptedPrivateKeyInfo structure.
 */
public class PKCSEncryptedPrivateKey
{

	private EncryptedPrivateKeyInfo encryptedPrivateKeyInfo;
	private AlgorithmParameters algParameters;

	public PKCSEncryptedPrivateKey(AlgorithmParameters params, byte[] encryptedData) throws NullPointerException,
			IllegalArgumentException, NoSuchAlgorithmException, NoSuchProviderException
	{
		if (params == null || encryptedData == null)
			throw new NullPointerException("parameters null");
		AlgorithmIdentifier encAlgorithm;
		try
		{
			// params.getAlgorithm() goes straight into ASN1ObjectIdentifier, so it must be a
			// dotted OID string; an algorithm name would be rejected there.
			encAlgorithm = new AlgorithmIdentifier(new ASN1ObjectIdentifier(params.getAlgorithm()), ASN1Primitive
					.fromByteArray(params.getEncoded()));
		}
		catch (IOException ex)
		{
			throw new IllegalArgumentException("error in encoding: " + ex.toString());
		}
		// Cloning keeps later changes to the caller's array out of the stored structure.
		encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(encAlgorithm, (byte[]) encryptedData.clone());
		// Must run after encryptedPrivateKeyInfo is set, because deriveAlgParameters reads the
		// algorithm OID and parameters from it.
		algParameters = deriveAlgParameters();
	}

	public PKCSEncryptedPrivateKey(byte[] encoded) throws NullPointerException, IOException
	{
		if (encoded == null)
			throw new NullPointerException("입력 파라미터가 null임");
		// The cast fails with ClassCastException if the encoding's outer object is not a SEQUENCE.
		encryptedPrivateKeyInfo = EncryptedPrivateKeyInfo.getInstance((ASN1Sequence) ASN1Primitive.fromByteArray(encoded));
		try
		{
			this.algParameters = deriveAlgParameters();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IOException("파라미터 생성 실패 : " + e.toString());
		}
		catch (NoSuchProviderException e)
		{
			throw new IOException("파라미터 생성 실패 : " + e.toString());
		}
	}

	private AlgorithmParameters deriveAlgParameters() throws NoSuchAlgorithmException, NoSuchProviderException
	{
		// The provider is looked up by the OID string itself, so that OID must be registered with
		// it.
		AlgorithmParameters params = AlgorithmParameters.getInstance(this.getAlgName(), zenbevexProvider.PROVIDER);
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		ASN1OutputStream enc = ASN1OutputStream.create(bOut, "DER");

		try
		{
			// The stored parameters are re-encoded as DER so that the AlgorithmParameters object
			// can be initialised from bytes.
			enc.writeObject(encryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());
			enc.flush();
			params.init(bOut.toByteArray());
		}
		catch (IOException e)
		{
			// Parse failures are reported as NoSuchAlgorithmException; the byte-array constructor
			// then wraps this as IOException.
			throw new NoSuchAlgorithmException("unable to parse parameters");
		}
		finally
		{
			try
			{
				enc.close();
			}
			catch (IOException e)
			{
				// no harm
			}
			try
			{
				bOut.close();
			}
			catch (IOException e)
			{
				// no harm
			}
		}

		return params;
	}

	public String getAlgName()
	{
		return encryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm().getId();
	}

	public AlgorithmParameters getAlgParameters()
	{
		return algParameters;
	}

	public byte[] getEncoded() throws IOException
	{
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		ASN1OutputStream enc = ASN1OutputStream.create(bOut, "DER");

		enc.writeObject(encryptedPrivateKeyInfo);

		enc.flush();
		enc.close();

		return bOut.toByteArray();
	}

	public byte[] getEncryptedData()
	{
		return encryptedPrivateKeyInfo.getEncryptedData();
	}

	public PKCS8EncodedKeySpec getKeySpec(Cipher cipher) throws InvalidKeySpecException
	{
		try
		{
			// Any failure from doFinal, such as an uninitialised cipher or bad padding, is
			// reported as InvalidKeySpecException.
			return new PKCS8EncodedKeySpec(cipher.doFinal(this.getEncryptedData()));
		}
		catch (Exception e)
		{
			throw new InvalidKeySpecException("인증서 개인키 암호가 틀림 : " + e.toString());
		}
	}
}
