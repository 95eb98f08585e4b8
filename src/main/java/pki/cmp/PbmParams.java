/*
 * Holds password-based MAC parameters as ASN.1 values. The one-way function and the MAC algorithm
 * are fixed to OidConstants.sha1Oid and desCbcOid.
 */
package pki.cmp;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import crypto.oid.OidConstants;

public class PbmParams {
	public ASN1Integer iterationCount;
	public AlgorithmIdentifier owf;
	public ASN1OctetString salt;
	public AlgorithmIdentifier macAlgorithm;

	/**
	 * Salt and iteration count pass through the setters, so they are wrapped the same way as any
	 * later update.
	 */
	public PbmParams(byte[] salt, int iterations) {
		owf = new AlgorithmIdentifier(OidConstants.sha1Oid);
		macAlgorithm = new AlgorithmIdentifier(OidConstants.desCbcOid);
		setSalt(salt);
		setIterationCount(iterations);
	}

	public void setIterationCount(int iterationCount) {
		this.iterationCount = new ASN1Integer(iterationCount);
	}

	public void setSalt(byte[] salt) {
		this.salt = new DEROctetString(salt);
	}

}
